/*
 * Embeds a VideoView in a FrameLayout and drives it through a small state machine held in
 * videoState. The constructor calls the native initVideo, then prepare sets the path on the UI
 * thread, and the MediaPlayer callbacks move the state and report prepared, error and end of file
 * back through native methods. play only starts from Prepared or Paused, so onPrepared must run
 * before playback can begin. Layout changes are posted to a main-looper Handler as
 * VideoLayoutTask, and setScale relies on the sizes that onPrepared stores.
 */
package com.renvaren.tgv.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class TGVVideo extends FrameLayout implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	private final String TAG = "TGVVideo";
	final int layoutWidth = 300;
	private final int layoutHeight = 200;
	private final int defaultWidth = 176;
	private final int defaultHeight = 144;
	private final int pad1 = 40;
	private final int pad2 = 40;
	private final int pad3 = 40;
	private final int pad4 = 60;
	private final int seekStep = 500; // milliseconds.
	/**
	 * Set to Initialized by prepare, Prepared by onPrepared, Started by play, Paused by
	 * pausePlayback and onCompletion, Stopped by stop and destroy, and Error by onError.
	 */
	private VideoState videoState;
	private Context context;
	private Handler handler;
	private TGVDisplayInterface displayInterface;
	/**
	 * prepare resets this to true, so a video loops unless setLooping(false) is called after
	 * prepare.
	 */
	private boolean looping;

	VideoView videoView;
	/**
	 * Filled in by onPrepared and used by setScale as the unscaled size.
	 */
	int videoWidth;
	int videoHeight;
	/**
	 * Stays null until onPrepared runs, so getVideoDuration needs a prepared video.
	 */
	private MediaPlayer mediaPlayer;

	public TGVVideo(Context context, TGVDisplayInterface displayInterface) {
		super(context);
		this.context = context;
		this.displayInterface = displayInterface;

		// call the native initVideo() method.
		initVideo();

		// The layout is 300x200 but is pushed left by 299 pixels, so only one column is on screen;
		// VideoLayoutTask adds layoutWidth back to x to compensate.
		LayoutParams params = new LayoutParams(layoutWidth, layoutHeight,
				Gravity.LEFT);
		// Ensure that the video display isn't shown initially
		params.leftMargin = -(layoutWidth - 1);
		setLayoutParams(params);

		videoView = new VideoView(context);
		// add event listeners.
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		addView(videoView);

		// if user keys are used to control video.
		setFocusable(true);

		// Bound to the main looper so tasks posted from any thread run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	/*
	 * Implementation of a fixed point (16.16) scaling operation.
	 */
	private static int fixedPointScale(int val, int scale) {
		int result = 0;
		int wholePart = ((scale >> 16) & 0x0000ffff);
		int fraction = scale & 0x0000ffff;

		// A negative val yields 0 instead of a scaled size.
		if (val < 0) {
			result = 0;
		} else {
			// Adds val shifted left by i for each set fraction bit i, which equals val times the
			// fraction in 16.16 form; val below 32768 keeps this sum within int range.
			int accumulate = 0;
			for (int i = 0; i < 16; i++) {
				if (((fraction >> i) & 0x0001) == 1) {
					accumulate = accumulate + (val << i);
				}
			}

			// Bit 15 is one half, so adding 0x10000 rounds up; e.g. val 1 with fraction 0x8000
			// gives 0x18000, which shifts to 1.
			if ((accumulate & 0x00008000) == 0x00008000) {
				accumulate = 0x00010000 + accumulate;
			}

			result = (wholePart * val) + (accumulate >> 16);
		}

		return result;
	}

	private void seekFromStart(int relativeMilliseconds) {
		TGVLog.debug(TAG, "seek from beginning to " + relativeMilliseconds
				);
		// Seeks to an absolute position, unlike seekRelative.
		videoView.seekTo(relativeMilliseconds);
	}

	private void setPosition(final int left, final int top, final int fullWidth,
			final int fullHeight) {
		/*
		 * Setting the layout parameters of the videoView is only valid on the
		 * UI thread
		 */
		handler.post(new VideoLayoutTask(this, left, top, fullWidth, fullHeight));
	}

	private void prepare(String uri) {
		TGVLog.debug(TAG, "create");
		videoState = VideoState.Initialized;
		looping = true;
		// The path is set on the UI thread, and onPrepared later moves the state to Prepared.
		handler.post(new SetVideoPathTask(this, uri, this));

	}

	private void setLooping(boolean value) {
		TGVLog.debug(TAG, "setLooping");
		looping = value;
	}

	public static boolean isVideoEnabled() {
		return nativeIsVideoEnabled();
	}

	private void seekRelative(int relativeMilliseconds) {
		TGVLog.debug(TAG, "seek from current position to "
				+ relativeMilliseconds);
		// Offsets from the current position, so a negative value seeks backwards.
		videoView.seekTo(videoView.getCurrentPosition() + relativeMilliseconds);
	}

	private boolean isLooping() {
		return looping;
	}

	private boolean setVolume(int percentage) {
		TGVLog.debug(TAG, "setVolume");

		AudioManager audioManager = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Multiplies before dividing so integer truncation happens once, e.g. max 15 and 40 give
		// 600 / 100 = 6.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume
				* percentage / 100, 0);
		return true;
	}

	private void setScale(int scaleFactorFixedPoint) {
		TGVLog.debug(TAG, "setScale");
		// Keeps the current left and top and changes only the size.
		setPosition(videoView.getLeft(), videoView.getTop(), fixedPointScale(
				videoWidth, scaleFactorFixedPoint),
				fixedPointScale(videoHeight, scaleFactorFixedPoint));
	}

	private boolean play() {
		boolean result = false;
		TGVLog.debug(TAG, "play");
		if (videoState == VideoState.Prepared
				|| videoState == VideoState.Paused) {
			videoView.start();
			videoState = VideoState.Started;
			result = true;
		}
		return result;
	}

	private void pausePlayback() {
		TGVLog.debug(TAG, "pausePlaying");
		// A video in Prepared is started first, so that the isPlaying check below can apply to it.
		if (videoState == VideoState.Prepared) {
			play();
		}

		if (videoView.isPlaying()) {
			videoView.pause();
			videoState = VideoState.Paused;
		}
	}

	private void stop() {
		TGVLog.debug(TAG, "stop");
		videoView.stopPlayback();
		videoState = VideoState.Stopped;
		// Shrinks the layout to 1x1 at the origin once playback stops.
		setPosition(0, 0, 1, 1);
	}

	private void fastForward() {
		TGVLog.debug(TAG, "fastForward");
		videoView.seekTo(videoView.getCurrentPosition() + seekStep);
	}

	private void rewind() {
		TGVLog.debug(TAG, "stop");
		// Steps back by seekStep, which is 500 ms.
		videoView.seekTo(videoView.getCurrentPosition() - seekStep);
	}

	private void destroy() {
		TGVLog.debug(TAG, "destroy");
		TGVLog.debug(TAG, "stop");
		videoView.stopPlayback();
		videoState = VideoState.Stopped;
		setPosition(0, 0, 1, 1);
	}

	// JNI functions.
	private native void initVideo();

	private int getVideoWidth() {
		TGVLog.debug(TAG, "getVideoWidth");
		return videoWidth;
	}

	private int getVideoHeight() {
		TGVLog.debug(TAG, "getVideoHeight");
		return videoHeight;
	}

	private int getVideoDuration() {
		TGVLog.debug(TAG, "getVideoDuration");
		// Reads from the player kept by onPrepared.
		return mediaPlayer.getDuration();
	}

	private static int claimFrame() {
		TGVLog.debug("TGVVideo", "claimFrame");
		return 0;
	}

	private static int releaseFrame() {
		TGVLog.debug("TGVVideo", "releaseFrame");
		return 0;
	}

	private static native boolean nativeIsVideoEnabled();

	private native void nativeNotifyEOF();

	private native void nativeNotifyError();

	private native void nativeNotifyPrepared();

	private int getCurrentTime() {
		TGVLog.debug(TAG, "getCurrentTime");
		return videoView.getCurrentPosition();
	}

	private static int getThumbnail() {
		TGVLog.debug("TGVVideo", "getThumbnail");
		return 0;
	}

	private static int freeThumbnail() {
		TGVLog.debug("TGVVideo", "freeThumbnail");
		return 0;
	}

	/**
	 * Public entry that forwards an error report to the native side.
	 */
	public final void notifyError() {
		nativeNotifyError();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		TGVLog.debug(TAG, "onCompletion");
		// Paused makes play() accept the restart when looping. A player that failed stays in
		// Error, so play() refuses to restart it.
		if (videoState != VideoState.Error) {
			videoState = VideoState.Paused;
		}
		if (looping) {
			play();
		} else {
			nativeNotifyEOF();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		TGVLog.error(TAG, "onError--->   what:" + what + "    extra:" + extra);
		videoState = VideoState.Error;
		nativeNotifyError();
		// Returning false makes MediaPlayer also call onCompletion, which reports end of file
		// unless looping.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		TGVLog.debug(TAG, "onPrepared called");
		videoState = VideoState.Prepared;
		// Kept so that getVideoDuration can query the player.
		mediaPlayer = mp;
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		// Unknown or zero dimensions fall back to 176x144 so VideoLayoutTask divides by non-zero sizes.
		if (!(videoWidth > 0 && videoHeight > 0)) {
			videoWidth = defaultWidth;
			videoHeight = defaultHeight;
		}
		// Called after the sizes are stored, so the native side sees the final values or the
		// 176x144 fallback.
		nativeNotifyPrepared();
	}
}
