package com.renvaren.tgv.lib.print;

import java.util.EventListener;

/**
 * <p>This interface is to listen for the progress and completion of
 * spooling a print request.</p>
 */
public interface PrintProgressListener extends EventListener {

	// Percent: 0 - 100
	void onProgress(int page, int percent);

	/**
	 * Called from PrintSpooler.finish. When success is false, the spool directory has already been
	 * cleared.
	 */
	void onFinished(boolean success);
}
