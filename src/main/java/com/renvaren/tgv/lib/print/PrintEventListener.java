package com.renvaren.tgv.lib.print;

import java.util.EventListener;

/**
 * <p>This interface is to listen for print events from the native
 * layer.</p>
 */
public interface PrintEventListener extends EventListener {
	/**
	 * TGVPrint calls these on the main thread through its handler.
	 */
	void onPageSizes();
	void onPrintBand(PrintBandEvent event);

	void onInitialised();
	void onFinalised();
}
