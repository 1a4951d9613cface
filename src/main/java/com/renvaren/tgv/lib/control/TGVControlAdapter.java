package com.renvaren.tgv.lib.control;

/**
 * An adapter class for receiving zoom changes. The methods in this 
 * class are empty; only onZoom can be overridden.
 *<p>
 * Refer to TGVControlListener for more information.
 * 
 */
public class TGVControlAdapter implements TGVControlListener
{
	/**
	 * This implementation does no work.
	 * 
	 */
	@Override
	public final void onPan()
	{
	}
	
	/**
	 * Called when the view starts, changes, or completes a zoom action.
	 * <p>
	 * This implementation does no work.
	 * 
	 */	
	@Override
	public void onZoom(ZoomEvent event)
	{
	}

	/**
	 * This implementation does no work.
	 * 
	 */	
	@Override
	public final void onViewStateResult()
	{
	}

	/**
	 * This implementation does no work.
	 * 
	 */	
	@Override
	public final void onViewStateInfo()
	{
	}
}
