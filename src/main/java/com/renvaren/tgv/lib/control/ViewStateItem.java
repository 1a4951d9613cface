/*
 * Immutable value holding one saved view. All seven fields are final, set by the constructor
 * without checks and returned unchanged by the getters. Nothing enforces left below right or top
 * below bottom, and uri or flowMode may be null.
 */
package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.flow.TGVFlowMode;

/**
 * One entry of a view state: a document, its flow mode, the visible rectangle and a time.
 */
public final class ViewStateItem
{
	private final String uri;
	private final TGVFlowMode flowMode;
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final int time;

	public ViewStateItem(String uri, TGVFlowMode flowMode, int left, int top, int right, int bottom, int time)
	{
		this.uri = uri;
		this.flowMode = flowMode;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.time = time;
	}

	public String getUri()
	{
		return uri;
	}

	public TGVFlowMode getFlowMode()
	{
		return flowMode;
	}

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public int getRight()
	{
		return right;
	}

	public int getBottom()
	{
		return bottom;
	}

	public int getTime()
	{
		return time;
	}
}
