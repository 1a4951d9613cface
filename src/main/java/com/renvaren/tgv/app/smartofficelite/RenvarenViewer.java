/*
 * Runs the viewer activity that hosts the document engine held in app. onCreate checks external
 * storage, may hand the launch to an installed full version, sets the engine heap limit, and
 * registers listeners on the config, screen and request singletons and on app. onDisplayReady then
 * starts the engine, opening the intent's document if there is one, and documentOpen records that
 * start so later intents load into the running engine. onActivityResult completes the edit or
 * image request kept in pendingResult and reports it through request. tearDown undoes the setup
 * when the activity finishes or is destroyed.
 */
package com.renvaren.tgv.app.smartofficelite;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.renvaren.tgv.TGVBase;
import com.renvaren.tgv.lib.TGVCommandResult;
import com.renvaren.tgv.lib.TGVFile;
import com.renvaren.tgv.lib.TGVKey;
import com.renvaren.tgv.lib.TGVLog;
import com.renvaren.tgv.lib.app.AppListener;
import com.renvaren.tgv.lib.app.TGVAppLoadFlags;
import com.renvaren.tgv.lib.config.ConfigListener;
import com.renvaren.tgv.lib.config.TGVConfig;
import com.renvaren.tgv.lib.print.PrintInterface;
import com.renvaren.tgv.lib.request.GetImageEvent;
import com.renvaren.tgv.lib.request.MessageEditEvent;
import com.renvaren.tgv.lib.request.RequestListener;
import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestResultType;
import com.renvaren.tgv.lib.screen.TGVScreen;
import com.renvaren.tgv.lib.screen.TGVScreenListener;

import java.io.File;

public class RenvarenViewer extends TGVBase {

    /**
     * Treated as refusal in onActivityResult; it equals the platform's RESULT_CANCELED (0), so
     * every other code, RESULT_OK (-1) included, counts as acceptance.
     */
    private static final int RESULT_NONE = 0;
    private static final int DEFAULT_QUALITY = 25;
    private static final double SCALE_FACTOR = 3.0;

    private static int unusedCounter = 0;
    private static int defaultMode = 1;
    private static int alternateMode = 2;

    private static final String LOG_TAG = "RenvarenMobileOffice";

    /**
     * Request codes matched by the switch in onActivityResult; any other code is only logged.
     */
    static final int REQUEST_EDIT = 0x01;
    static final int REQUEST_GALLERY = 0x02;
    static final int REQUEST_CAMERA = 0x03;

    private boolean initialized = false;

    private TGVScreen screen;
    TGVConfig config;
    TGVRequest request;
    private SharedPreferences preferences;

    private TGVScreenListener   screenListener;
    private ConfigListener      configListener;
    private RequestListener     requestListener;
    private AppListener         appListener;

    /**
     * Request event awaiting an activity result; onActivityResult acts only if its type fits the
     * code, a MessageEditEvent for REQUEST_EDIT or a GetImageEvent for gallery and camera, and
     * otherwise notifies nothing.
     */
    Object pendingResult;

    boolean documentLoaded = false;
    /**
     * Set once the engine has started, cleared only by a successful shutDown or by resetInitState;
     * it chooses between loading into the engine and starting it.
     */
    private boolean documentOpen = false;
    private boolean startupDone = false;

    boolean outOfMemory = true;

    PrintInterface printer = null;

    int pageCount = 0;

    /**
     * With the engine running, the file is loaded into it and COMMAND_FAILED shows an error
     * dialog; otherwise the engine starts with the URI and documentOpen is set for any other
     * result, so a failed start leaves it false and the next call tries a start again.
     */
    private void loadDocument(Uri uri) {
        if (documentOpen) {
            if (app.loadDocumentFromUri(uri, this, TGVAppLoadFlags.STARTUP_FILE) == TGVCommandResult.COMMAND_FAILED) {
                showErrorDialog("Document failed to load");
            }
        } else if (app.startWithUri("dispman-ue2fileviewer", uri, this) != TGVCommandResult.COMMAND_FAILED) {
            documentOpen = true;
        }
    }

    /**
     * Clears the open flag after a failed start, so that the next display or intent starts the
     * viewer again rather than loading into it.
     */
    static void resetInitState(RenvarenViewer viewer) {
        viewer.documentOpen = false;
    }

    /**
     * The dialog's click handler finishes this activity, so the error ends the session.
     */
    public final void showErrorDialog(String message) {
        new ErrorDialog(this, message).show();
    }

    private static String getMarketUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    /**
     * Market URI for the full-version package, the same package onCreate probes for a launch
     * intent and a matching signature.
     */
    static String getFullVersionMarketUrl() {
        return "market://details?id=" + "com.renvaren.tgv.app.smartoffice";
    }

    /**
     * Fixed path on external storage used for every capture; the REQUEST_CAMERA branch copies this
     * file into the media store and then deletes it.
     */
    public static File getCameraImageFile() {
        return new File(Environment.getExternalStorageDirectory(), "tmpimage.jpg");
    }

    private static String getMarketUrlPrefix() {
        return "market://details?id=";
    }

    /**
     * Can run twice, from onPause while finishing and again from onDestroy; the null checks and
     * cleared fields make the second pass skip config, request and screen, and documentOpen,
     * cleared after a successful shutdown, keeps shutDown from running again.
     */
    private void tearDown() {
        File dataDir = getAppDataDirectory();
        if (dataDir.isDirectory()) {
            // Only direct entries go; File.delete cannot remove a non-empty subdirectory, which
            // stays behind.
            for (String file : dataDir.list()) {
                new File(dataDir, file).delete(); // Don't check return value. Ignore failures.
            }
        }
        if (app != null) {
            app.removeListener(appListener);
        }
        if (config != null) {
            config.removeListener(configListener);
            config = null;
        }
        if (request != null) {
            request.removeListener(requestListener);
            request = null;
        }
        if (screen != null) {
            screen.removeListener(screenListener);
            screen = null;
        }
        // If shutDown returns false the flag stays set, so a later pass tries again.
        if (documentOpen) {
            if (!app.shutDown()) {
                TGVLog.debug(LOG_TAG, "Failed to shut down");
            } else {
                documentOpen = false;
            }
        }
    }

    // Prefers "My Documents", then "Documents" (created if missing), else the storage root.
    static File getDocumentsDirectory() {
        File documentsDir = Environment.getExternalStorageDirectory();
        File myDocuments = new File(documentsDir, "My Documents");
        if (myDocuments.exists() && myDocuments.isDirectory()) {
            documentsDir = myDocuments;
        } else {
            File documents = new File(documentsDir, "Documents");
            // A file named Documents that is not a directory leaves the storage root as the
            // result.
            if (documents.exists()) {
                if (documents.isDirectory()) {
                    documentsDir = documents;
                }
            } else {
                // mkdirs returning false or throwing also leaves the storage root.
                try {
                    if (documents.mkdirs()) {
                        documentsDir = documents;
                    }
                } catch (Exception e) {
                    // Fall back to the storage root
                }
            }
        }
        return documentsDir;
    }

    /**
     * The app's folder under Android/data on external storage. tearDown() empties it on
     * teardown.
     */
    final File getAppDataDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + getPackageName());
    }

    @Override
    public final void onCheckStarted() {
    }

    @Override
    public final void onCheckPassed() {
        // Dialog id 0 is built in onCreateDialog as the invalid-license market dialog whose
        // dismissal goes to DismissFinishListener.
        showDialog(0);
    }

    @Override
    public final void onCheckFinished() {
        TGVLog.debug(LOG_TAG, "noCheckMade");
    }

    @Override
    public final void onDisplayReady() {

        // getIntent returns the newest intent, because onNewIntent calls setIntent before this
        // runs.
        Intent intent = getIntent();
        TGVLog.debug(LOG_TAG, "onViewReady(), MIME type:" + intent.getType());

        // Check if the Activity received an intent with a File. If not, start the file viewer without one
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            loadDocument(intent.getData());
        } else if (app.start("dispman-ue2fileviewer", this) != TGVCommandResult.COMMAND_FAILED) {
            documentOpen = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each branch completes the event in pendingResult and hands it back through request; a
        // mismatched event type drops the result.
        switch (requestCode) {
            case REQUEST_EDIT: {
                if (pendingResult instanceof MessageEditEvent) {
                    MessageEditEvent messageEdit = (MessageEditEvent) pendingResult;
                    TGVLog.debug(LOG_TAG, "Received ACTIVITY_MESSAGE_EDIT, resultCode " + resultCode);
                    // Only the result code decides; the returned Intent is not read for edits.
                    if (resultCode != RESULT_NONE) {
                        messageEdit.setResultType(TGVRequestResultType.ACCEPTED);
                    } else {
                        TGVLog.debug(LOG_TAG, "Rejecting result - Return Code == 0");
                        messageEdit.setResultType(TGVRequestResultType.REJECTED);
                    }
                    request.notifyMessageEdit(messageEdit);
                }
                break;
            }
            case REQUEST_GALLERY: {
                if (pendingResult instanceof GetImageEvent) {
                    GetImageEvent imageEvent = (GetImageEvent) pendingResult;
                    TGVLog.debug(LOG_TAG, "Received ACTIVITY_GET_IMAGE_GALLERY, resultCode " + resultCode);
                    if (resultCode != RESULT_NONE) {
                        imageEvent.setResultType(TGVRequestResultType.ACCEPTED);
                        // Until the cursor lookup succeeds, the URI's encoded path is the fallback
                        // result. If the query throws, returns null, has no file path column or
                        // no row, that path is what the engine receives.
                        Uri selectedImageUri = data.getData();
                        String selectedImagePath = selectedImageUri.getEncodedPath();
                        // Resolve the file path behind the content URI
                        String[] projection = { MediaStore.Images.Media.DATA };
                        Cursor cursor = null;
                        try {
                            // Both query paths ask only for the file path column; an exception is
                            // printed and leaves cursor null, keeping the fallback.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                TGVLog.debug(LOG_TAG, "Using getContentResolver().query");
                                // From Honeycomb on managedQuery is deprecated, so query the content resolver directly.
                                cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                            } else {
                                TGVLog.debug(LOG_TAG, "Using managedQuery");
                                // Before Honeycomb use managedQuery.
                                cursor = managedQuery(selectedImageUri, projection, null, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            // getColumnIndex gives -1 for a missing column and moveToFirst is
                            // false on an empty cursor; either keeps the encoded path.
                            if (column_index >= 0 && cursor.moveToFirst()) {

                                selectedImagePath = cursor.getString(column_index);
                            }
                            cursor.close();
                        }
                        TGVLog.debug(LOG_TAG, "Image path: " + selectedImagePath);
                        imageEvent.setResult(selectedImagePath);
                    } else {
                        imageEvent.setResultType(TGVRequestResultType.REJECTED);
                    }
                    // Notified for acceptance and rejection alike, so the engine gets an answer
                    // for this request.
                    request.notifyGetImage(imageEvent);
                }
                break;
            }
            case REQUEST_CAMERA: {
                if (pendingResult instanceof GetImageEvent) {
                    GetImageEvent imageEvent = (GetImageEvent) pendingResult;
                    TGVLog.debug(LOG_TAG, "Received ACTIVITY_GET_IMAGE_CAMERA, resultCode " + resultCode);
                    // Unlike the gallery branch, acceptance waits until a path is found: a zero
                    // code or a null path both reject.
                    if (resultCode != RESULT_NONE) {

                        Uri selectedImageUri = null;
                        try {
                            File image = getCameraImageFile();
                            String imagePath = image.getAbsolutePath();
                            // insertImage reads the captured file and returns the new content URI
                            // as a string, so the file is deleted only afterwards. Any exception
                            // here leaves selectedImageUri null, skips the delete and ends in
                            // rejection.
                            String newUrl = MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, null, null);
                            selectedImageUri = Uri.parse(newUrl);
                            if (!image.delete()) {
                                TGVLog.debug(LOG_TAG, "Failed to delete " + image);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Starts null so a failed insert rejects; once a URI exists its encoded
                        // path is the fallback result.
                        String selectedImagePath = null;
                        if (selectedImageUri != null) {
                            selectedImagePath = selectedImageUri.getEncodedPath();
                            // Resolve the file path behind the content URI
                            String[] projection = { MediaStore.Images.Media.DATA };
                            Cursor cursor = null;
                            try {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                    TGVLog.debug(LOG_TAG, "Using getContentResolver().query");
                                    // From Honeycomb on managedQuery is deprecated, so query the content resolver directly.
                                    cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                                } else {
                                    TGVLog.debug(LOG_TAG, "Using managedQuery");
                                    // Before Honeycomb use managedQuery.
                                    cursor = managedQuery(selectedImageUri, projection, null, null, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (cursor != null) {
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                try {
                                    // With no row, getString throws, the exception is caught and
                                    // the encoded path stays the result; finally closes the cursor
                                    // on both paths.
                                    cursor.moveToFirst();
                                    selectedImagePath = cursor.getString(column_index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    cursor.close();
                                }
                            }
                        }
                        if (selectedImagePath != null) {
                            TGVLog.debug(LOG_TAG, "Image path: " + selectedImagePath);
                            imageEvent.setResultType(TGVRequestResultType.ACCEPTED);
                            imageEvent.setResult(selectedImagePath);
                        } else {
                            TGVLog.debug(LOG_TAG, "Rejecting result - Image path is null");
                            imageEvent.setResultType(TGVRequestResultType.REJECTED);
                        }

                    } else {
                        TGVLog.debug(LOG_TAG, "Rejecting result - Return Code == 0");
                        imageEvent.setResultType(TGVRequestResultType.REJECTED);
                    }
                    request.notifyGetImage(imageEvent);
                }
                break;
            }
            default: {
                TGVLog.debug(LOG_TAG, "Received unknown requestCode " + requestCode + ", resultCode " + resultCode);
            }
        }

    }

    /**
     * Listed device models are refused outright; otherwise the renderer string must contain one of
     * the matched names, one of which also needs a number of at least 205 after it. Any other
     * renderer gives false.
     */
    @Override
    protected final boolean isGlRendererSupported(String rendererString) {
        boolean isUnsupportedModel = false;
        // Device models that are not supported
        String[] notSupportedList = {"A853", "A854", "A855", "Droid", "Milestone"};
        for (String notSupportedItem : notSupportedList) {
            if (Build.MODEL.equals(notSupportedItem)) {
                isUnsupportedModel = true;
                break;
            }
        }
        boolean result;
        if (isUnsupportedModel) {
            result = false;
        } else {
            // GLES renderers known to produce acceptable results
            if (rendererString.contains("PowerVR SGX")) {
                result = true;
            } else if (rendererString.contains("Adreno")) {
                // If we see Adreno 205 or above then yes it is supported
                int startSearch = rendererString.indexOf("Adreno") + 7;
                // The scan starts one character past the six-letter name and skips non-digits: for
                // the name followed by " (TM) 320" it lands on '3', parses 320 and returns true,
                // while " 200" parses 200 and gives false. Text after the digits makes parseInt
                // throw, and no digit makes charAt run past the end; both are caught as false.
                try {
                    while (((rendererString.charAt(startSearch) < '0') || (rendererString.charAt(startSearch) > '9')) && (startSearch < rendererString.length())) {
                        startSearch += 1;
                    }
                    final String stringGpuVersion = rendererString.substring(startSearch);
                    final int gpuVersion = Integer.parseInt(stringGpuVersion);
                    result = (gpuVersion >= 205);
                } catch (Exception e) {
                    result = false;
                }
            } else if (rendererString.contains("NVIDIA")) {
                result = true;
            } else result = rendererString.contains("Mali");
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Storage is read before super.onCreate; the check below skips view intents, so opening a
        // file works without writable storage.
        File sdcard = Environment.getExternalStorageDirectory();
        String sdcardState = Environment.getExternalStorageState();
        Intent intent = getIntent();

        super.onCreate(savedInstanceState);
        if (! Intent.ACTION_VIEW.equals(intent.getAction()) && (sdcard == null || ! sdcard.canWrite())) {
            // MEDIA_SHARED, storage mounted elsewhere such as over USB, gets its own message;
            // other states show the no-storage one. None of the setup in the else branch runs, and
            // clicking the dialog finishes the activity.
            if (sdcardState.equals(Environment.MEDIA_SHARED)) {
                showErrorDialog(getString(R.string.sdcard_shared));
            } else {
                showErrorDialog(getString(R.string.no_sdcard_detected));
            }
        } else {

            // Detect the full version
            Intent fullVersion = null;
            // A missing package gives a null launch intent and an exception is logged the same
            // way, so both leave fullVersion null.
            PackageManager pm = getPackageManager();
            try {
                fullVersion = pm.getLaunchIntentForPackage("com.renvaren.tgv.app.smartoffice");
            } catch (Exception e) {
                TGVLog.debug("Renvaren", "Full PSO not detected.");
            }
            if (fullVersion == null) {
                TGVLog.debug("Renvaren", "Full PSO not detected.");
            } else {
                TGVLog.debug("Renvaren", "Full PSO detected.");

                // Hurray we have full version, now lets test for the signature
                if (pm.checkSignatures("com.renvaren.tgv.app.smartoffice", "com.renvaren.tgv.app.smartofficelite") == PackageManager.SIGNATURE_MATCH) {
                    TGVLog.debug("Renvaren", "Lite/FUll Signatures match. Launching full version");

                    // This fallback makes a failed version lookup count as a 1.x full version,
                    // which does not take over.
                    String versionName = "1.0.0";
                    try {
                        versionName = pm.getPackageInfo("com.renvaren.tgv.app.smartoffice", 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        TGVLog.debug("Renvaren", "Unable to get Full version name.");
                    }
                    // Only a full version whose name does not start with "1." takes over,
                    // receiving this same intent with any view data. finish() does not return
                    // early, so the setup below still runs.
                    if (!versionName.startsWith("1.")) {
                        intent.setComponent(fullVersion.getComponent());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            int maxHeap = 32768;
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                TGVLog.debug("Renvaren", "Error: getMaxHeap could not obtain ACTIVITY_SERVICE");
            } else {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // Three quarters of the bytes above the low-memory threshold, in KB: with
                // 104857600 bytes above it, 3 * 104857600 / 4096 = 76800 KB replaces the 32768
                // floor; a smaller or negative estimate keeps 32768.
                long myHeapKb = 3L * (memoryInfo.availMem - memoryInfo.threshold) / 4096L;
                if (myHeapKb > (long) maxHeap) {
                    maxHeap = (int) myHeapKb;
                }
                TGVLog.debug("Renvaren", "Maximum Heap Size: " + maxHeap + " KB");
            }
            // The heap limit is set before the expanding heap is turned on.
            app.setHeapLimit(maxHeap);

            app.setExpandingHeap();

            preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Each listener is kept in a field so tearDown can remove that same instance from the
            // shared singleton.
            config = TGVConfig.getInstance();
            config.addListener(configListener = new ViewerConfigurator(this));

            screen = TGVScreen.getInstance();
            screen.addListener(screenListener = new ViewerScreenListener(this));

            request = TGVRequest.getInstance();
            request.addListener(requestListener = new RequestHandler(this));

            app.addListener(appListener = new AppEventListener(this));

            new TGVFile(this);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Id 0 is the invalid-license market dialog and 2 the trial-ended one, each with its own
        // dismiss listener; 1 is TryoutDialog with none; other ids return null.
        switch(id) {
            case 0:
                dialog = new MarketLinkDialog(this, R.string.invalid_license, R.string.more);
                dialog.setOnDismissListener(new DismissFinishListener(this));
                break;
            case 1:
                dialog = new TryoutDialog(this);
                break;
            case 2:
                dialog = new MarketLinkDialog(this, R.string.trial_ended, R.string.buy);
                dialog.setOnDismissListener(new DismissFinishListenerAlt(this));
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        super.onCreateOptionsMenu(menu);
        TGVLog.debug(LOG_TAG, "onCreateOptionsMenu");

        // Press and release soft key 1 in the engine instead
        app.keyPress(TGVKey.SOFT_KEY_1);
        // Release follows press at once, so every menu request reaches the engine as one complete
        // key stroke.
        app.keyRelease(TGVKey.SOFT_KEY_1);

        // Returning false keeps the system options menu from showing
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If onPause already tore down while finishing, this pass repeats only the steps its
        // guards still allow.
        tearDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Used to disable the default menu displayed via the physical menu button.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TGVLog.debug(LOG_TAG, "onNewIntent");
        // If a new intent is received after viewing a document, load the new document,
        // otherwise wait for onViewReady
        setIntent(intent);
        // setIntent runs first so onDisplayReady sees this intent if the engine has not started;
        // once running, only view intents load, others are ignored.
        if (documentOpen && Intent.ACTION_VIEW.equals(intent.getAction())) {
            loadDocument(intent.getData());
        }
    }

    // This method is called when the activity gets put into the background.
    @Override
    public void onPause() {
        TGVLog.debug("", "RenvarenViewer onPause:" + isFinishing());
        // Teardown runs here, before super.onPause, only when finishing, so engine shutdown is not
        // left to onDestroy; an ordinary pause keeps all state.
        if (isFinishing()) {
            tearDown();
        }
        super.onPause();
    }

}
