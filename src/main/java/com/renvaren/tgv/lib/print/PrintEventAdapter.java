/*
 * Empty implementation of every PrintEventListener callback, so subclasses override only the
 * events they need.
 */
package com.renvaren.tgv.lib.print;

public class PrintEventAdapter implements PrintEventListener {

	@Override
	public void onPageSizes() {
	}

	@Override
	public void onPrintBand(PrintBandEvent event) {
	}

	@Override
	public void onInitialised() {
	}

	@Override
	public void onFinalised() {
	}
}
