package com.renvaren.tgv.lib.print;

import com.eg.anprint.PrtManage.prtManageWarningCallBack;
import com.renvaren.tgv.lib.TGVLog;

final class PrtWarningCallback implements
		prtManageWarningCallBack {
	
	private PrintInterface printInterface;
	
	PrtWarningCallback(PrintInterface pi) {
		super();
		printInterface = pi;
	}
	
	/**
	 * Only codes 5 and 6 leave the job running. Code 7 aborts it, and every other code, unknown
	 * ones included, fails it.
	 */
	@Override
	public final void onManageWarning(int warning) {
		int result = PrintResultListener.RESULT_NONE;
		String dbgResult;

		switch (warning)  {
		case 7:
			result = PrintResultListener.RESULT_ABORTED;
			dbgResult = "ERROR_IP_CONNECT";
			break;
			
		case 4:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_INITIAL";
			break;
			
		case 8:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_PRINT_RANGE";
			break;
			
		case 1:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_RENDER_PAGE";
			break;
		
		case 2:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_ILLEGAL_PAGE";
			break;
			
		case 3:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_FILE_NOT_EXSIT";
			break;
			
		case 5:
			dbgResult = "WARNING_FINISH_PRINTING";
			break;
			
		case 6:
			dbgResult = "WARNING_LIMIT_VERSION";
			break;

		default:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "Unknown result";
			break;
		}

		TGVLog.debug("Print Interface: AnPrint",
			"onManageWarning(" + dbgResult + ")");
		
		// Plain warnings leave the print job running
		if(result != PrintResultListener.RESULT_NONE) {
			// finishPrint clears printing, so a following exit callback does not report a second
			// result.
			printInterface.finishPrint(result);
		}
	}
}
