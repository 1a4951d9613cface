/*
 * Runnable posted once per listener to the main-thread handler; when run it calls that listener's
 * onZoom with the shared ZoomEvent.
 */
package com.renvaren.tgv.lib.control;

final class ZoomEventTask implements Runnable
{
	private TGVControl control;
	private TGVControlListener listener;
	private ZoomEvent event;

	ZoomEventTask(TGVControl control, TGVControlListener listener, ZoomEvent event)
	{
		this.control = control;
		this.listener = listener;
		this.event = event;
	}

	public final void run()
	{
		listener.onZoom(event);
	}
}
