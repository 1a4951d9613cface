/*
 * Lists the playback states TGVVideo can be in, including Error.
 */
package com.renvaren.tgv.lib;

/**
 * Playback state of TGVVideo.
 */
enum VideoState {
	Initialized, Prepared, Started, Paused, Stopped, Error
}
