/*
 * Runnable posted to the main looper that hands one event to one listener: onPageSizes for a
 * PageSizeEvent, onPrintBand for a PrintBandEvent, and nothing for any other type.
 */
package com.renvaren.tgv.lib.print;

import java.util.EventObject;

final class EventDispatchTask implements Runnable {

	private TGVPrint tgvPrint;
	private EventObject event;
	private PrintEventListener listener;

	EventDispatchTask(TGVPrint tgvPrint, EventObject event, PrintEventListener listener) {
		super();

		this.tgvPrint = tgvPrint;
		this.event = event;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (event instanceof PageSizeEvent) {
			listener.onPageSizes();
		} else if (event instanceof PrintBandEvent) {
			listener.onPrintBand((PrintBandEvent)event);
		}
	}
}
