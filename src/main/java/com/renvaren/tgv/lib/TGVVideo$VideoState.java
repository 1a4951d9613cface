package com.renvaren.tgv.lib;

/**
 * Playback state of TGVVideo.
 */
enum TGVVideo$VideoState {
	Initialized, Prepared, Started, Paused, Stopped, Error
}
