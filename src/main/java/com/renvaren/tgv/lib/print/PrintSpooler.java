package com.renvaren.tgv.lib.print;

import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVLog;

import java.io.File;

/**
 * <p>This class provides an interface to render pages for printing.</p>
 *
 */
public final class PrintSpooler {

	/** Log tag for this class */
	private static final String SPOOLER_TAG = "Print Spooler";

	/**
	 * Directory path for the print spooler.
	 */
	private static final String SPOOL_DIR = "/sdcard/renvaren-print/";

	private static final int MAX_PERCENT = 100;
	private static final int PROGRESS_DIVISOR = 4;

	private static final int MAX_DIR_ATTEMPTS = 50;

	private String spoolPath;
	int pageIndex; // Index of the page being rendered
	PrintProgressListener listener;
	final TGVPrint tgvPrint;
	boolean finalisePending;
	PrintEventAdapter currentTask; // Listener for the current spool job

	public PrintSpooler(PrintProgressListener listener) {
		super();
		this.listener = listener;
		currentTask = null;
		this.tgvPrint = TGVPrint.getInstance();
		finalisePending = false;
	}
	
	/**
	 * Empties SPOOL_DIR but keeps the directory itself. Does nothing if the directory does not
	 * exist.
	 */
	public static void cleanupSpoolDir() {
		File dir = new File(SPOOL_DIR);

		TGVLog.debug(SPOOLER_TAG, "cleanupSpoolDir(" + SPOOL_DIR + ")");
		if(dir.isDirectory()) {
			deleteRecursive(dir, false);
		}
	}

	// Deletes the contents of root, and root itself if deleteRoot is set
	private static void deleteRecursive(File root, boolean deleteRoot) {
		if(root.isDirectory()) {
			File[] files = root.listFiles();

			for(int i = 0;i < files.length;i++) {
				deleteRecursive(files[i], true);
			}
		}

		if(deleteRoot) {
			if(!root.delete()) {
				TGVLog.debug(SPOOLER_TAG, "deleteContents(" + root.getPath() + ") failed");
			}
		}  // Otherwise keep the dir for use
	}

	/**
	 * On success the spool files are kept, since AnPrint later reads them through getPagePath. The
	 * job listener is removed before any pending page is finalised, and the caller is told last.
	 */
	void finish(boolean success) {
		if(!success) {
			cleanupSpoolDir();
		}
		
		tgvPrint.removeListener(currentTask);
		
		if(finalisePending) {
			tgvPrint.finalisePage();
		}

		if(listener != null) {
			listener.onFinished(success);
		}
	}

	/**
	 * Rendering covers a quarter of each page's share. For example, with 2 pages, page 1 at 100%
	 * gives 50 + 12.5 = 62. pageCount must be non-zero.
	 */
	static int calculateProgress(int page, int pageCount, int progress) {
		float pageScale = (MAX_PERCENT / pageCount);

		return (int)(page * pageScale
				+ pageScale * progress / PROGRESS_DIVISOR / MAX_PERCENT);
	}

	// Create a numbered sub-directory to write the page images to
	public final boolean spoolPages(int pages[], final int resolution, final int width, final int height) {

		// Returns true only once a directory exists, the callback is registered and the page-size
		// request is queued; when that request is not queued the callback is removed again.
		TGVLog.debug(SPOOLER_TAG, "spoolPages");

		cleanupSpoolDir();

		// Make sure that the base location exists
		final File baseDir = new File(SPOOL_DIR);
		baseDir.mkdirs();

		int i;
		// After the cleanup, the first number usually succeeds. If all 50 fail, the job is not
		// started.
		for(i = 0;i < MAX_DIR_ATTEMPTS;i++) {
			spoolPath = SPOOL_DIR + i + "/";
			File dir = new File(spoolPath);
			// Will only succeed if dir does not exist yet
			if(dir.mkdirs()) {
				break;
			}
		}

		if (i == MAX_DIR_ATTEMPTS) {
			// Failed to make a new location
			TGVLog.debug(SPOOLER_TAG, "Failed to create a spool directory");
			return false;
		}

		// Registered before getPageSizes, so the page-size event cannot arrive while no listener
		// is registered.
		currentTask = new PrintSpoolerCallback(this, pages, width, height, resolution);
		tgvPrint.addListener(currentTask);

		// Manage rendering state
		this.pageIndex = 0;
		
		if (TGVCommandResult.COMMAND_QUEUED != tgvPrint.getPageSizes()) {
			tgvPrint.removeListener(currentTask);
			return false;
		}
		return true;
	}

	public final String getPagePath (int page) {
		// page is the job page number; for example, page 3 in directory 0 gives
		// "/sdcard/renvaren-print/0/page-3.jpg".
		return spoolPath + "page-" + page + ".jpg";
	}
}
