package com.renvaren.tgv.lib.print;

import android.content.Context;

import com.eg.android.prtdrv.PrtDrv;
import com.eg.anprint.PrtManage.PrtJobInfo;
import com.eg.anprint.PrtManage.PrtManage;
import com.renvaren.tgv.lib.TGVLog;

/**
 * <p>This class provides an interface to print the contents of the current
 * display.</p> 
 *
 */
public final class PrintInterface implements PrintProgressListener{

	private static boolean loggingEnabled = true;
	private static boolean debugEnabled = true;
	/** Log tag for this class */
	private static final String LOG_TAG = "Print Interface: AnPrint";

	/**
	 * DocRequireAdapter and PrtDialogCallback read spooler, pages and pageCount directly, so these
	 * describe the current job until the next printPages call.
	 */
	PrintSpooler spooler;
	final PrtManage printManager;
	private PrtJobInfo jobInfo;

	private final TGVPrint tgvPrint;
	/**
	 * This is a one-shot listener: finishPrint and the printer search each clear it after a single
	 * callback, so set it again before every request.
	 */
	PrintResultListener listener;
	int[] pages;
	int pageCount;
	boolean printing;

	private static final int PAGE_WIDTH_TEMPLATE = 2356;
	private static final int PAGE_HEIGHT_TEMPLATE = 3407;

	/**
	 * <p>Sole constructor for the PrintInterface class.</p>
	 *
	 * @param context the <code>Context</code> provided to 
	 * the view that is being printed.
	 */
	public PrintInterface(Context context) {
		super();

		PrtDialogCallback dialogCallback = new PrtDialogCallback(this);
		PrtWarningCallback warningCallback = new PrtWarningCallback(this);
		PrtExitCallback exitCallback = new PrtExitCallback(this);

		// Construct a printManager using the *application* context.
		printManager = new PrtManage(context.getApplicationContext(),
				exitCallback, dialogCallback, warningCallback);

		tgvPrint = TGVPrint.getInstance();
		
		listener = null;
		printing = false;
		spooler = new PrintSpooler(this);
	}

	/**
	 * Reports the result at most once. It then clears printing so a later exit callback stays
	 * silent, and empties the spool directory.
	 */
	void finishPrint (int resultCode) {
		if (listener != null) {
			listener.onPrintFinished(resultCode);
			listener = null;
		}

		printing = false;
		PrintSpooler.cleanupSpoolDir();
	}

	/**
	 * Rendering fills 0-30% of the overall bar and printing fills 30-100%. For example, printing
	 * at 50 gives 30 + 35 = 65.
	 */
	final void reportProgress(int page, int progress, boolean waiting) {
		int progPage;
		int progTotal;
		if (waiting) {
			// Page preparing, rendering
			progPage = 0;
			progTotal = 30 * progress / 100;
		} else {
			// Page printing
			progPage = page;
			progTotal = 30 + 70 * progress / 100;
		}
		tgvPrint.reportProgress(progPage, progTotal);
	}

	/**
	 * pageCount must be non-zero. 100 / pageCount is integer division, so 3 pages give a scale of
	 * 33 and page index 2 at 100% yields 99.
	 */
	static int calculateProgress(int page, int pageCount, int progress) {
		float pageScale = (100 / pageCount);

		return (int)(page * pageScale + pageScale * progress / 100.0F);
	}

	public final int searchPrinters(String address) {
		PrinterSearchTask searchTask = new PrinterSearchTask(this);
		searchTask.execute(address);
		return 0;
	}

	/**
	 * Returns 0 once rendering has started, or -1 for an unsupported emulation or when the spooler
	 * cannot start. The AnPrint job itself starts later, in onFinished.
	 */
	public final int printPages(int jobPages[], int copies, String printerAddress,
			boolean enableColour, int emulation, int dpi) {

		int result = 0;

		TGVLog.debug(LOG_TAG, "print, " + dpi + " dpi");

		DocRequireAdapter docAdapter = new DocRequireAdapter(this);

		pageCount = jobPages.length;
		pages = jobPages;

		// Convert the emulation from Renvaren codes to AnPrint codes
		byte anemulation;
		switch(emulation) {
		case 1:
			anemulation = PrtDrv.PCL3GUI;
			break;

		case 2:
			anemulation = PrtDrv.PCL6;
			break;

		case 4:
			anemulation = PrtDrv.PCL5;
			break;

		case 8:
			anemulation = PrtDrv.GDIL;
			break;

		case 16:
			anemulation = PrtDrv.ESCPR;
			break;

		case 32:
			anemulation = PrtDrv.SPL;
			break;

		default:
			TGVLog.debug(LOG_TAG, "unsupported emulation: " + emulation);
			result = -1;
			anemulation = 0; // Not used; only keeps the compiler satisfied
			break;
		}

		if (result == 0) {
			jobInfo = printManager.getFastSetting(printerAddress,anemulation,  // Checked above
					enableColour, docAdapter);
			jobInfo.copy = copies;
			// Convert the requested dpi to a quality code for AnPrint
			int rasterResolution;
			// Each dpi snaps down to the nearest listed raster step, with 100 as the floor. For
			// example, 250 dpi gives quality 2 at a raster of 200.
			if(dpi < 150) {
				jobInfo.quality = PrtDrv.DRAFT_QUALITY;
				rasterResolution = 100;
			}else if(dpi < 200) {
				jobInfo.quality = PrtDrv.NOMRAL_QUALITY;
				rasterResolution = 150;
			}else if(dpi < 300) {
				jobInfo.quality = PrtDrv.HIGH_QUALITY;
				rasterResolution = 200;
			}else if(dpi < 400) {
				jobInfo.quality = PrtDrv.RES300_QUALITY;
				rasterResolution = 300;
			}else if(dpi < 600) {
				jobInfo.quality = PrtDrv.RES400_QUALITY;
				rasterResolution = 400;
			}else {
				jobInfo.quality = PrtDrv.RES600_QUALITY;
				rasterResolution = 600;
			}

			// Calculate the page size in pixels at the raster resolution
			int paperWidthPixels = rasterResolution * PAGE_WIDTH_TEMPLATE / 300;
			// Multiplying before dividing keeps precision. At 200 the page is 1570 x 2271 pixels,
			// and at 300 it is exactly 2356 x 3407.
			int paperHeightPixels = rasterResolution * PAGE_HEIGHT_TEMPLATE / 300;

			// Call into the spooler to render pages
			if(!spooler.spoolPages(jobPages, rasterResolution, 
					paperWidthPixels, paperHeightPixels)) {
				result = -1; // Failed to start rendering job
			}
		}
		return result;
	}

	@Override
	public final void onProgress(int page, int progress) {
		reportProgress(page, progress, true);		
	}

	public final void setListener(PrintResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Called when spooling ends. printing is set before StartPrintJob so that a later exit
	 * callback is reported. On failure, AnPrint is never started.
	 */
	@Override
	public final void onFinished(boolean success) {
		if (!success) {
			finishPrint(PrintResultListener.RESULT_FAILED);
			return;
		}

		printing = true;
		printManager.StartPrintJob(jobInfo);
	}

	/**
	 * Describes one found printer, as handed to onPrintersFound.
	 */
	public static class PrinterInfo {
		private PrintInterface printInterface;

		// IP address
		public String identifier;
		public String name;
		public String description;

		// One of the emulation codes 1, 2, 4, 8, 16 or 32, or 0 if unknown
		public int emulation;

		public boolean colour;
		
		/**
		 * PrinterSearchTask overwrites each of these defaults for every printer it finds.
		 */
		public PrinterInfo(PrintInterface pi) {
			printInterface = pi;
			identifier = "127.0.0.1";
			name = "IPO";
			description = "Fake-o";
			emulation = 4;
			colour = true;
		}
	}
}
