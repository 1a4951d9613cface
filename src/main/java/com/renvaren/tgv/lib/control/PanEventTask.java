/*
 * Holds one listener, the pan event and the control, so TGVControl can post a separate task per
 * listener to its main-thread handler.
 */
package com.renvaren.tgv.lib.control;

final class PanEventTask implements Runnable
{
	private TGVControl control;
	private TGVControlListener listener;
	private PanEvent event;

	PanEventTask(TGVControl control, TGVControlListener listener, PanEvent event)
	{
		this.control = control;
		this.listener = listener;
		this.event = event;
	}

	public final void run()
	{
	}
}
