/*
 * Checks how the viewer answers the engine's app events. Each test starts a fresh viewer through
 * ViewerHost and has Engine invoke one of TGVApp's fire methods by name, passing the engine's int
 * codes. It then checks the Android side: the latest alert dialog, window flags, requested
 * orientation, clipboard, started intents or viewer fields. Engine.fire idles the main looper
 * after the call, so whatever the viewer posts has run before each assertion. finishViewers closes
 * every viewer so that no state carries into the next test.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.ClipboardManager;
import android.view.WindowManager;

import com.renvaren.tgv.lib.app.TGVApp;
import com.renvaren.tgv.lib.app.TGVAppCharSet;
import com.renvaren.tgv.lib.app.TGVAppInitFailedCode;
import com.renvaren.tgv.lib.app.TGVAppLoadedStatus;
import com.renvaren.tgv.lib.app.TGVAppScreenOrientation;
import com.renvaren.tgv.lib.app.TGVAppShutdownType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The engine's app events, raised as the engine raises them, and what the viewer does. */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    private RenvarenViewer viewer;
    private TGVApp app;

    @Before
    public void startViewer() {
        viewer = ViewerHost.start().viewer;
        // TGVApp is taken through getInstance, so every test fires events on the same shared peer.
        app = TGVApp.getInstance();
    }

    @After
    public void finishViewers() {
        ViewerHost.finishAll();
    }

    /**
     * Reads the message of whichever alert dialog was shown last, so it reflects only the most
     * recent event.
     */
    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void initFailureShowsTheDialogForItsCode() {
        // Pairs each init-failure code with the string resource its dialog must show. EPAGE has no
        // message of its own and falls to the unknown-error text.
        Object[][] cases = {
                { TGVAppInitFailedCode.APP, R.string.init_error_app },
                { TGVAppInitFailedCode.LICENSE, R.string.init_error_license },
                { TGVAppInitFailedCode.RENVAREN_CONTEXT, R.string.init_error_memory },
                { TGVAppInitFailedCode.THREAD_MODEL, R.string.init_error_threads },
                { TGVAppInitFailedCode.EPAGE, R.string.init_error_unknown } };
        for (Object[] failure : cases) {
            // The enum constant is turned into its int with getValue, because the engine passes
            // raw codes rather than Java enums.
            Engine.fire(app, "fireInitFailedEvent", ((TGVAppInitFailedCode) failure[0]).getValue());
            assertEquals(viewer.getString((Integer) failure[1]), dialogMessage());
        }
    }

    @Test
    public void fatalErrorShowsItsDialogAndOkFinishes() {
        Engine.fire(app, "fireFatalErrorCallback");

        assertEquals(viewer.getString(R.string.error_msg_fatal), dialogMessage());
        // Clicks the dialog's positive button. The idle that follows lets the resulting finish run
        // before isFinishing is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ViewerHost.idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void requestedOrientationIsApplied() {
        Engine.fire(app, "fireSetRequestedOrientation", TGVAppScreenOrientation.LANDSCAPE.getValue());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());

        Engine.fire(app, "fireSetRequestedOrientation", TGVAppScreenOrientation.PORTRAIT.getValue());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, viewer.getRequestedOrientation());

        // -1 matches none of the orientation codes, and the viewer answers it with
        // SCREEN_ORIENTATION_UNSPECIFIED.
        Engine.fire(app, "fireSetRequestedOrientation", -1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, viewer.getRequestedOrientation());
    }

    @Test
    public void fullScreenIsTurnedOnAndOff() {
        Engine.fire(app, "fireSetFullScreen", true);
        assertTrue(fullScreen());

        Engine.fire(app, "fireSetFullScreen", false);
        assertFalse(fullScreen());
    }

    /**
     * Full screen is judged only by the FLAG_FULLSCREEN bit of the window's layout flags.
     */
    private boolean fullScreen() {
        int flags = viewer.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void clipboardTextIsSet() {
        Engine.fire(app, "fireSetClipboardText", "copied from the document");

        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied from the document", clipboard.getText().toString());
    }

    @Test
    public void startActivityOpensTheUrlAsABrowsableIntent() {
        // The action and URL arrive as plain strings. The started intent must carry both and be
        // marked browsable.
        Engine.fire(app, "fireStartActivityWithIntent", Intent.ACTION_VIEW, "http://example.com/help");

        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/help", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void shutdownRequestFinishesTheViewer() {
        // A request to resume the host application must leave the viewer running. Only the
        // shutdown type finishes it.
        Engine.fire(app, "fireRequestShutdownEvent", TGVAppShutdownType.RESUME_HOST_APPLICATION.getValue());
        assertFalse(viewer.isFinishing());

        Engine.fire(app, "fireRequestShutdownEvent", TGVAppShutdownType.SHUTDOWN_HOST_APPLICATION.getValue());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pageCountIsKeptForPrinting() {
        // Only the second argument, 12, is checked; it must become the viewer's pageCount.
        Engine.fire(app, "firePagesChangedCallback", 1, 12);

        assertEquals(12, viewer.pageCount);
    }

    @Test
    public void documentLoadedReArmsTheClipboard() {
        // Puts the clipboard state into its stale form first, so the test can show that the loaded
        // event resets it.
        viewer.clipboardFresh = false;
        viewer.pendingText = "pasted before";

        // A fully loaded document with UTF-8 charset. The other flags and counts are the plain
        // values the handler accepts.
        Engine.fire(app, "fireDocumentLoadedEvent", TGVAppLoadedStatus.FULLY_LOADED.getValue(), 1, false, false,
                false, 1, TGVAppCharSet.UTF8.getValue(), 0);

        assertTrue(viewer.clipboardFresh);
        assertNull(viewer.pendingText);
    }
}
