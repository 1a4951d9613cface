/*
 * Holds one listener, the shared view state information event and the control, so TGVControl can
 * post one task per listener to its main-thread handler.
 */
package com.renvaren.tgv.lib.control;

final class ViewStateInfoEventTask implements Runnable
{
	private TGVControl control;
	private TGVControlListener listener;
	private ViewStateInfoEvent event;

	ViewStateInfoEventTask(TGVControl control, TGVControlListener listener, ViewStateInfoEvent event)
	{
		this.control = control;
		this.listener = listener;
		this.event = event;
	}

	public final void run()
	{
	}
}
