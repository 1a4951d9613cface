/*
 * Runnable that hands a path to the owner video's VideoView and turns an IllegalStateException
 * into an error notification on the host video.
 */
package com.renvaren.tgv.lib;

class SetVideoPathTask implements Runnable {
	SetVideoPathTask(TGVVideo ownerVideo, String uri, TGVVideo video) {
		this.owner = ownerVideo;
		this.path = uri;
		this.host = video;
	}

	private TGVVideo owner;
	private String path;
	private TGVVideo host;
	/**
	 * Runs on the main thread. A failing setVideoPath is reported to the native side instead of
	 * thrown.
	 */
	public void run() {
		try {

			TGVLog.debug("TGVVideo", "path:" + path);
			owner.videoView.setVideoPath(path);
		} catch (IllegalStateException e) {
			host.notifyError();
		}
	}
}
