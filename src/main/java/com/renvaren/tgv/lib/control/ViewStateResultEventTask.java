/*
 * Holds one listener, the shared view state result event and the control, so TGVControl can post
 * one task per listener to its main-thread handler.
 */
package com.renvaren.tgv.lib.control;

final class ViewStateResultEventTask implements Runnable
{
	private TGVControl control;
	private TGVControlListener listener;
	private ViewStateResultEvent event;

	ViewStateResultEventTask(TGVControl control, TGVControlListener listener, ViewStateResultEvent event)
	{
		this.control = control;
		this.listener = listener;
		this.event = event;
	}

	public final void run()
	{
	}
}
