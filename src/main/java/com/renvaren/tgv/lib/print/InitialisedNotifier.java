/*
 * Runnable that TGVPrint's initialise callback posts to the main looper, so one listener's
 * onInitialised runs there.
 */
package com.renvaren.tgv.lib.print;

final class InitialisedNotifier implements Runnable {

	private TGVPrint tgvPrint;
	private PrintEventListener listener;
	
	InitialisedNotifier(TGVPrint tgvPrint, PrintEventListener listener) {
		super();

		this.tgvPrint = tgvPrint;
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.onInitialised();
	}
}
