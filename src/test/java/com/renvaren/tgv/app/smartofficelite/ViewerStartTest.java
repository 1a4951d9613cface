/*
 * Checks RenvarenViewer's start, document handling, storage dialogs, hand-over to a full version,
 * menu key and shutdown. Each test starts viewers through ViewerHost and asserts on the engine
 * calls those viewers wrote to the log. Loops that start one viewer per case finish each viewer
 * before the next one starts. After every test, finishAll() destroys any viewer that was left
 * running, which matters because the library's singletons carry over from one test to the next.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.renvaren.tgv.lib.TGVKey;
import com.renvaren.tgv.lib.app.TGVApp;
import com.renvaren.tgv.lib.config.TGVConfig;
import com.renvaren.tgv.lib.request.TGVRequest;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewerStartTest {

    /**
     * This package is both the one named in the market URL and the one installFullVersion
     * installs.
     */
    private static final String FULL = "com.renvaren.tgv.app.smartoffice";

    private ViewerHost host;

    @After
    public void finishViewers() {
        // This also finishes viewers whose test failed before reaching its own finish().
        ViewerHost.finishAll();
    }

    private static Intent view(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Test
    public void launcherStartConfiguresAndStartsTheEngine() {
        host = ViewerHost.start();

        assertNotNull(host.call("TGVConfig.nativeSetInt(RenvarenConfig_panUpKey, " + TGVKey.UP.getValue() + ")"));
        // Expected buffer size is the surface area at two bytes per pixel: 320 * 470 * 2 =
        // 300,800.
        assertNotNull(host.call("TGVConfig.nativeSetInt(DispmanPageBufferSize, " + ViewerHost.WIDTH * ViewerHost.HEIGHT * 2 + ")"));
        // Dots per millimetre is the mean of the x and y dpi divided by 25.4, and the threshold is
        // 3 mm of it, truncated. At 160 dpi on both axes this gives 160 / 25.4 ≈ 6.30, and 18.9
        // truncates to 18.
        double dotsPerMm = (host.viewer.display.screenGetXdpi() + host.viewer.display.screenGetYdpi()) / 2.0 / 25.4;
        assertNotNull(host.call("TGVConfig.nativeSetInt(RenvarenInt_wanderThreshold, " + (int) (dotsPerMm * 3) + ")"));
        assertNotNull(host.call("TGVConfig.nativeSetString(RenvarenConfig_appMarketUrl, market://details?id=" + FULL + ")"));
        assertNotNull(host.call("TGVLocale.nativeSet(en-us)"));
        // A launcher start passes null as the document.
        assertNotNull(host.call("TGVApp.nativeStart(dispman-ue2fileviewer, null)"));
    }

    @Test
    public void fileDocumentOpensAndItsPagesAreKept() {
        File document = DocumentProvider.document(3);
        host = ViewerHost.start(view(Uri.fromFile(document)));

        assertNotNull(host.call("TGVApp.nativeStart(dispman-ue2fileviewer, " + document.getPath() + ")"));
        assertNotNull(host.call("-> fireDocumentOnScreenEvent(" + document.getName() + ")"));
        // The test expects the page count to equal the number passed to DocumentProvider.document.
        assertEquals(3, host.viewer.pageCount);
    }

    @Test
    public void contentDocumentIsNamedByItsProviderAndReadThroughTheApp() {
        DocumentProvider.file = DocumentProvider.document(2);
        Robolectric.setupContentProvider(DocumentProvider.class, DocumentProvider.AUTHORITY);
        host = ViewerHost.start(view(DocumentProvider.DOCUMENT));

        // A content URI reaches the engine as the path /content/<authority>/doc/7/<name>, not as
        // the file behind the provider.
        assertNotNull(host.call("TGVApp.nativeStart(dispman-ue2fileviewer, /content/"
                + DocumentProvider.AUTHORITY + "/doc/7/" + DocumentProvider.NAME + ")"));
        assertEquals(2, host.viewer.pageCount);
    }

    @Test
    public void secondDocumentIsLoadedIntoTheRunningEngine() {
        host = ViewerHost.start(view(Uri.fromFile(DocumentProvider.document(1))));
        File second = DocumentProvider.document(4);

        // The second VIEW intent goes to the running activity, and the test expects
        // nativeLoadDocument there rather than a second nativeStart. The prefix ends at ", " so
        // the second argument is not checked.
        host.controller.newIntent(view(Uri.fromFile(second)));
        ViewerHost.idle();

        assertNotNull(host.call("TGVApp.nativeLoadDocument(" + second.getPath() + ", "));
        assertEquals(4, host.viewer.pageCount);
    }

    @Test
    public void unreadableDocumentGivesTheEngineErrorAndNoCrash() {
        host = ViewerHost.start(view(Uri.fromFile(new File("/nonexistent/missing.pdf"))));

        assertNotNull(host.call("-> fireErrorCallback("));
        // An unreadable file should give an error callback from the engine while the activity
        // keeps running.
        assertFalse(host.viewer.isFinishing());
    }

    @Test
    public void withoutWritableStorageTheViewerSaysWhyAndOkFinishes() {
        String[][] cases = {
                { Environment.MEDIA_REMOVED, "no_sdcard_detected" },
                { Environment.MEDIA_SHARED, "sdcard_shared" } };
        for (String[] state : cases) {
            ShadowEnvironment.setExternalStorageState(state[0]);
            File storage = Environment.getExternalStorageDirectory();
            // The directory is deleted so the viewer finds none, whatever an earlier start
            // created.
            storage.delete();
            // create() is used because start() would reset the state to mounted.
            ViewerHost viewer = ViewerHost.create(new Intent(Intent.ACTION_MAIN));

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The second entry in each case names the string resource that the dialog is expected
            // to show.
            int id = state[1].equals("sdcard_shared") ? R.string.sdcard_shared : R.string.no_sdcard_detected;
            assertEquals(viewer.viewer.getString(id), shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ViewerHost.idle();
            assertTrue(viewer.viewer.isFinishing());
            viewer.finish();
        }
    }

    /**
     * Gives this app the signature "0a0b", then installs the full package with the given version
     * and signature. A launcher activity with a MAIN/LAUNCHER filter is added so an intent to
     * start the full package can resolve.
     */
    private static void installFullVersion(String versionName, String signature) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo own = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        own.signatures = new Signature[] { new Signature("0a0b") };
        shadowOf(pm).installPackage(own);

        PackageInfo full = new PackageInfo();
        full.packageName = FULL;
        full.versionName = versionName;
        full.signatures = new Signature[] { new Signature(signature) };
        shadowOf(pm).installPackage(full);
        ComponentName launcher = new ComponentName(FULL, FULL + ".Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void matchingFullVersionTakesOverTheIntent() throws Exception {
        // With version 2.0 and the same signature, the test expects the viewer to start the full
        // package's MAIN intent and finish.
        installFullVersion("2.0", "0a0b");
        host = ViewerHost.start();

        Intent started = shadowOf(host.viewer).getNextStartedActivity();
        assertEquals(FULL, started.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(host.viewer.isFinishing());
    }

    @Test
    public void fullVersionOneOrWithAnotherSignatureLeavesTheViewerRunning() throws Exception {
        // Neither version 1.9 with the same signature nor version 2.0 with a different one should
        // start anything.
        String[][] cases = { { "1.9", "0a0b" }, { "2.0", "0c0d" } };
        for (String[] fullVersion : cases) {
            installFullVersion(fullVersion[0], fullVersion[1]);
            ViewerHost viewer = ViewerHost.start();

            assertNull(shadowOf(viewer.viewer).getNextStartedActivity());
            assertFalse(viewer.viewer.isFinishing());
            viewer.finish();
        }
    }

    @Test
    public void menuKeySendsSoftKeyOneAndShowsNoMenu() {
        host = ViewerHost.start();
        int softKey = TGVKey.SOFT_KEY_1.getValue();

        View window = host.viewer.getWindow().getDecorView();
        // Key events go through the decor view, the same path a real key takes to the activity.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));

        assertNotNull(host.call("TGVApp.nativeKeyPress(" + softKey + ", 0)"));
        assertNotNull(host.call("TGVApp.nativeKeyRelease(" + softKey + ")"));
        // Returning false from onCreateOptionsMenu means Android shows no options menu.
        assertFalse(host.viewer.onCreateOptionsMenu(shadowOf(host.viewer).getOptionsMenu()));
    }

    @Test
    public void finishingRemovesListenersEmptiesTheDataFolderAndShutsTheEngineDown() throws IOException {
        host = ViewerHost.start();
        // A file is left in the data folder so the test can check that finishing deletes it.
        File data = host.viewer.getAppDataDirectory();
        data.mkdirs();
        File leftover = new File(data, "attachment.doc");
        leftover.createNewFile();

        host.finish();

        assertFalse(leftover.exists());
        assertNotNull(host.call("TGVApp.nativeShutDown()"));
        // The mark is taken after shutdown. Events fired afterwards at the engine singletons must
        // log nothing, which shows that the viewer's listeners were removed.
        long mark = ViewerHost.logLength();
        Engine.fire(TGVConfig.getInstance(), "fireConfigReadyEvent");
        Engine.fire(TGVRequest.getInstance(), "fireRequestGetClipboard", 5);
        Engine.fire(TGVApp.getInstance(), "fireSetFullScreen", true);
        // Comparing against "[]" prints any unexpected lines when the assertion fails.
        assertEquals("[]", ViewerHost.callsSince(mark).toString());
    }
}
