package com.renvaren.tgv.lib.print;

import android.os.Handler;
import android.os.Looper;

import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVInstanceManager;

import java.util.EventObject;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <p><code>TGVPrint</code> is an internal class providing an interface to the
 * native code.</p>
 * <p>A single instance is retrieved via <code>getInstance()</code> and is used 
 * to maintain the state of interface to the native code.</p>
 */
public final class TGVPrint {
	/**
	 * Holds the single instance between getInstance calls. getInstance is synchronized, so two
	 * threads cannot both create one.
	 */
	private static TGVInstanceManager instanceManager = new TGVInstanceManager();

	
	/**
	 * This is static and shared by every caller. It is set by firePrintInitialiseCallback, reset
	 * to 0 on finalise, and passed with every band and finalise request.
	 */
	private static int jobId = 0;

	private Set<PrintEventListener> listeners;
	private Handler handler;

	private TGVPrint() {
		super();

		listeners = null;

		initPrint();

		handler = new Handler(Looper.getMainLooper());
		listeners = new CopyOnWriteArraySet<PrintEventListener>();
	}
	
	/**
	 * Posts one task per listener to the main looper, so listeners always run on the main thread.
	 * A failed post for one listener does not stop the others.
	 */
	private void dispatchEvent(EventObject event) {
		for (PrintEventListener listener : listeners) {
			try {
				handler.post(new EventDispatchTask(this, event, listener));
			} catch (RuntimeException wtf) {
				// Ignore failures to post
			}
		}
	}
	
	private void dispatchEventTo(EventObject event, PrintEventListener listener) {
		handler.post(new EventDispatchTask(this, event, listener));
	}
	
	private TGVCommandResult cancelBand() {
		if (nativePrintBandCancel(jobId) == 1) {
			return TGVCommandResult.COMMAND_QUEUED;
		}

		return TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * <p>Retrieves the only instance of the TGVPrint class.</p>
	 * 
	 * <p>Only one instance of this class can exist at a time, accessed through
	 * this method.</p>
	 * 
	 * @return the only valid instance of the TGVPrint class.
	 */
	public static synchronized TGVPrint getInstance() {
		TGVPrint theInstance = (TGVPrint)instanceManager.getInstance();

		if (theInstance == null) {
			theInstance = new TGVPrint();
			instanceManager.registerInstance(theInstance);
		}

		return theInstance;
	}
	
	/**
	 * <p>Native method to initialise structures within the native layer.</p>
	 */
	private native void initPrint();

	/**
	 * <p>Native function to retrieve the sizes of the pages that will be 
	 * printed.</p>
	 * 
	 * @return <code>1</code> if command was successfully queued
	 */
	private native int nativeGetPageSizes();
	
	/**
	 * <p>Native function to retrieve a band of print output for the
	 * specified print job.</p>
	 * 
	 * @param jobid id of print job
	 * @param bandNum the index of the band to be retrieved from the native
	 * layer.
	 * @return <code>1</code> if command was successfully queued
	 */
	private native int nativePrintBand(int jobid, int bandNum);

	/**
	 * <p>Native function to cancel band retrieval for the specified print job.</p>
	 * 
	 * @return <code>1</code> if command was successfully queued
	 */
	private native int nativePrintBandCancel(int jobid);
	
	/**
	 * <p>Native function to initialise the native code for the retrieval of a
	 * page.</p>
	 * 
	 * @return <code>1</code> if command was successfully queued
	 */
	private native int nativePrintPageInitialise(String jobName,
			int printScale, int widthPoints, int heightPoints, byte[] list,
			int pageNum, int jobScale, int timeout, boolean doScaling, boolean checkFreeSpace);

	/**
	 * <p>Native function to finalise the page for the specified print job.</p>
	 * 
	 * @return <code>1</code> if command was successfully queued
	 */
	private native int nativePrintPageFinalise(int jobid);
	
	private native void nativePrintProgress(int page, int progress);
	
	/**
	 * <p>This static method removes the only instance of the TGVPrint class.</p>
	 */
	private static synchronized void removeInstance() {
		instanceManager.removeInstance();
	}

	/**
	 * <p>This method requests the sizes of each of the pages within the
	 * document that is to be printed.</p>
	 */
	public final TGVCommandResult getPageSizes() {
		// This only queues the request. Native returns 1 when it is queued; any other value is
		// reported as COMMAND_FAILED.
		if (nativeGetPageSizes() == 1) {
			return TGVCommandResult.COMMAND_QUEUED;
		}

		return TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult initialisePage(String pagePath, int pageNumber, int scale, byte[] pageBounds, int widthPoints, int heightPoints)
	{
		// Fixed arguments are a print scale of 100, no timeout, and scaling and free-space checks
		// both on.
		if (nativePrintPageInitialise(pagePath, 100, widthPoints, heightPoints, pageBounds, pageNumber, scale, 0, true, true) == 1) {
			return TGVCommandResult.COMMAND_QUEUED;
		}
		return TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult printBand(int band)
	{
		if (nativePrintBand(jobId, band) == 1) {
			return TGVCommandResult.COMMAND_QUEUED;
		}
		return TGVCommandResult.COMMAND_FAILED;
	}
	
	public final void reportProgress(int page, int progress) {
		nativePrintProgress(page, progress);
	}

	/**
	 * Returns false if the listener is already registered, because the set holds each listener
	 * once.
	 */
	public final boolean addListener(PrintEventListener listener) {
		return listeners.add(listener);
	}

	// Returns true if and only if the listener was previously registered
	public final boolean removeListener(PrintEventListener listener) {
		return listeners.remove(listener);		
	}
	
	public final TGVCommandResult finalisePage() {
		if (nativePrintPageFinalise(jobId) == 1) {
			return TGVCommandResult.COMMAND_QUEUED;
		}
		return  TGVCommandResult.COMMAND_FAILED;
	}
	
	final void firePrintBandCallback(int band, int top, int left, int width, boolean last) {
		// The event is built only when at least one listener is registered.
		if (!listeners.isEmpty()) {
			dispatchEvent(new PrintBandEvent(this, band, top, left, width, last));
		}
	}

	final void firePrintFinaliseCallback() {
		// Cleared first, so any later band or finalise request carries job id 0.
		jobId = 0;

		if (!listeners.isEmpty()) {
			for (PrintEventListener listener : listeners) {
				try {
					handler.post(new FinalisedNotifier(this, listener));
				} catch (RuntimeException wtf) {
					// Ignore failures to post
				}
			}
		}
	}

	final void firePrintInitialiseCallback(int id)
	{
		// The id is stored even when it is 0. The exception for 0 is raised only when listeners
		// are registered.
		jobId = id;
		
		if (!listeners.isEmpty()) {
			if (id == 0) {
				throw new IllegalArgumentException("Initialisation failed");
			}
			
			for (PrintEventListener listener : listeners) {
				try {
					handler.post(new InitialisedNotifier(this, listener));
				} catch (RuntimeException wtf) {
					// Ignore failures to post
				}
			}
		}
	}
	
	final void firePrintPageSizeCallback(int[][] xyPairs, int actualPageCount) {
		int length = xyPairs.length;

		if (!listeners.isEmpty()) {
			final int[][] saveXY;

			saveXY = new int[length][];
			// Copies only the outer array, so each int pair is still shared. PageSizeEvent copies
			// the values before this method returns.
			System.arraycopy(xyPairs, 0, saveXY, 0, length);

			// actualPageCount must not exceed xyPairs.length, or PageSizeEvent throws while
			// copying.
			dispatchEvent(new PageSizeEvent(this, saveXY, actualPageCount));
		}
	}
}
