package com.renvaren.tgv.lib.control;

import java.util.EventObject;

/**
 * A class that contains the information about the current centre of the view and the zoom level. 
 * <p>
 * This class is used by the TGVControl class as part of its event mechanism.
 * <p>
 * <b>Note:</b> This class cannot be instantiated outside its package.
 * 
 */
@SuppressWarnings("serial")
public final class ZoomEvent extends EventObject
{
	private final long focusX;
	private final long zoomLevel;
	private final long focusY;
	

	/**
	 * Never null when built by TGVControl, which drops unmapped state codes.
	 */
	private final TGVControlState state;

	/**
	 * The order is focusX, focusY, then zoomLevel. All three are long, so a swapped argument
	 * compiles without error and must be checked by hand.
	 */
	ZoomEvent(Object source, long focusX, long focusY, long zoomLevel, TGVControlState state)
	{
		super(source);

		this.focusX = focusX;
		this.zoomLevel = zoomLevel;
		this.focusY = focusY;
		this.state = state;
	}

	/**
	 * Returns the focus for the view pan.
	 * 
	 * @return long value indicating the x offset
	 */
	public final long getFocusX()
	{
		return focusX;
	}

	/**
	 * Returns the zoom level of the page.
	 * 
	 * @return the current zoom level
	 */
	public final long getZoomLevel()
	{
		return zoomLevel;
	}

	/**
	 * Returns the focus for the view pan.
	 * 
	 * @return long value indicating the y offset
	 */
	public final long getFocusY()
	{
		return focusY;
	}
	
	/**
	 * Returns the state value.
	 * 
	 * @return the state of the zoom event
	 */
	private TGVControlState getState()
	{
		return state;
	}
}
