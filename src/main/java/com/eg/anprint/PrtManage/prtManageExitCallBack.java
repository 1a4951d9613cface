/*
 * Notified by the message handler after job cleanup or a jobless output stop.
 */
package com.eg.anprint.PrtManage;

public interface prtManageExitCallBack {
		abstract void onManageExit();

}
