package com.renvaren.tgv.lib.control;

import java.util.EventObject;

/**
 * A class that holds the current view state information and the result
 * of applying a view state request.
 * <p>
 * This class is used by the TGVControl class as part of its event mechanism.
 * 
 */
@SuppressWarnings("serial")
public final class ViewStateInfoEvent extends EventObject
{
	/**
	 * Result and info come from a single Begin-to-End sequence in TGVControl. Info holds only the
	 * entries whose flow mode was mapped.
	 */
	private final TGVControlViewStateResult result;
	private final ViewStateRequest info;

	/**
	 * Creates a ViewStateInfoEvent with a result value and view state information.
	 * 
	 */
	public ViewStateInfoEvent(Object source, TGVControlViewStateResult result, ViewStateRequest info)
	{
		// The request is stored by reference, so later changes to it show through this event.
		super(source);
		this.result = result;
		this.info = info;
	}

	/**
	 * Returns the outcome of applying a view state request.
	 * 
	 * @return the result.
	 */
	private TGVControlViewStateResult getResult()
	{
		return result;
	}

	/**
	 * Returns the information about the current view state.
	 * 
	 * @return the ViewStateRequest describing the view state.
	 */
	private ViewStateRequest getInfo()
	{
		return info;
	}
}
