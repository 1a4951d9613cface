/*
 * A single-method hook that receives an integer warning state.
 */
package com.eg.anprint.PrtManage;

public interface prtManageWarningCallBack {
	abstract void onManageWarning(int state);

}
