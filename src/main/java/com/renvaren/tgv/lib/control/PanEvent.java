package com.renvaren.tgv.lib.control;

import java.util.EventObject;

/**
 * A class that contains the information about a pan of the view. 
 * <p>
 * This class is used by the TGVControl class as part of its event mechanism.
 * <p>
 * <b>Note:</b> This class cannot be instantiated outside its package.
 * 
 */
@SuppressWarnings("serial")
public final class PanEvent extends EventObject
{
	/**
	 * Centre of the view from the native callback. It is a long, unlike the int scroll and size
	 * fields.
	 */
	private final long panX;
	private final long panY;
	
	/**
	 * Scroll offset and view size as given to firePanEvent, kept separately from the centre
	 * position.
	 */
	private final int scrollX;
	private final int scrollY;
	private final int viewWidth;
	private final int viewHeight;

	/**
	 * Never null when built by TGVControl, which drops events whose state code has no mapping.
	 */
	private final TGVControlState state;

	PanEvent(Object source, long panX, long panY, int scrollX, int scrollY, int viewWidth, int viewHeight,
		TGVControlState state)
	{
		// EventObject throws IllegalArgumentException on a null source, so a source must always be
		// given.
		super(source);

		this.panX = panX;
		this.panY = panY;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.state = state;
	}

	/**
	 * Returns the actual x pan position.
	 * 
	 * @return long value indicating the actual x pan position
	 */
	public final long getPanX()
	{
		return panX;
	}

	/**
	 * Returns the actual y pan position.
	 * 
	 * @return long value indicating the actual y pan position
	 */
	public final long getPanY()
	{
		return panY;
	}

	/**
	 * Returns the x scroll position.
	 * 
	 * @return int value indicating the current x scroll position
	 */
	public final int getScrollX()
	{
		return scrollX;
	}

	/**
	 * Returns the y scroll position.
	 * 
	 * @return int value indicating the current y scroll position
	 */
	public final int getScrollY()
	{
		return scrollY;
	}

	/**
	 * Returns the viewWidth.
	 * 
	 * @return int value indicating the viewWidth
	 */
	public final int getViewWidth()
	{
		return viewWidth;
	}

	/**
	 * Returns the viewHeight.
	 * 
	 * @return int value indicating the viewHeight
	 */
	public final int getViewHeight()
	{
		return viewHeight;
	}

	/**
	 * Returns the state value.
	 * 
	 * @return the state of the pan event
	 */
	public final TGVControlState getState()
	{
		return state;
	}
}
