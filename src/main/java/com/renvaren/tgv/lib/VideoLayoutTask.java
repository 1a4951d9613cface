/*
 * Positions the owner's VideoView inside a target box so the video keeps its aspect ratio. It
 * centres the video along the axis that has spare room and logs the final rectangle.
 */
package com.renvaren.tgv.lib;

class VideoLayoutTask implements Runnable {

	private TGVVideo owner;
	private int x;
	private int y;
	private int width;
	private int height;

	VideoLayoutTask(TGVVideo ownerVideo, final int left, final int top,
			final int fullWidth, final int fullHeight) {
		this.owner = ownerVideo;
		this.x = left;
		this.y = top;
		this.width = fullWidth;
		this.height = fullHeight;
	}

	public void run() {
		// Shift by the layout width when x lies inside the hidden left
		// margin of the layout.
		int xOffset = 0;
		// Example: x 10 with layoutWidth 40 gives 10 - 40 < 0, so the view is shifted right by 40.
		if (x - owner.layoutWidth < 0)
			xOffset = owner.layoutWidth;
		int viewLeft = x;
		int viewTop = y;
		int viewWidth = width;
		// Fits the video inside width x height keeping aspect. Example: 176x144 into 300x200 gives
		// height 245, too tall, so 244x200 with 28 added to the left.
		int viewHeight = (int) ((float) (owner.videoHeight * width) / owner.videoWidth);

		if (viewHeight <= height) {
			// Fits by width and centres vertically: 320x180 into 320x240 keeps height 180 and adds
			// 30 to the top.
			viewTop += (height - viewHeight) / 2;
		} else {
			viewHeight = height;
			viewWidth = (int) ((float) (owner.videoWidth * height) / owner.videoHeight);
			viewLeft += (width - viewWidth) / 2;
		}

		// layout takes left, top, right and bottom edges, not a width and a height.
		owner.videoView.layout(viewLeft + xOffset, viewTop, viewLeft
				+ xOffset + viewWidth, viewTop + viewHeight);

		TGVLog.debug("TGVVideo", "setPosition:x,y,w,h=" + (viewLeft + xOffset)
				+ "," + viewTop + "," + (viewLeft + xOffset + viewWidth)
				+ "," + (viewTop + viewHeight));
	}
}
