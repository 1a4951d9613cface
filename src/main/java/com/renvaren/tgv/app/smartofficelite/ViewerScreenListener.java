package com.renvaren.tgv.app.smartofficelite;

import com.renvaren.tgv.lib.TGVLog;
import com.renvaren.tgv.lib.screen.TGVScreenCaptureEvent;
import com.renvaren.tgv.lib.screen.TGVScreenListenerAdapter;

/**
 * A listener that takes the viewer as an argument in the constructor 
 * and implements the onScreenResized() and onScreenCaptureComplete() methods.
 */
final class ViewerScreenListener extends TGVScreenListenerAdapter
{
	/**
	 * The viewer is passed on to each screenshot saver.
	 */
	private RenvarenViewer viewer;

	ViewerScreenListener(RenvarenViewer newViewer)
	{
		this.viewer = newViewer;
	}

	@Override
	public final void onScreenResized()
	{
		TGVLog.debug("DocViewerApp", "onResized");
	}

		/**
		 * Each capture starts a new thread, so two captures close together can be saved at the
		 * same time.
		 */
		@Override
		public final void onScreenCaptureComplete(TGVScreenCaptureEvent event)
		{
			// Save the captured image on its own thread so this callback returns at once.
			new ScreenshotSaver(viewer, event.getImageData()).start();
		}
}
