package com.renvaren.tgv.lib.control;

import com.renvaren.tgv.lib.screen.TGVScreenRotationType;

import java.util.ArrayList;
import java.util.List;

/**
 * A class used to represent and set the state of the TGView.
 * 
 */
public final class ViewStateRequest
{
	/**
	 * Kept in insertion order. setViewState sends each entry to native code with its list index,
	 * starting at 0.
	 */
	private final List entries = new ArrayList();
	/**
	 * These defaults match the constructor's documentation: 0 degrees and no animation.
	 */
	private TGVScreenRotationType rotation = TGVScreenRotationType.ROTATION_0;
	private boolean animated = false;

	/**
	 * Creates a view state request with no entries. The default 
	 * rotation is 0 degrees and no animation is applied.
	 * 
	 */
	public ViewStateRequest()
	{
	}

	/**
	 * Returns the ViewStateItem associated with the specified index.
	 * 
	 * @param uIndex the index to retrieve
	 * @return the entry on the index provided
	 * @throws ArrayIndexOutOfBoundsException if the index is less than 0 or
	 * not less than the number of entries
	 */
	public final ViewStateItem getEntry(int uIndex)
	{
		// Checked explicitly so that the documented ArrayIndexOutOfBoundsException is thrown
		// instead of the IndexOutOfBoundsException from List.get.
		if (uIndex < 0 || entries.size() <= uIndex)
		{
			throw new ArrayIndexOutOfBoundsException();
		}

		return (ViewStateItem) entries.get(uIndex);
	}

	/**
	 * Returns the rotation value used in this ViewStateRequest.
	 * 
	 * @return the rotation mode
	 */
	public final TGVScreenRotationType getRotation()
	{
		return rotation;
	}

	/**
	 * Add an entry to this ViewStateRequest.
	 * 
	 * @param viewItem the entry to append to the current ViewStateRequest
	 * @throws IllegalArgumentException if viewItem is null
	 */
	public final void addEntry(ViewStateItem viewItem)
	{
		// Nulls are refused here, so every stored entry can be dereferenced when setViewState
		// reads it.
		if (viewItem == null)
		{
			throw new IllegalArgumentException();
		}

		entries.add(viewItem);
	}

	/**
	 * Sets the rotation mode of this ViewStateRequest.
	 * 
	 * @param rotation the ScreenRotationType enum member with which to set the rotation mode
	 * @throws IllegalArgumentException if rotation is null
	 */
	public final void setRotation(TGVScreenRotationType rotation)
	{
		// Rotation is therefore never null, and setViewState can call getRotation().getValue()
		// without a check.
		if (rotation == null)
		{
			throw new IllegalArgumentException();
		}

		this.rotation = rotation;
	}

	/**
	 * Sets the animated field of this ViewStateRequest.
	 * 
	 * @param animated denotes whether the view state request should be applied 
	 * with animation
	 */
	public final void setAnimated(boolean animated)
	{
		this.animated = animated;
	}

	/**
	 * Returns the number of entries in this ViewStateRequest.
	 * 
	 * @return the number of entries
	 */
	public final int getEntryCount()
	{
		return entries.size();
	}

	/**
	 * Checks the animated value.
	 * 
	 * @return the animated value
	 */
	public final boolean isAnimated()
	{
		return animated;
	}
}
