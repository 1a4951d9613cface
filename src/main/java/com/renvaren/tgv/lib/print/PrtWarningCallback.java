/*
 * Maps AnPrint warning and error codes to a result code and ends the job through
 * PrintInterface.finishPrint. That call notifies and clears the result listener, resets printing
 * and empties the spool directory. Each code is logged by name before the decision.
 */
package com.renvaren.tgv.lib.print;

import com.eg.anprint.PrtManage.PrtManage;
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
	 * Only the two WARNING_ codes leave the job running. ERROR_IP_CONNECT aborts it, and every
	 * other code, unknown ones included, fails it.
	 */
	@Override
	public final void onManageWarning(int warning) {
		// RESULT_NONE here means the job goes on. A case must assign another code for the job to
		// end.
		int result = PrintResultListener.RESULT_NONE;
		String dbgResult;

		switch (warning)  {
		// A connection failure is reported as aborted rather than failed, so listeners can tell it
		// apart from setup, range, render and file errors.
		case PrtManage.ERROR_IP_CONNECT:
			result = PrintResultListener.RESULT_ABORTED;
			dbgResult = "ERROR_IP_CONNECT";
			break;
			
		case PrtManage.ERROR_INITIAL:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_INITIAL";
			break;
			
		case PrtManage.ERROR_PRINT_RANGE:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_PRINT_RANGE";
			break;
			
		case PrtManage.ERROR_RENDER_PAGE:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_RENDER_PAGE";
			break;
		
		case PrtManage.ERROR_ILLEGAL_PAGE:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_ILLEGAL_PAGE";
			break;
			
		case PrtManage.ERROR_FILE_NOT_EXSIT:
			result = PrintResultListener.RESULT_FAILED;
			dbgResult = "ERROR_FILE_NOT_EXSIT";
			break;
			
		// finishPrint is not called here. PrtExitCallback.onManageExit reports RESULT_NONE later
		// if printing is still set.
		case PrtManage.WARNING_FINISH_PRINTING:
			dbgResult = "WARNING_FINISH_PRINTING";
			break;
			
		case PrtManage.WARNING_LIMIT_VERSION:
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
			// finishPrint also clears printing, so a later onManageExit does not report this job a
			// second time.
			printInterface.finishPrint(result);
		}
	}
}
