package com.renvaren.tgv.lib.control;

import java.util.EventListener;

/**
 * The TGVControlListener class receives notification when the state of the TGView has changed, for example, on a zoom event.
 * <p>
 * <b>Note:</b> Implement this interface and register it with TGVControl to respond to changes in the state of the TGView.
 * The class TGVControlAdapter provides a convenience implementation of this interface.
 * 
 */
public interface TGVControlListener extends EventListener
{
	/**
	 * Called for a pan action of the view.
	 * 
	 */
	public void onPan();

	/**
	 * Called when the view starts, changes, or completes a zoom action.
	 * 
	 * @param event the zoom event
	 */
	public void onZoom(ZoomEvent event);

	/**
	 * Called for the result of a request to change the view state.
	 * 
	 */
	public void onViewStateResult();

	/**
	 * Called for information about the current view state.
	 * 
	 */
	public void onViewStateInfo();
}
