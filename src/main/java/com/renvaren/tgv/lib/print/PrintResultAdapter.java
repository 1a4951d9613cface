/*
 * No-op PrintResultListener, so subclasses override only the callback they need.
 */
package com.renvaren.tgv.lib.print;

public class PrintResultAdapter implements PrintResultListener {

	@Override
	public void onPrintFinished(int result) {
	}

	@Override
	public void onPrintersFound(PrintInterface.PrinterInfo[] printers) {
	}
}
