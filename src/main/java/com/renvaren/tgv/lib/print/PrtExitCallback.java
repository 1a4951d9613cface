/*
 * Treats AnPrint's manager exit as a normal finish, but only while printing is set, which
 * PrintInterface sets when spooling succeeds and the job starts.
 */
package com.renvaren.tgv.lib.print;

import com.eg.anprint.PrtManage.prtManageExitCallBack;
import com.renvaren.tgv.lib.TGVLog;

final class PrtExitCallback implements
		prtManageExitCallBack {
	
	private PrintInterface printInterface;

	PrtExitCallback(PrintInterface pi) {
		super();
		printInterface = pi;
	}

	@Override
	public final void onManageExit() {
		TGVLog.debug("Print Interface: AnPrint", "onManageExit");

		if(printInterface.printing) {
			printInterface.finishPrint(PrintResultListener.RESULT_NONE);
		}
	}
}
