/*
 * Turns AnPrint's loading-dialog hints into job progress and answers paper-replacement prompts. A
 * hint of the form "Printing Page N (P%" is parsed into a page number and a percentage, scaled to
 * a whole-job figure and passed to PrintInterface.reportProgress. Any other hint is only logged.
 */
package com.renvaren.tgv.lib.print;

import android.os.Handler;

import com.eg.anprint.PrtManage.prtManageDlgCallBack;
import com.renvaren.tgv.lib.TGVLog;

final class PrtDialogCallback implements prtManageDlgCallBack {
	
	private PrintInterface printInterface;
	
	PrtDialogCallback(PrintInterface pi) {
		super();
		printInterface = pi;
	}
	
	@Override
	public final void onLoadingDlgDismiss() {
	}

	@Override
	public final void onLoadingDlgShow(String hint) {
		int indexOfProgress = hint.indexOf(" (");
		final String PAGE_PREFIX = "Printing Page ";
		// Look for "Printing Page " followed by " (" and a percentage
		if(hint.startsWith(PAGE_PREFIX)
				&& (indexOfProgress != -1)) {
			// The hinted page is 1-based: page 2 reads pages[1] below.
			int pagePrinting = Integer.parseInt(
					hint.substring(PAGE_PREFIX.length(), indexOfProgress));
			int indexOfPercent = hint.indexOf("%");
			String percentString = hint.substring(indexOfProgress + 2, 
					indexOfPercent);
			// With pageCount 4, each page is worth 25, so page 2 at 50% gives 25 + 12.5 = 37.
			// reportProgress then maps this to 30 + 70*37/100 = 55.
			int progress 
				= PrintInterface.calculateProgress(
						pagePrinting - 1, printInterface.pageCount, 
						Integer.parseInt(percentString));

			int jobPage = printInterface.pages[pagePrinting - 1];
			TGVLog.debug("Print Interface: AnPrint", "print progress: page=" +
				jobPage + "; progress=" + progress + "%");
			printInterface.reportProgress(jobPage, progress, false);
		} else {
			TGVLog.debug("Print Interface: AnPrint", "onLoadingDlgShow(" + hint + ")");
		}
	}

	@Override
	public final void replacePaperDlgShow(Handler handler, boolean isPrintFront) {
		TGVLog.debug("Print Interface: AnPrint", "replacePaperDlgShow()");
		// Answer the paper-replacement prompt
		handler.sendEmptyMessage(13);
	}
}
