/*
 * UI hooks for the loading dialog and for a paper-replacement prompt that receives the main
 * handler and the side being printed.
 */
package com.eg.anprint.PrtManage;

import android.os.Handler;

public interface prtManageDlgCallBack {
	abstract void onLoadingDlgShow(String message);
	abstract void onLoadingDlgDismiss();
	abstract void replacePaperDlgShow(final Handler mainHandler, final boolean isPrintFront);
}
