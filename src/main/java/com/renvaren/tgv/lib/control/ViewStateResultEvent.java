/*
 * Carries the TGVControlViewStateResult that fireViewStateResultEvent maps from an integer code;
 * only this package can create it, and one instance is shared by all listeners.
 */
package com.renvaren.tgv.lib.control;

import java.util.EventObject;

@SuppressWarnings("serial")
public final class ViewStateResultEvent extends EventObject
{
	private final TGVControlViewStateResult result;

	ViewStateResultEvent(Object source, TGVControlViewStateResult result)
	{
		super(source);
		this.result = result;
	}

	private TGVControlViewStateResult getResult()
	{
		return result;
	}
}
