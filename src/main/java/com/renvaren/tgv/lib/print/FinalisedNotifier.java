/*
 * Runnable that TGVPrint's finalise callback posts to the main looper, so each listener's
 * onFinalised runs on that thread.
 */
package com.renvaren.tgv.lib.print;

final class FinalisedNotifier implements Runnable {

	private TGVPrint tgvPrint;
	private PrintEventListener listener;
	
	FinalisedNotifier(TGVPrint tgvPrint, PrintEventListener listener) {
		super();

		this.tgvPrint = tgvPrint;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.onFinalised();
	}
}
