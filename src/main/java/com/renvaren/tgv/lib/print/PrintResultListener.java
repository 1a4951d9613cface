package com.renvaren.tgv.lib.print;

import java.util.EventListener;

/**
 * <p>This interface is to listen for the completion of a print request
 * and for the results of a printer search.</p>
 */
public interface PrintResultListener extends EventListener {
	/**
	 * RESULT_NONE marks a normal finish. The other codes are reported for warnings or rendering
	 * failures.
	 */
	int RESULT_NONE     = 0x00;
	int RESULT_FAILED   = 0x01;
	int RESULT_ABORTED  = 0x02;

	void onPrintFinished(int result);
	void onPrintersFound(PrintInterface.PrinterInfo[] printers);
}
