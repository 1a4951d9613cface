package com.renvaren.tgv;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.renvaren.tgv.lib.TGVCore;
import com.renvaren.tgv.lib.TGVDisplay;
import com.renvaren.tgv.lib.TGVDisplayInterface;
import com.renvaren.tgv.lib.TGVDisplayListener;
import com.renvaren.tgv.lib.TGVFileSys;
import com.renvaren.tgv.lib.TGVGlDisplay;
import com.renvaren.tgv.lib.TGVGlRenderer;
import com.renvaren.tgv.lib.TGVKey;
import com.renvaren.tgv.lib.TGVLog;
import com.renvaren.tgv.lib.TGVPointer;
import com.renvaren.tgv.lib.TGVSystem;
import com.renvaren.tgv.lib.TGVTcp;
import com.renvaren.tgv.lib.TGVVideo;
import com.renvaren.tgv.lib.app.TGVApp;
import com.renvaren.tgv.lib.control.TGVControl;
import com.renvaren.tgv.lib.control.TGVControlListener;
import com.renvaren.tgv.lib.locale.TGVLocale;
import com.renvaren.tgv.lib.locale.TGVLocaleId;

import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * TGVBase is the base activity of a TGV application.
 * 
 * It sets up the display (OpenGL or plain), the optional video view, the
 * storage media receiver and the TCP and system components, and forwards
 * {@link KeyEvent} and {@link MotionEvent} objects to the application layer.
 */
public abstract class TGVBase extends Activity implements
		android.view.View.OnTouchListener, DrmListener, TGVDisplayListener {

	private static final String logTag = "AppViewer";

	/**
	 * The activity watcher; holds this activity as its listener while active.
	 */
	private DrmChecker activityWatcher;

	/**
	 * The root application layer object.
	 */
	protected TGVApp app;

	/** The TGV core created with this activity. */
	private TGVCore core;

	/** The actual display used by this TGV. */
	public TGVDisplayInterface display;

	/**
	 * The receiver for storage media mount and unmount events.
	 */
	private MediaStateReceiver mediaReceiver;

	/**
	 * The root view hosting the display and video views.
	 */
	public SoftKeyboardView windowHost;

	/**
	 * The video object, created when video is enabled.
	 */
	private TGVVideo video;

	/**
	 * The file system interface.
	 */
	TGVFileSys fileSys;

	/** Reads multi-touch pointer data from motion events */
	private MultiTouchReflector touchTracker;

	/**
	 * Size of the pointer table. A down that finds all ten slots held is not passed to the app.
	 */
	private static final int MAX_POINTERS = 10;

	/**
	 * One slot per tracked touch. pointerId INVALID_ID marks a free slot; any other value is the
	 * offset id sent with pointerDown.
	 */
	private TouchPoint pointers[];

	private TGVControl control;

	/** The listener registered with the control */
	private TGVControlListener controlListener;

	/** Set when the clipboard may be read again */
	public boolean clipboardFresh = true;

	/**
	 * Text entered through the soft keyboard that has yet to be delivered.
	 */
	public String pendingText = null;

	/** The last zoom level the control reported */
	protected int zoomLevel = 64 * 1024;

	/** Cache of the MultiTouchCapability of the device's Open GL Capability */
	private MultiTouchCapability glCapability = MultiTouchCapability.UNDETECTED;

	int zoomFocusX;
	int zoomFocusY;

	/**
	 * Default constructor.
	 */
	public TGVBase() {
		core = new TGVCore(this);

		// Every slot is filled up front so onTouch and onPause can read pointerId without null
		// checks.
		pointers = new TouchPoint[MAX_POINTERS];
		for (int i = 0; i < MAX_POINTERS; i++) {
			pointers[i] = new TouchPoint(this);
		}
		clipboardFresh = true;

	}

	/**
	 * Alternate constructor, passing the given name on to the core.
	 */
	private TGVBase(String libName) {
		core = new TGVCore(this, libName);

		pointers = new TouchPoint[MAX_POINTERS];
		for (int i = 0; i < MAX_POINTERS; i++) {
			pointers[i] = new TouchPoint(this);
		}
		clipboardFresh = true;

	}

	private void addView(View view) {
		windowHost.addView(view);
	}

	/**
	 * Investigates and reports any EGL error.
	 * 
	 * @param egl
	 *            the EGL10
	 * @param errorType
	 *            describes the failing handler
	 */
	private static void checkEglError(final EGL10 egl,
			final String errorType) {
		// eglGetError returns and resets the last error of the calling thread, so it must run
		// right after the call being checked. Errors are only logged and the caller carries on.
		int error = egl.eglGetError();
		if (error != EGL10.EGL_SUCCESS) {
			TGVLog.debug("EGL", errorType + " error "
					+ Integer.toHexString(error));
		}
	}

	/**
	 * Set the app object's locale from the device's default locale, falling
	 * back to UK English.
	 */
	public static void setLocale() {
		final TGVLocale locale = TGVLocale.getInstance();
		final Locale systemLocale = Locale.getDefault();

		TGVLog.debug(logTag, "setLocale():" + systemLocale.toString());

		// Exact matches are tried before the prefix matches further down, so pt_BR, es_CO and
		// es_DO keep their own ids rather than falling to the pt_ or es_ entries.
		String localeStr = systemLocale.toString();
		// Locale.ENGLISH equals only the bare language en. en_US is picked up further down, and
		// other English regions such as en_AU reach the UK default.
		if (systemLocale.equals(Locale.UK)
				|| systemLocale.equals(Locale.ENGLISH)) {
			locale.setLocale(TGVLocaleId.ENGLISH_UNITED_KINGDOM);
		} else if (systemLocale.equals(Locale.CANADA_FRENCH)) {
			locale.setLocale(TGVLocaleId.FRENCH_CANADA);
		} else if (systemLocale.equals(Locale.FRANCE)
				|| systemLocale.equals(Locale.FRENCH)) {
			locale.setLocale(TGVLocaleId.FRENCH_FRANCE);
		} else if (systemLocale.equals(Locale.CHINA)
				|| systemLocale.equals(Locale.CHINESE)
				|| systemLocale.equals(Locale.SIMPLIFIED_CHINESE)
				|| systemLocale.equals(Locale.PRC)) {
			locale.setLocale(TGVLocaleId.CHINESE_CHINA);
		} else if (systemLocale.equals(Locale.TRADITIONAL_CHINESE)) {
			locale.setLocale(TGVLocaleId.CHINESE_TAIWAN);
		} else if (systemLocale.equals(Locale.GERMAN)
				|| systemLocale.equals(Locale.GERMANY)) {
			locale.setLocale(TGVLocaleId.GERMAN_GERMANY);
		} else if (systemLocale.equals(Locale.ITALIAN)
				|| systemLocale.equals(Locale.ITALY)) {
			locale.setLocale(TGVLocaleId.ITALIAN_ITALY);
		} else if (systemLocale.equals(Locale.JAPAN)
				|| systemLocale.equals(Locale.JAPANESE)) {
			locale.setLocale(TGVLocaleId.JAPANESE_JAPAN);
		} else if (systemLocale.equals(Locale.KOREA)
				|| systemLocale.equals(Locale.KOREAN)) {
			locale.setLocale(TGVLocaleId.KOREAN_KOREA);
		} else if (systemLocale.equals(Locale.US)) {
			locale.setLocale(TGVLocaleId.ENGLISH_UNITED_STATES);
		} else if (localeStr.equals("pl_PL")) {
			locale.setLocale(TGVLocaleId.POLISH_POLAND);
		} else if (localeStr.equals("ru_RU")) {
			locale.setLocale(TGVLocaleId.RUSSIAN_RUSSIA);
		} else if (localeStr.equals("tr_TR")) {
			locale.setLocale(TGVLocaleId.TURKISH_TURKEY);
		} else if (localeStr.equals("pt_PT")) {
			locale.setLocale(TGVLocaleId.PORTUGUESE_PORTUGAL);
		} else if (localeStr.equals("es_ES")) {
			locale.setLocale(TGVLocaleId.SPANISH_SPAIN);
		} else if (localeStr.equals("ar_AR")) {
			locale.setLocale(TGVLocaleId.ARABIC);
		} else if (localeStr.equals("bn_IN")) {
			locale.setLocale(TGVLocaleId.BEGALI_INDIA);
		} else if (localeStr.equals("hr_HR")) {
			locale.setLocale(TGVLocaleId.CROATIAN_CROATIA);
		} else if (localeStr.equals("cs_CZ")) {
			locale.setLocale(TGVLocaleId.CZECH_CZECH_REPUBLIC);
		} else if (localeStr.equals("da_DK")) {
			locale.setLocale(TGVLocaleId.DANISH_DENMARK);
		} else if (localeStr.equals("nl_NL")) {
			locale.setLocale(TGVLocaleId.DUTCH_THE_NETHERLANDS);
		} else if (localeStr.equals("fi_FI")) {
			locale.setLocale(TGVLocaleId.FINNISH_FINLAND);
		} else if (localeStr.equals("el_GR")) {
			locale.setLocale(TGVLocaleId.GREEK_GREECE);
		} else if (localeStr.equals("gu_IN")) {
			locale.setLocale(TGVLocaleId.GUJARATI_INDIA);
		} else if (localeStr.equals("he_IL")) {
			locale.setLocale(TGVLocaleId.HEBREW_ISRAEL);
		} else if (localeStr.equals("hi_IN")) {
			locale.setLocale(TGVLocaleId.HINDI_INDIA);
		} else if (localeStr.equals("hu_HU")) {
			locale.setLocale(TGVLocaleId.HUNGARIAN_HUNGARY);
		} else if (localeStr.equals("kn_IN")) {
			locale.setLocale(TGVLocaleId.KANNADA_INDIA);
		} else if (localeStr.equals("ml_IN")) {
			locale.setLocale(TGVLocaleId.MALAYALAM_INDIA);
		} else if (localeStr.equals("mr_IN")) {
			locale.setLocale(TGVLocaleId.MARATHI_INDIA);
		} else if (localeStr.equals("no_NO")) {
			locale.setLocale(TGVLocaleId.NORWEGIAN);
		} else if (localeStr.equals("pt_BR")) {
			locale.setLocale(TGVLocaleId.PORTUGUESE_BRAZIL);
		} else if (localeStr.equals("pa_IN")) {
			locale.setLocale(TGVLocaleId.PUNJABI_INDIA);
		} else if (localeStr.equals("ro_RO")) {
			locale.setLocale(TGVLocaleId.ROMANIAN_ROMANIA);
		} else if (localeStr.equals("sk_SK")) {
			locale.setLocale(TGVLocaleId.SLOVAK_SLOVAKIA);
		} else if (localeStr.equals("es_CO")) {
			locale.setLocale(TGVLocaleId.SPANISH_COLOMBIA);
		} else if (localeStr.equals("es_DO")) {
			locale.setLocale(TGVLocaleId.SPANISH_DOMINICAN_REPUBLIC);
		} else if (localeStr.equals("sv_SE")) {
			locale.setLocale(TGVLocaleId.SWEDISH_SWEDEN);
		} else if (localeStr.equals("ta_IN")) {
			locale.setLocale(TGVLocaleId.TAMIL_INDIA);
		} else if (localeStr.equals("te_IN")) {
			locale.setLocale(TGVLocaleId.TELUGU_INDIA);
		} else if (localeStr.equals("th_TH")) {
			locale.setLocale(TGVLocaleId.THAI_THAILAND);
		} else if (localeStr.equals("uk_UA")) {
			locale.setLocale(TGVLocaleId.UKRAINIAN_UKRAINE);
		} else if (localeStr.equals("vi_VN")) {
			locale.setLocale(TGVLocaleId.VIETNAMESE_VIETNAM);
		} else if (localeStr.startsWith("pl_")) {
			locale.setLocale(TGVLocaleId.POLISH_POLAND);
		} else if (localeStr.startsWith("ru_")) {
			locale.setLocale(TGVLocaleId.RUSSIAN_RUSSIA);
		} else if (localeStr.startsWith("tr_")) {
			locale.setLocale(TGVLocaleId.TURKISH_TURKEY);
		} else if (localeStr.startsWith("pt_")) {
			locale.setLocale(TGVLocaleId.PORTUGUESE_PORTUGAL);
		} else if (localeStr.startsWith("es_")) {
			locale.setLocale(TGVLocaleId.SPANISH_SPAIN);
		} else if (localeStr.startsWith("fr_")) {
			locale.setLocale(TGVLocaleId.FRENCH_FRANCE);
		} else if (localeStr.startsWith("it_")) {
			locale.setLocale(TGVLocaleId.ITALIAN_ITALY);
		} else if (localeStr.startsWith("ar_")) {
			locale.setLocale(TGVLocaleId.ARABIC);
		} else if (localeStr.startsWith("bn_")) {
			locale.setLocale(TGVLocaleId.BEGALI_INDIA);
		} else if (localeStr.startsWith("hr_")) {
			locale.setLocale(TGVLocaleId.CROATIAN_CROATIA);
		} else if (localeStr.startsWith("cs_")) {
			locale.setLocale(TGVLocaleId.CZECH_CZECH_REPUBLIC);
		} else if (localeStr.startsWith("da_")) {
			locale.setLocale(TGVLocaleId.DANISH_DENMARK);
		} else if (localeStr.startsWith("de_")) {
			locale.setLocale(TGVLocaleId.GERMAN_GERMANY);
		} else if (localeStr.startsWith("nl_")) {
			locale.setLocale(TGVLocaleId.DUTCH_THE_NETHERLANDS);
		} else if (localeStr.startsWith("fi_")) {
			locale.setLocale(TGVLocaleId.FINNISH_FINLAND);
		} else if (localeStr.startsWith("el_")) {
			locale.setLocale(TGVLocaleId.GREEK_GREECE);
		} else if (localeStr.startsWith("gu_")) {
			locale.setLocale(TGVLocaleId.GUJARATI_INDIA);
		} else if (localeStr.startsWith("he_")) {
			locale.setLocale(TGVLocaleId.HEBREW_ISRAEL);
		} else if (localeStr.startsWith("hi_")) {
			locale.setLocale(TGVLocaleId.HINDI_INDIA);
		} else if (localeStr.startsWith("hu_")) {
			locale.setLocale(TGVLocaleId.HUNGARIAN_HUNGARY);
		} else if (localeStr.startsWith("ja_")) {
			locale.setLocale(TGVLocaleId.JAPANESE_JAPAN);
		} else if (localeStr.startsWith("ko_")) {
			locale.setLocale(TGVLocaleId.KOREAN_KOREA);
		} else if (localeStr.startsWith("kn_")) {
			locale.setLocale(TGVLocaleId.KANNADA_INDIA);
		} else if (localeStr.startsWith("ml_")) {
			locale.setLocale(TGVLocaleId.MALAYALAM_INDIA);
		} else if (localeStr.startsWith("mr_")) {
			locale.setLocale(TGVLocaleId.MARATHI_INDIA);
		} else if (localeStr.startsWith("no_")) {
			locale.setLocale(TGVLocaleId.NORWEGIAN);
		} else if (localeStr.startsWith("pa_")) {
			locale.setLocale(TGVLocaleId.PUNJABI_INDIA);
		} else if (localeStr.startsWith("ro_")) {
			locale.setLocale(TGVLocaleId.ROMANIAN_ROMANIA);
		} else if (localeStr.startsWith("sk_")) {
			locale.setLocale(TGVLocaleId.SLOVAK_SLOVAKIA);
		} else if (localeStr.startsWith("sv_")) {
			locale.setLocale(TGVLocaleId.SWEDISH_SWEDEN);
		} else if (localeStr.startsWith("ta_")) {
			locale.setLocale(TGVLocaleId.TAMIL_INDIA);
		} else if (localeStr.startsWith("te_")) {
			locale.setLocale(TGVLocaleId.TELUGU_INDIA);
		} else if (localeStr.startsWith("th_")) {
			locale.setLocale(TGVLocaleId.THAI_THAILAND);
		} else if (localeStr.startsWith("uk_")) {
			locale.setLocale(TGVLocaleId.UKRAINIAN_UKRAINE);
		} else if (localeStr.startsWith("vi_")) {
			locale.setLocale(TGVLocaleId.VIETNAMESE_VIETNAM);
		} else if (localeStr.startsWith("zh_")) {
			locale.setLocale(TGVLocaleId.CHINESE_CHINA);
		} else {
			locale.setLocale(TGVLocaleId.ENGLISH_UNITED_KINGDOM);
		}
	}

	/**
	 * Volume keys are translated to these zoom keys. This test makes onKeyDown and onKeyUp return
	 * false for them, which leaves them to the default key handling.
	 */
	private static boolean isNotZoomKey(final int keyCode) {
		return keyCode != TGVKey.DED_ZOOM_IN.getValue()
				&& keyCode != TGVKey.DED_ZOOM_OUT.getValue();
	}

	/**
	 * Maps keys that carry no Unicode character. Every key code not listed here gives NONE.
	 */
	private static TGVKey translateSpecialKey(final int keyCode) {
		TGVLog.debug(logTag, "translateSpecialKey" + keyCode);
		TGVKey retVal;

		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			retVal = TGVKey.SEARCH;
			break;
		case KeyEvent.KEYCODE_DEL:
			retVal = TGVKey.BACKSPACE;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			retVal = TGVKey.DED_SELECT;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			retVal = TGVKey.DED_ZOOM_IN;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			retVal = TGVKey.DED_ZOOM_OUT;
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			retVal = TGVKey.UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			retVal = TGVKey.DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			retVal = TGVKey.LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			retVal = TGVKey.RIGHT;
			break;
		case KeyEvent.KEYCODE_BACK:
			retVal = TGVKey.BACK;
			break;
		default:
			retVal = TGVKey.NONE;
			break;
		}

		return retVal;
	}

	/**
	 * Force the window to render in fullscreen mode. This hides the
	 * notification bar.
	 *
	 * @param enabled
	 *            set if the title bar should also be disabled
	 */
	private void setFullscreen(final boolean enabled) {
		if (enabled) {
			// requestWindowFeature only takes effect before setContentView, so this must run
			// before the content is set.
			requestNoTitle();
		}
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Disable the application title bar.
	 */
	private void requestNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Called from onPause when finishing and again from onDestroy. The watcher and receiver fields
	 * are nulled so the second call skips them, but removeListener runs on every call.
	 */
	private void releaseResources() {
		if (activityWatcher != null) {
			// Clearing the listener leaves the watcher with no reference back to this activity.
			activityWatcher.listener = null;
			activityWatcher = null;
		}

		if (mediaReceiver != null) {
			mediaReceiver.unregister();
			mediaReceiver = null;
		}

		control.removeListener(controlListener);
	}

	/**
	 * This functions detects whether the device supports multi-touch through
	 * testing for an OpenGL ES Renderer
	 */
	private MultiTouchCapability detectGlCapability() {

		final EGL10 egl = (EGL10) EGL10.EGL_NO_CONTEXT.getEGL();
		// The probe runs at most once per instance, because both CAPABLE and INCAPABLE are cached.
		if (glCapability != MultiTouchCapability.UNDETECTED) {
			/* Return the cached answer */
			return glCapability;
		}

		// A throwaway 16x16 pbuffer and context are made current only so GL_RENDERER can be read.
		// Everything is torn down again before returning.
		final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		TGVBase.checkEglError(egl, "eglInitialize");

		EGLConfig[] configs;
		// Asks for at least a 16-bit depth buffer; only the first matching config is used.
		final int[] configArray = new int[] { EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_NONE };

		configs = new EGLConfig[1];

		egl.eglChooseConfig(display, configArray, configs, 1, new int[1]);
		TGVBase.checkEglError(egl, "eglChooseConfig");

		EGLContext context = egl.eglCreateContext(display, configs[0],
				EGL10.EGL_NO_CONTEXT, null);
		TGVBase.checkEglError(egl, "eglCreateContext");

		int[] surfaceAttribs = new int[] { EGL10.EGL_WIDTH, 16,
				EGL10.EGL_HEIGHT, 16, EGL10.EGL_NONE };
		EGLSurface surface = egl.eglCreatePbufferSurface(display, configs[0],
				surfaceAttribs);
		TGVBase.checkEglError(egl, "eglCreatePbufferSurface");

		if (surface == EGL10.EGL_NO_SURFACE) {
			TGVLog.debug("EGL", "EGL_NO_SURFACE created");
		}

		// Call eglMakeCurrent.
		egl.eglMakeCurrent(display, surface, surface, context);

		final GL11 interfaceInternal = (GL11) context.getGL();
		final String rendererString = interfaceInternal
				.glGetString(GL10.GL_RENDERER);
		TGVLog.debug("EGL", "GL_RENDERER: " + rendererString);

		final boolean supported = isGlRendererSupported(rendererString);

		// Unbind first, then destroy the surface and context, then terminate the display,
		// reversing the set-up order.
		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
				EGL10.EGL_NO_CONTEXT);

		egl.eglDestroySurface(display, surface);
		egl.eglDestroyContext(display, context);
		egl.eglTerminate(display);

		if (supported) {
			glCapability = MultiTouchCapability.CAPABLE;
		} else {
			glCapability = MultiTouchCapability.INCAPABLE;
		}

		return glCapability;
	}

	private static void doNothing() {

	}

	private static boolean alwaysTrue() {
		return true;
	}

	/**
	 * Check to see whether the required GL Renderer is supported for this
	 * device/platform. Subclasses may override this.
	 * 
	 * @param rendererString
	 *            the GL_RENDERER string
	 * 
	 * @return true if this renderer is supported for multi-touch use
	 */
	protected boolean isGlRendererSupported(final String rendererString) {
		// By default every renderer is accepted, so the GL display is chosen whenever OpenGL is
		// on.
		return true;
	}

	/**
	 * Optional call-back; does nothing by default.
	 */
	@Override
	public void onCheckStarted() {

	}

	/**
	 * Optional call-back; does nothing by default.
	 */
	@Override
	public void onCheckPassed() {

	}

	/**
	 * Call-back made from onCreate once the activity watcher is set up.
	 */
	@Override
	public void onCheckFinished() {
		TGVLog.debug("AppViewer", "noCheckMade");
	}

	/**
	 * onCreate is called when the activity is first created. It creates the
	 * views and the supporting components.
	 * 
	 * @param savedInstanceState
	 *            an instance of a Bundle containing the saved activity state.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The watcher gets this activity as its listener, and onCheckFinished is then called
		// straight away from here.
		activityWatcher = new DrmChecker(this);
		if (activityWatcher != null) {
			activityWatcher.listener = this;
			onCheckFinished();
		}

		app = TGVApp.getInstance();

		windowHost = new SoftKeyboardView(this, this);
		final SurfaceView mainView;

		if (TGVCore.useOpenGL()) {
			final EGL10 egl = (EGL10) EGL10.EGL_NO_CONTEXT.getEGL();
			// This is the same probe as detectGlCapability. Its result is stored in glCapability,
			// which is per instance, so a new activity instance probes again.
			if (glCapability == MultiTouchCapability.UNDETECTED) {

				final EGLDisplay display = egl
						.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
				egl.eglInitialize(display, new int[2]);
				TGVBase.checkEglError(egl, "eglInitialize");

				EGLConfig[] configs;
				final int[] configArray = new int[] { EGL10.EGL_DEPTH_SIZE, 16,
						EGL10.EGL_NONE };

				configs = new EGLConfig[1];

				egl.eglChooseConfig(display, configArray, configs, 1,
						new int[1]);
				TGVBase.checkEglError(egl, "eglChooseConfig");

				EGLContext context = egl.eglCreateContext(display, configs[0],
						EGL10.EGL_NO_CONTEXT, null);
				TGVBase.checkEglError(egl, "eglCreateContext");

				int[] surfaceAttribs = new int[] { EGL10.EGL_WIDTH, 16,
						EGL10.EGL_HEIGHT, 16, EGL10.EGL_NONE };
				EGLSurface surface = egl.eglCreatePbufferSurface(display,
						configs[0], surfaceAttribs);
				TGVBase.checkEglError(egl, "eglCreatePbufferSurface");

				if (surface == EGL10.EGL_NO_SURFACE) {
					TGVLog.debug("EGL", "EGL_NO_SURFACE created");
				}

				// Call eglMakeCurrent.
				egl.eglMakeCurrent(display, surface, surface, context);

				final GL11 interfaceInternal = (GL11) context.getGL();
				String glRenderer = interfaceInternal
						.glGetString(GL10.GL_RENDERER);
				TGVLog.debug("EGL", "GL_RENDERER: " + glRenderer);

				boolean supportOpenGLInterface = isGlRendererSupported(glRenderer);

				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
						EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

				egl.eglDestroySurface(display, surface);
				egl.eglDestroyContext(display, context);
				egl.eglTerminate(display);

				if (supportOpenGLInterface) {
					glCapability = MultiTouchCapability.CAPABLE;
				} else {
					glCapability = MultiTouchCapability.INCAPABLE;
				}

			}

			if (glCapability == MultiTouchCapability.CAPABLE) {
				TGVGlDisplay tgvDisplay = new TGVGlDisplay(this, this);
				mainView = tgvDisplay;

				tgvDisplay.setGlRenderer(new TGVGlRenderer(tgvDisplay));

				tgvDisplay.startRendering();
				display = tgvDisplay;

			} else {
				// Without a supported renderer the plain display is used, even though OpenGL is
				// on.
				TGVDisplay tgvDisplay = new TGVDisplay(this, this);
				mainView = tgvDisplay;
				display = tgvDisplay;
			}
		} else {
			TGVDisplay tgvDisplay = new TGVDisplay(this, this);
			mainView = tgvDisplay;
			display = tgvDisplay;
		}

		// The video view is added before the display view, so it is the earlier child of
		// windowHost.
		if (TGVVideo.isVideoEnabled()) {
			video = new TGVVideo(this, display);
			windowHost.addView(video);
		}

		windowHost.addView(mainView);

		setContentView(windowHost);

		// Touch is taken from the display view only. onTouch clamps or drops points against the
		// visible frame.
		mainView.setOnTouchListener(this);

		fileSys = new TGVFileSys();

		// register the mediaReceiver to respond to changes in storage settings
		mediaReceiver = new MediaStateReceiver(this);
		mediaReceiver.register();

		touchTracker = new MultiTouchReflector(this);

		control = TGVControl.getInstance();

		// The listener is added here once; onResume would add it repeatedly
		control.addListener(controlListener = new ViewStateUpdater(this));

		/*
		 * Start off the TCP and SYSTEM components by instantiating them
		 */
		new TGVTcp(this);
		// Neither object is kept in a field here.
		new TGVSystem(this);

	}

	/**
	 * Releases resources before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		TGVLog.debug("AppViewer", "onDestroy:" + isFinishing());

		// Resources are released before super.onDestroy. If onPause already ran while finishing,
		// this is the second release.
		releaseResources();
		super.onDestroy();
	}

	/**
	 * Handles physical key presses, passing the character or translated
	 * special key to the application layer.
	 * 
	 * @param keyCode
	 *            the key code of the pressed key.
	 * @param event
	 *            describes the key event itself.
	 * @return true iff the event has been handled at this level
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		int cook = event.getUnicodeChar();
		// A key with no Unicode character falls back to its translated special-key value.
		if (cook == 0) {
			cook = translateSpecialKey(keyCode).getValue();
		}

		// Passes printable characters (32 and up), newline (10) and backspace (8). A translated
		// special key must pass the same test to be sent. Zoom values are held back so volume keys
		// keep their default handling.
		if ((cook >= 32 || cook == 10 || cook == 8) && isNotZoomKey(cook)) {
			app.keyPress(cook);
			return true;
		}
		return false;
	}

	/**
	 * Handles physical key releases, passing the character or translated
	 * special key to the application layer.
	 * 
	 * @param keyCode
	 *            the key code of the released key.
	 * @param event
	 *            describes the key event itself.
	 * @return true iff the event has been handled at this level
	 */
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		int cook = event.getUnicodeChar();
		if (cook == 0) {
			cook = translateSpecialKey(keyCode).getValue();
		}

		// This is the same test as in onKeyDown, so a release is passed on only for keys whose
		// press was passed on.
		if ((cook >= 32 || cook == 10 || cook == 8) && isNotZoomKey(cook)) {
			app.keyRelease(cook);
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		TGVLog.debug("AppViewer", "onPause:" + isFinishing());

		// When finishing, held pointers are not released to the app; releaseResources runs
		// instead.
		if (isFinishing()) {
			releaseResources();
		} else {
			// Release all touch pointers that are still held
			for (int i = 0; i < MAX_POINTERS; i++) {
				// Each held pointer gets a pointerUp at its last known position, so the app sees
				// no touch stuck down across the pause. The slot is then freed.
				if (pointers[i].pointerId != TouchPoint.INVALID_ID) {
					app.pointerUp(pointers[i].pointerId, System
							.currentTimeMillis(), pointers[i].posX,
							pointers[i].posY);
					pointers[i].pointerId = TouchPoint.INVALID_ID;
				}
			}

			app.isHidden();
			app.focusPause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {

		TGVLog.debug("AppViewer", "onResume");
		super.onResume();
		// Re-arms getClipboardText so the first call after this resume reads the clipboard.
		clipboardFresh = true;

		app.focusResume();
		app.exposed();
	}

	@Override
	protected void onStop() {
		TGVLog.debug("AppViewer", "onStop:" + isFinishing());

		super.onStop();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Collect and govern the collection of touch events.
	 */
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {

		int noOfPointers = touchTracker.getPointerCount(event);

		long eventTime = event.getEventTime();

		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// The pointer index sits in the upper byte of the action. For example, an action of 0x0105
		// is POINTER_DOWN (5) for index 1.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		// Ids are offset by TOUCHBASE, and the slots below hold the offset value.
		int pointerId = touchTracker.getPointerId(event, pointerIndex)
				+ TGVPointer.TOUCHBASE.getValue();

		Rect clientRect = new Rect();

		// Only the width and height of the visible frame are used; its origin is not subtracted
		// from the view coordinates.
		windowHost.getWindowVisibleDisplayFrame(clientRect);

		/* Update coords */
		int coordX = 0;
		int coordY = 0;

		/* Update coords multiple pointer or fallback to single pointer */
		if (noOfPointers > 1) {
			coordX = touchTracker.getX(event, pointerIndex);
			coordY = touchTracker.getY(event, pointerIndex);
		} else {
			coordX = (int) event.getX();
			coordY = (int) event.getY();
		}

		/*
		 * If the given point is outside of the content area and not a mouse up
		 * or cancel we ignore it. A mouse up outside of the content area will be
		 * clamped to the content area
		 */
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_POINTER_UP
				|| action == MotionEvent.ACTION_CANCEL) {

			// Ups outside the frame are clamped, so the app still gets the up. With a 480-wide
			// frame, x = 500 becomes 479 and x = -3 becomes 0.
			if (coordX < 0) {
				coordX = 0;
			}

			if (coordY < 0) {
				coordY = 0;
			}

			if (coordX >= clientRect.width()) {
				coordX = clientRect.width() - 1;
			}

			if (coordY >= clientRect.height()) {
				coordY = clientRect.height() - 1;
			}
		} else {

			// Downs and moves whose action pointer lies outside the frame are consumed and nothing
			// is sent to the app.
			if (coordX < 0 || coordY < 0 || coordX >= clientRect.width()
					|| coordY >= clientRect.height()) {

				return true;
			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN: {

			int index;

			// Register the pointer in a free slot; if all slots are in use
			// the pointer is not passed on.
			for (index = 0; index < MAX_POINTERS; index++) {
				if (pointers[index].pointerId == TouchPoint.INVALID_ID) {
					pointers[index].pointerId = pointerId;
					pointers[index].posX = coordX;
					pointers[index].posY = coordY;

					break;
				}
			}

			// index equals MAX_POINTERS only when no free slot was found. Such a pointer is never
			// sent down.
			if (index != MAX_POINTERS) {
				app.pointerDown(pointerId, eventTime, coordX, coordY);
			}

			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {

			//De register the point
			for (int i = 0; i < MAX_POINTERS; i++) {
				if (pointers[i].pointerId == pointerId) {
					pointers[i].pointerId = TouchPoint.INVALID_ID;

					break;
				}
			}

			// pointerUp is sent even when the id held no slot, such as a pointer that arrived
			// while all slots were full.
			app.pointerUp(pointerId, eventTime, coordX, coordY);

			break;
		}
		case MotionEvent.ACTION_CANCEL: {

			// The system took the gesture: every held pointer gets a pointerUp at its last known
			// position and its slot is freed, as on pause.
			for (int i = 0; i < MAX_POINTERS; i++) {
				if (pointers[i].pointerId != TouchPoint.INVALID_ID) {
					app.pointerUp(pointers[i].pointerId, eventTime,
							pointers[i].posX, pointers[i].posY);
					pointers[i].pointerId = TouchPoint.INVALID_ID;
				}
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {

			if (noOfPointers == 1) {

				for (int i = 0; i < MAX_POINTERS; i++) {
					if (pointers[i].pointerId == pointerId) {
						pointers[i].posX = coordX;
						pointers[i].posY = coordY;

						break;
					}
				}

				app.pointerMove(pointerId, eventTime, coordX, coordY);

			} else {
				// Every pointer of a multi-pointer move is sent. Only the coordinates at
				// pointerIndex went through the frame test above.
				for (int pointerNo = 0; pointerNo < noOfPointers; pointerNo++) {

					pointerId = touchTracker.getPointerId(event, pointerNo)
							+ TGVPointer.TOUCHBASE.getValue();

					coordX = touchTracker.getX(event, pointerNo);
					coordY = touchTracker.getY(event, pointerNo);

					for (int i = 0; i < MAX_POINTERS; i++) {
						if (pointers[i].pointerId == pointerId) {
							pointers[i].posX = coordX;
							pointers[i].posY = coordY;

							break;
						}
					}

					app.pointerMove(pointerId, eventTime, coordX, coordY);
				}
			}

			break;
		}
		}

		// The event is always reported as consumed.
		return true;
	}

	/**
	 * Compute the maximum heap size in KB from the available memory.
	 * 
	 * @param desired
	 *            the size used unless the available memory allows more than
	 *            32 MB
	 * @return the maximum heap size in KB
	 */
	public final int getMaxHeap(int desired) {

		// The result is in KB. 32 * 1024 KB (32 MB) is returned when the service cannot be
		// obtained.
		ActivityManager actman = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (actman == null) {
			TGVLog.debug(logTag, "Error: getMaxHeap could not obtain ACTIVITY_SERVICE");
			return 32 * 1024;
		}

		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		actman.getMemoryInfo(info);

		// Takes three quarters of the memory above the low-memory threshold, in KB: bytes * 3 /
		// 4096. With 100 MB above the threshold (104857600 bytes) this gives 76800 KB, which
		// exceeds 32768 and replaces desired; 40 MB gives 30720 and desired stands. The arithmetic
		// is in long, and a negative result leaves desired.
		if ((info.availMem - info.threshold) * 3 / 4096 > 32 * 1024) {
			desired = (int) ((info.availMem - info.threshold) * 3 / 4096);
		}

		TGVLog.debug(logTag, "Maximum Heap Size: " + desired + " KB");

		return desired;
	}

	/**
	 * Read the text held in the clipboard, once after each resume.
	 * 
	 * @return the clipboard text, or null if there is none or it was already
	 *         read
	 */
	public final String getClipboardText() {
		String retString = null;

		// One read per resume: the flag is cleared before reading, so later calls return null
		// until onResume sets it again, even when the clipboard was empty.
		if (clipboardFresh) {
			clipboardFresh = false;

			ClipboardManager service = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Empty text is reported as null.
			if ((service != null) && (service.getText() != null)
					&& (service.getText().toString().length() > 0)) {

				retString = service.getText().toString();
			}

		}
		return retString;
	}

	/**
	 * Write the desired text string into the local clipboard.
	 * 
	 * @param newContent
	 *            the new string to be written
	 */
	public final void setClipboardText(final String newContent) {
		ClipboardManager service = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		service.setText(newContent);
	}

	/**
	 * Launch an URL-based action.
	 * 
	 * @param action
	 *            the intent action
	 * @param uri
	 *            the URL describing the action
	 */
	public final void launchAction(final String action, final String uri) {
		// startActivity throws ActivityNotFoundException when nothing handles the intent, and it
		// is not caught here.
		Uri u = Uri.parse(uri);
		Intent myIntent = new Intent(action, u);
		startActivity(myIntent);
	}

	/**
	 * Change the windowing state of our application.
	 * 
	 * @param fullscreen
	 *            true iff fullscreen is required
	 */
	public final void setFullscreenFlag(final boolean fullscreen) {
		if (fullscreen) {
			getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Change the displaying state of our application.
	 * 
	 * @param hide
	 *            passed on to the display
	 */
	public final void setDisplayFlag(boolean hide) {

		// display is assigned in onCreate, so this must not be called before then.
		display.setPaused(hide);
	}

}
