/*
 * Java front end for a native document engine. Its public and private command methods forward
 * start, key, pointer, IME text, document-load and heap requests to native methods, and turn a
 * native return of 1 into COMMAND_QUEUED and any other value into COMMAND_FAILED. The
 * package-private fire methods run the other way: they map integer ids to enums through lookup
 * maps and post one task per registered listener onto a Handler bound to the main looper, so
 * listener code runs on the UI thread whatever thread fired the event. A static TGVInstanceManager
 * holds the single instance. A start variant must run first, because it stores the Context that
 * getLocalAppStorage reads.
 */
package com.renvaren.tgv.lib.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.renvaren.tgv.lib.TGVCommand;
import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVError;
import com.renvaren.tgv.lib.TGVErrorMap;
import com.renvaren.tgv.lib.TGVInstanceManager;
import com.renvaren.tgv.lib.TGVKey;
import com.renvaren.tgv.lib.TGVLog;

import java.util.EventObject;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TGVApp {
	private static final String TAG = "TGVApp";

	/**
	 * Holds the one TGVApp; getInstance and removeInstance reach it only while holding the class
	 * lock.
	 */
	private static TGVInstanceManager instanceManager = new TGVInstanceManager();

	/**
	 * A copy-on-write set, so adding the same listener twice keeps one entry and addListener returns
	 * false the second time, and a native thread can fire events while listeners are added or removed.
	 */
	private Set listeners = null;
	/**
	 * Bound to the main looper, so every task a fire method posts runs on the UI thread, not on
	 * the thread that fired the event.
	 */
	private Handler handler;
	/**
	 * Assigned by each start variant; getLocalAppStorage dereferences it, so it needs a start call
	 * to have happened first.
	 */
	private Context context;

	// Use the instance manager to control the single app instance...
	public static synchronized TGVApp getInstance() {
		// Returns whatever the manager has registered, or null; the cast relies on only TGVApp
		// objects being registered with this manager.
		TGVApp instance = (TGVApp) instanceManager.getInstance();
		// On the first call, or whenever the manager reports no instance, a new TGVApp is built
		// and registered; until then every caller gets the same object.
		if (instance == null) {
			instance = new TGVApp();
			instanceManager.registerInstance(instance);
		}

		return instance;
	}

	// Ensure the instance manager is cleaned up appropriately
	private static synchronized void removeInstance() {
		// Synchronized on the class like getInstance, so a removal cannot interleave with a
		// lookup-and-register sequence.
		instanceManager.removeInstance();
	}

	private TGVApp() {
		// Native setup runs before the handler and listener set are assigned.
		initApp();

		handler = new Handler(Looper.getMainLooper());
		listeners = new CopyOnWriteArraySet();
	}

	/**
	 * Passes straight to native with no logging and no result mapping; leaveRenvaren is the
	 * matching exit call.
	 */
	public final void enterRenvaren() {
		nativeEnterRenvaren();
	}

	public final void leaveRenvaren() {
		nativeLeaveRenvaren();
	}

	/**
	 * Native entry points. For the int-returning ones, the Java wrappers treat 1 as a queued
	 * command and any other value as a failure.
	 */
	protected final native void nativeEnterRenvaren();
	protected final native void nativeLeaveRenvaren();
	protected final native int nativeShutDown();
	protected final native void nativeSuspend();
	protected final native void nativeResume();
	protected final native void nativeActivate();
	protected final native void nativeDeactivate();
	protected final native void nativeYieldNow();
	protected final native int nativeHidden();
	protected final native int nativeExposed();
	protected final native int nativeStart(String appPath, String title);
	protected final native int nativeKeyboardVisible(boolean softInputBool, boolean forImage);
	protected final native int nativeImeTextComposing(String composingText);
	protected final native int nativeImeTextCommitted(String enteredText);
	protected final native int nativeKeyPress(int keyCode, int modifiers);
	protected final native int nativeKeyRelease(int keyCode);
	protected final native int nativePointerUp(int pointerId, long timeStamp, int x, int y);
	protected final native int nativePointerDown(int pointerId, long timeStamp, int x, int y);
	protected final native int nativePointerMove(int pointerId, long timeStamp, int x, int y);
	protected final native int nativeLoadDocument(String documentPath, int flags);
	protected final native int nativeLoadDocumentFromMemory(byte[] buffer, long size, String fileName, int flags);
	protected final native int nativeLoadDocumentUrl(String url, int flags);
	protected final native int nativeLoadUrlUserInput(String url, int flags);
	protected final native int nativeStopDocument();
	protected final native int nativeCloseDocument();
	protected final native int nativeReloadDocument(int flags);
	protected final native int nativeSetHeapLimit(int limit);
	protected final native int nativeSetExpandingHeap();
	protected final native boolean nativeGetSoftKeyRelease();
	protected final native void nativeSetSoftKeyRelease(boolean softKeyRelease);
	protected final native boolean nativeGetSoftKeyRepeats();
	protected final native void nativeSetSoftKeyRepeats(boolean softKeyRepeats);
	protected final native void nativeSetTimeSlice(int microsecs_slice, int microsecs_lowtime);
	protected final native int nativeAddEmbedded(String path, String title);
	protected final native int nativeRemoveEmbedded(int id);
	protected final native int nativeBringEmbeddedToFront(int id, int on);
	protected final native int nativeGetFileInfo();
	protected final native int nativeFitDocument(int fitFlags);

	/**
	 * Native setup, called only from the constructor.
	 */
	private native void initApp();

	/**
	 * Records the Context, then asks native to start the engine at appPath with a null title. A
	 * return of 1 maps to COMMAND_QUEUED and any other value to COMMAND_FAILED.
	 */
	public final TGVCommandResult start(String appPath, Context context) {
		TGVLog.debug(TAG, "start");
		this.context = context;
		return nativeStart(appPath, null) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Same as the public start, but passes an explicit title to native.
	 */
	private TGVCommandResult start(String appPath, String title, Context context) {
		TGVLog.debug(TAG, "start");
		this.context = context;
		return nativeStart(appPath, title) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult startWithUri(String appPath, Uri uri, Context context) {
		this.context = context;
		String title = resolveDisplayPath(uri, context);
		TGVLog.debug(TAG, "start");
		this.context = context;
		return nativeStart(appPath, title) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Always asks native to show the soft input; only forImage varies.
	 */
	public final TGVCommandResult setKeyboardVisible(boolean forImage) {
		TGVLog.debug(TAG, "keyboardVisible: true " + forImage);
		return nativeKeyboardVisible(true, forImage) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Shows or hides the soft keyboard, with forImage fixed to false.
	 */
	public final TGVCommandResult setSoftKeyboardVisible(boolean visible) {
		TGVLog.debug(TAG, "keyboardVisible: " + visible);
		return nativeKeyboardVisible(visible, false) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * A listener registered here receives events only through tasks posted on the main handler,
	 * never by a direct call from the firing thread.
	 */
	public final boolean addListener(final AppListener listener) {
		return listeners.add(listener);
	}

	/**
	 * Sends the raw key code with a modifier mask of 0.
	 */
	public final TGVCommandResult keyPress(int keyCode) {
		TGVLog.debug(TAG, "keyPress: key code:" + keyCode);
		return nativeKeyPress(keyCode, 0) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Sends the enum's numeric value with no modifiers; key must be non-null because getValue is
	 * called on it.
	 */
	public final TGVCommandResult keyPress(TGVKey key) {
		TGVLog.debug(TAG, "keyPress: key code: " + key);
		return nativeKeyPress(key.getValue(), 0) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Commands travel over the same native key-press channel as keys, sent as their numeric value
	 * together with the caller's modifier mask.
	 */
	private TGVCommandResult keyPress(TGVCommand command, int modifiers) {
		TGVLog.debug(TAG, "keyPress: command code: " + command);
		return nativeKeyPress(command.getValue(), modifiers) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult pointerMove(int id, long timeStamp, int x, int y) {
		return nativePointerMove(id, timeStamp, x, y) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * A release carries no modifier mask, unlike keyPress.
	 */
	public final TGVCommandResult keyRelease(int keyCode) {
		TGVLog.debug(TAG, "keyRelease: key code:" + keyCode);
		return nativeKeyRelease(keyCode) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Sends the enum's numeric value; key must be non-null.
	 */
	public final TGVCommandResult keyRelease(TGVKey key) {
		TGVLog.debug(TAG, "keyRelease: key code: " + key);
		return nativeKeyRelease(key.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Releases a command sent through keyPress(TGVCommand, int), using the same numeric value.
	 */
	private TGVCommandResult keyRelease(TGVCommand command) {
		TGVLog.debug(TAG, "keyRelease: command code: " + command);
		return nativeKeyRelease(command.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult pointerUp(int id, long timeStamp, int x, int y) {
		TGVLog.debug(TAG, "pointerUp:" + x + ", " + y + "," + timeStamp + "," + id);
		return nativePointerUp(id, timeStamp, x, y) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult pointerDown(int id, long timeStamp, int x, int y) {
		TGVLog.debug(TAG, "pointerDown:" + x + ", " + y + "," + timeStamp + "," + id);
		return nativePointerDown(id, timeStamp, x, y) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * flags must be non-null, since its numeric value is read and passed to native.
	 */
	private TGVCommandResult loadDocument(String path, TGVAppLoadFlags flags) {
		TGVLog.debug(TAG, "loadDocument");
		return nativeLoadDocument(path, flags.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}
	
	/**
	 * Passes 0 as the flags, the same value reloadDocumentDefault uses for its default reload.
	 */
	private TGVCommandResult loadDocument(String path) {
		TGVLog.debug(TAG, "loadDocument");
		return nativeLoadDocument(path, 0) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Loads by path rather than by content. The Uri becomes a display path through
	 * resolveDisplayPath, so for a content Uri the engine receives a built path such as
	 * /content/authority/path/name.
	 */
	public final TGVCommandResult loadDocumentFromUri(Uri uri, Context context, TGVAppLoadFlags flags) {
		TGVLog.debug(TAG, "loadDocument from uri");
		String displayPath = resolveDisplayPath(uri, context);
		return loadDocument(displayPath, flags);
	}

	/**
	 * size is passed alongside buffer rather than taken from buffer.length; fileName goes to
	 * native with the bytes.
	 */
	private TGVCommandResult loadDocumentFromMemory(byte[] buffer, long size, String fileName, TGVAppLoadFlags flags) {
		TGVLog.debug(TAG, "loadDocumentFromMemory");
		return nativeLoadDocumentFromMemory(buffer, size, fileName, flags.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	private TGVCommandResult loadDocumentUrl(String url, TGVAppLoadFlags flags) {
		TGVLog.debug(TAG, "loadDocumentUrl");
		return nativeLoadDocumentUrl(url, flags.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	private TGVCommandResult loadUrlUserInput(String url, TGVAppLoadFlags flags) {
		TGVLog.debug(TAG, "loadUrlUserInput");
		return nativeLoadUrlUserInput(url, flags.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * The fit setting's number comes from TGVAppFit, whose values are supplied by native.
	 */
	private TGVCommandResult fitDocument(TGVAppFit fitSetting) {
		TGVLog.debug(TAG, "fitDocument");
		return nativeFitDocument(fitSetting.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Reload the page, using the default flags.
	 */
	private TGVCommandResult reloadDocumentDefault() {
		TGVLog.debug(TAG, "reloadDocument");
		return nativeReloadDocument(0) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Reload the page.
	 * Please note that this will reload the current document using the given
	 * flags.
	 */
	private TGVCommandResult reloadDocument(TGVAppLoadFlags flags) {
		TGVLog.debug(TAG, "reloadDocument");
		return nativeReloadDocument(flags.getValue()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	private TGVCommandResult stopDocument() {
		TGVLog.debug(TAG, "stopDocument");
		return nativeStopDocument() == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	private TGVCommandResult closeDocument() {
		TGVLog.debug(TAG, "closeDocument");
		return nativeCloseDocument() == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * The limit is passed unchanged; no range check is made on the Java side.
	 */
	public final TGVCommandResult setHeapLimit(int limit) {
		TGVLog.debug(TAG, "setHeapLimit");
		return nativeSetHeapLimit(limit) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult setExpandingHeap() {
		TGVLog.debug(TAG, "setExpandingHeap");
		return nativeSetExpandingHeap() == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Like resume and yieldNow, this returns nothing, so the caller gets no indication of success.
	 */
	private void suspend() {
		TGVLog.debug(TAG, "suspend");
		nativeSuspend();
	}

	private void resume() {
		TGVLog.debug(TAG, "resume");
		nativeResume();
	}

	private void yieldNow() {
		TGVLog.debug(TAG, "yieldNow");
		nativeYieldNow();
	}

	private boolean getSoftKeyRelease() {
		return nativeGetSoftKeyRelease();
	}

	private void setSoftKeyRelease(boolean release) {
		// Soft key release and soft key repeats exclude each other. Enabling release while native
		// reports repeats as on throws IllegalStateException before anything changes. Passing
		// false skips the check, so disabling is always forwarded.
		if (release && getSoftKeyRepeats() == true) {
			throw new IllegalStateException("Can't set both soft repeats and soft release");
		}
		nativeSetSoftKeyRelease(release);
	}

	private boolean getSoftKeyRepeats() {
		return nativeGetSoftKeyRepeats();
	}

	private void setSoftKeyRepeats(boolean repeats) {
		// Applies the same mutual-exclusion check as setSoftKeyRelease, with the two settings
		// swapped.
		if (repeats && getSoftKeyRelease() == true) {
			throw new IllegalStateException("Can't set both soft repeats and soft release");
		}
		nativeSetSoftKeyRepeats(repeats);
	}

	/**
	 * Both values are in microseconds and are forwarded unchanged.
	 */
	private void setTimeSlice(int microSecsPerSlice, int microSecsForEvents) {
		TGVLog.debug(TAG, "setTimeSlice");
		nativeSetTimeSlice(microSecsPerSlice, microSecsForEvents);
	}

	private TGVCommandResult addEmbedded(final String path, final String mimeType) {
		TGVLog.debug(TAG, "addEmbedded");
		return nativeAddEmbedded(path, mimeType) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Only the event's id is sent to native.
	 */
	private TGVCommandResult removeEmbedded(final EmbeddedEvent embeddedId) {
		TGVLog.debug(TAG, "removeEmbedded");
		return nativeRemoveEmbedded(embeddedId.getId()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Sends the event's id together with its order value as the native on argument.
	 */
	private TGVCommandResult bringEmbeddedToFront(final EmbeddedEvent embedded) {
		TGVLog.debug(TAG, "bringEmbeddedToFront");
		return nativeBringEmbeddedToFront(embedded.getId(), embedded.getOrder()) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult exposed() {
		TGVLog.debug(TAG, "exposed");
		return nativeExposed() == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * True only when nativeHidden returns exactly 1; any other value gives false.
	 */
	public final boolean isHidden() {
		TGVLog.debug(TAG, "hidden");
		return nativeHidden() == 1;
	}

	/**
	 * The in-progress composition string is sent here, and imeTextCommitted sends the final text;
	 * both are logged in full.
	 */
	public final TGVCommandResult imeTextComposing(String composingText) {
		TGVLog.debug(TAG, "ImeTextComposing: text:" + composingText);
		return nativeImeTextComposing(composingText) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	public final TGVCommandResult imeTextCommitted(String enteredText) {
		TGVLog.debug(TAG, "ImeTextCommitted: text:" + enteredText);
		return nativeImeTextCommitted(enteredText) == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * The result reports only whether the request was queued, not the file information itself.
	 */
	private TGVCommandResult getFileInfo() {
		TGVLog.debug(TAG, "getFileInfo");
		return nativeGetFileInfo() == 1 ? TGVCommandResult.COMMAND_QUEUED : TGVCommandResult.COMMAND_FAILED;
	}

	/**
	 * Focus loss and regain map to native deactivate and activate, which are separate from suspend
	 * and resume.
	 */
	public final void focusPause() {
		TGVLog.debug(TAG, "focusPause");
		nativeDeactivate();
	}

	public final void focusResume() {
		TGVLog.debug(TAG, "focusResume");
		nativeActivate();
	}

	/**
	 * True only when native returns 1. This does not call removeInstance, so the instance stays
	 * registered with the manager.
	 */
	public final boolean shutDown() {
		TGVLog.debug(TAG, "shutDown");
		return nativeShutDown() == 1;
	}

	/**
	 * Returns false when the listener was not registered.
	 */
	public final boolean removeListener(AppListener listener) {
		return listeners.remove(listener);
	}

	final void fireDocumentLoadedEvent(int loadedStatusId, int numberOfPages, boolean toc, boolean bookmarks,
			boolean renderedFontsMissing, int currentPageNumber, int charSetId, final int flags) {
		TGVLog.debug(TAG, "fireDocumentLoadedEvent");

		// When nobody is listening, the enum lookups and posting are skipped entirely.
		if (!listeners.isEmpty()) {
			// Each of the three ids is converted to its enum through its own map before the event
			// is built.
			TGVAppLoadedStatus loadedStatus = (TGVAppLoadedStatus)(LoadedStatusMap.getInstance().getEnum(loadedStatusId));
			TGVAppCharSet charSet = (TGVAppCharSet)(CharSetMap.getInstance().getEnum(charSetId));
			TGVAppLoadedFlags loadedFlags = (TGVAppLoadedFlags)(LoadedFlagsMap.getInstance().getEnum(flags));

			TGVLog.debug(TAG, "Document loaded");
			// A status other than FULLY_LOADED only adds a log line; the event is still posted,
			// carrying that status.
			if (loadedStatus != TGVAppLoadedStatus.FULLY_LOADED) {
				TGVLog.debug(TAG, "-- some content could not be displayed --");
			}

			postToAllListeners(new DocumentLoadedEvent(this, loadedStatus, numberOfPages, toc, bookmarks, renderedFontsMissing, currentPageNumber, charSet, loadedFlags));
		}
	}

	final void firePagesChangedCallback(int buildStatusId, int totalNumberOfPages) {
		// Hands the raw build status id to each task without mapping it. A RuntimeException from
		// post is not caught here.
		for (Object listener : listeners) {
			handler.post(new PagesChangedTask (this, (AppListener)listener, buildStatusId, totalNumberOfPages));
		}
	}

	final void fireDocumentOnScreenEvent(String pageName) {
		for (Object listener : listeners) {
			// A RuntimeException from posting to one listener is swallowed, so the remaining
			// listeners still get their task.
			try {
				handler.post(new DocumentOnScreenTask (this, (AppListener)listener, pageName));
			} catch (RuntimeException e) {
				//  Ignore
			}
		}
	}

	final void fireFileProgressResultEvent(int pageNumber, int totalNumberOfPages, int buildStatusId) {
		TGVLog.debug(TAG, "fireFileProgressResultEvent");

		if (!listeners.isEmpty()) {
			// The build status is passed to the event as its raw id.
			postToAllListeners(new FileProgressEvent (this, pageNumber, totalNumberOfPages, buildStatusId));
		}
	}

	final void fireInitCompleteEvent(int appWidth, int appHeight) {
		TGVLog.debug(TAG, "fireInitCompleteEvent");

		if (!listeners.isEmpty()) {
			// Init completion reaches listeners as an InitCompleteEvent carrying the app width and height.
			postToAllListeners(new InitCompleteEvent (this, appWidth, appHeight));
		}
	}

	final void fireInitFailedEvent(int codeId) {
		TGVLog.debug(TAG, "fireInitFailedEvent");

		if (!listeners.isEmpty()) {
			// The code is mapped before logging, so the error log shows the enum rather than the
			// number.
			TGVAppInitFailedCode code = (TGVAppInitFailedCode)(InitFailedCodeMap.getInstance().getEnum(codeId));

			TGVLog.error(TAG, "Init failed with error code: " + code);

			postToAllListeners(new InitFailedEvent (this, code));
		}

	}

	final void fireFileInfoResultEvent(String pageNumber, String numberOfPages, String fileFlags) {
		TGVLog.debug(TAG, "fireFileInfoResultEvent");

		//  NB. If parameters are null and then used, null pointer will be thrown
		if (!listeners.isEmpty()) {
			// Each null becomes an empty string, so the event never carries a null; for example, a
			// null numberOfPages reaches listeners as an empty string.
			if (pageNumber == null) {
				pageNumber = "";
			}

			if (numberOfPages == null) {
				numberOfPages = "";
			}

			if (fileFlags == null) {
				fileFlags = "";
			}

			postToAllListeners(new FileInfoResultEvent (this, pageNumber, numberOfPages, fileFlags));
		}
	}

	final void fireRequestShutdownEvent(int typeId) {
		TGVLog.debug(TAG, "fireRequestShutdownEvent");

		if (!listeners.isEmpty()) {
			// The native type id is mapped to its shutdown enum before the event is posted.
			TGVAppShutdownType type = (TGVAppShutdownType)(ShutdownTypeMap.getInstance().getEnum(typeId));

			postToAllListeners(new AppShutdownEvent (this, type));
		}
	}

	final void fireSplashScreenDoneEvent() {
		TGVLog.debug(TAG, "fireSplashScreenDoneEvent");

		// There is no emptiness check; with no listeners the loop simply posts nothing.
		for (Object listener : listeners) {
			handler.post(new SplashScreenDoneTask (this, (AppListener)listener));
		}
	}

	final void fireErrorCallback(int errorId, boolean appDamaged) {
		// The error is mapped once and shared by every listener's task, and it is looked up even
		// when no listener is registered.
		final TGVError error = (TGVError)(TGVErrorMap.getInstance().getEnum(errorId));

		for (Object listener : listeners) {
			handler.post(new ErrorTask(this, (AppListener)listener, error, appDamaged));
		}
	}

	final void fireFatalErrorCallback() {
		for (Object listener : listeners) {
			handler.post(new FatalErrorTask (this, (AppListener)listener));
		}
	}

	final void fireTitleInfoEvent(String title) {
		for (Object listener : listeners) {
			try {
				handler.post(new TitleInfoTask (this, (AppListener)listener, title));
			} catch (RuntimeException e) {
				//	Ignore
			}
		}
	}

	/**
	 * Both strings go to each listener unchanged, so listeners can act on them on the UI thread.
	 */
	final void fireStartActivityWithIntent(String utf8Url, String utf8AdditionalInfo) {
		for (Object listener : listeners) {
			handler.post(new StartActivityTask(this, (AppListener)listener, utf8Url, utf8AdditionalInfo));
		}
	}

	final void fireSetClipboardText(String text) {
		for (Object listener : listeners) {
			handler.post(new ClipboardTextTask (this, (AppListener)listener, text));
		}
	}

	final void fireDocumentClosedEvent() {
		TGVLog.debug(TAG, "fireDocumentClosedEvent");

		if (!listeners.isEmpty()) {
			// The app is passed both as the event source and as the second argument to
			// DocumentClosedEvent.
			postToAllListeners(new DocumentClosedEvent (this, this));
		}
	}

	final void fireInlineTextEntryEvent(final boolean activate, final boolean formField, final boolean setFocus) {
		for (Object listener : listeners) {
			try {
				handler.post(new InlineTextEntryTask(this, (AppListener)listener, activate, formField, setFocus));
			} catch (RuntimeException e) {
				//  Ignore
			}
		}
	}

	final void fireSetFullScreen(boolean value) {
		TGVLog.debug(TAG, "fireSetFullScreen");

		for (Object listener : listeners) {
			handler.post(new FullScreenTask (this, (AppListener)listener, value));
		}
	}

	final void fireSetRequestedOrientation(int value) {
		TGVLog.debug(TAG, "fireSetRequestedOrientation");

		//  Map the native orientation onto Android's screen orientation;
		//  anything other than landscape or portrait becomes unspecified
		int convertedValue;
		if (value == TGVAppScreenOrientation.LANDSCAPE.getValue()) {
			convertedValue = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if (value == TGVAppScreenOrientation.PORTRAIT.getValue()) {
			convertedValue = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else {
			convertedValue = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}

		// Listeners receive the converted Android constant, not the native value.
		for (Object listener : listeners) {
			handler.post(new RequestedOrientationTask (this, (AppListener)listener, convertedValue));
		}
	}

	/**
	 * Build the path handed to the engine for a Uri.
	 * <P>
	 * Content Uris become "/scheme/authority/path/name", where the name is the
	 * provider's display name or, failing that, "attachment" or "content" with
	 * the extension taken from the Uri. Other Uris use their path.
	 */
	private static String resolveDisplayPath(Uri uri, Context context) {
		// The Uri must have a scheme, because startsWith is called on the scheme directly.
		String scheme = uri.getScheme();
		String host = uri.getAuthority();
		String file = uri.getPath();
		String uriString = uri.toString();

		//  Content documents
		if (scheme.startsWith("content")) {
			String fileName = null;

			//  Ask the provider for the document's display name
			ContentResolver resolver = context.getContentResolver();
			// Any exception from the query is logged and leaves fileName null, which falls through
			// to the generated name below. The cursor is closed on both paths.
			Cursor cursor = null;
			try {
				cursor = resolver.query(uri, new String[] { MediaStore.MediaColumns.DISPLAY_NAME }, null, null, null);

				if (cursor != null) {
					// Only the first row's display name is used.
					cursor.moveToFirst();
					fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
				}
			} catch (Exception extractionException) {
				TGVLog.debug(TAG, "Caught exception trying to display name");
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			file = "/" + scheme + "/" + host + file;

			if (fileName == null) {
				String extension = "";
				MimeTypeMap mapper = MimeTypeMap.getSingleton();

				extension = mapper.getFileExtensionFromUrl(uriString).trim();
				// A Uri whose text contains attachment or mail anywhere gets the base name
				// attachment.
				if (uriString.contains("attachment") || uriString.contains("mail")) {
					fileName = "attachment";
				} else {
					fileName = "content";
				}

				// An empty extension leaves the bare base name, with no trailing dot.
				if (extension != null && extension.length() > 0) {
					fileName += "." + extension;
				}
			}
			file += "/" + fileName;
		}

		TGVLog.info(TAG, "Starting Renvaren with file " + file);

		return file;
	}

	final String getLocalAppStorage() {
		// Builds the app's private data directory from the package name; for example, package a.b
		// gives /data/data/a.b/. The context must already have been set by a start call.
		return "/data/data/" + context.getPackageName() + "/";
	}

	/**
	 * Wraps the same event object in one EventDispatchTask per listener. A RuntimeException from
	 * post is dropped, so one failure does not stop delivery to the rest. Iteration walks a
	 * snapshot of the copy-on-write set, so a listener added during the loop misses this event.
	 */
	private void postToAllListeners(final EventObject event) {
		for (Object listener : listeners) {
			try {
				handler.post(new EventDispatchTask (this, event, (AppListener)listener));
			} catch (RuntimeException e) {
				//	Ignore
			}
		}
	}

	/**
	 * Posts to a single listener without catching exceptions from post.
	 */
	private void postToListener(final EventObject event, final AppListener listener) {
		handler.post(new EventDispatchTask (this, event, listener));
	}
}
