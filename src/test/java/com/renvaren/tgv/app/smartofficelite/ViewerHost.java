/*
 * Starts RenvarenViewer under Robolectric with an intent, gives its SurfaceView a 320 by 470
 * surface, and lets tests read the engine log from the byte offset it had when the host was made.
 * Each host records that offset before the activity is set up, so calls() and call() see exactly
 * what this viewer's start and later actions appended. Every host joins RUNNING until finish()
 * drives it through pause, stop and destroy; finishAll() then stops whatever a test left open. The
 * log path comes from ENGINE_LOG, which must be set when the class is first used.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays Android's part for the tests: starts the viewer, gives its display a surface, and reads
 * what the engine stand-in logged (the file named by ENGINE_LOG).
 */
final class ViewerHost {

    /**
     * Tests derive expected numbers from this surface size, for example a page buffer of 320 * 470
     * * 2 = 300,800.
     */
    static final int WIDTH = 320;
    static final int HEIGHT = 470;

    /**
     * Paths.get throws NullPointerException if ENGINE_LOG is unset, so the class then fails to
     * initialise.
     */
    private static final Path LOG = Paths.get(System.getenv("ENGINE_LOG"));

    /** The viewers started and not yet finished: the library's singletons outlive each test. */
    private static final List<ViewerHost> RUNNING = new ArrayList<>();

    final ActivityController<RenvarenViewer> controller;
    final RenvarenViewer viewer;
    /**
     * Byte length of the log when this host was made; lines appended after it belong to this
     * viewer.
     */
    private final long mark;

    private ViewerHost(Intent intent) {
        // The mark is taken before setup so that the engine calls made during create, start and
        // resume count as this host's.
        mark = logLength();
        controller = Robolectric.buildActivity(RenvarenViewer.class, intent).setup();
        viewer = controller.get();
        RUNNING.add(this);
    }

    /** Starts the viewer with writable storage and emits its surface size, as Android would. */
    static ViewerHost start(Intent intent) {
        // Mounted storage and an existing directory are set before the activity is built; create()
        // skips this so tests can choose another state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ViewerHost host = new ViewerHost(intent);
        host.emitSurface();
        return host;
    }

    /** Starts the viewer as the launcher does. */
    static ViewerHost start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Builds the viewer without a surface, with storage as the test set it. */
    static ViewerHost create(Intent intent) {
        return new ViewerHost(intent);
    }

    void emitSurface() {
        SurfaceView view = (SurfaceView) viewer.display;
        // Reports a surface change of RGBX_8888 at WIDTH by HEIGHT, then runs whatever the viewer
        // posted in response.
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, WIDTH, HEIGHT);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a dialog's button, as the user does, and runs what it posted. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Finishes the viewer as the user leaving it does. */
    void finish() {
        viewer.finish();
        // finish() only marks the activity as finishing, so the lifecycle is then driven to
        // destroy by hand.
        controller.pause().stop().destroy();
        RUNNING.remove(this);
    }

    /** Finishes every viewer a test left running. */
    static void finishAll() {
        // finish() removes the host from RUNNING, so the first entry changes on every pass and the
        // loop ends.
        while (!RUNNING.isEmpty()) {
            RUNNING.get(0).finish();
        }
    }

    /** The engine calls logged since this host was made. */
    List<String> calls() {
        return callsSince(mark);
    }

    /** The first logged call since this host was made that starts with prefix, or null. */
    String call(String prefix) {
        return call(mark, prefix);
    }

    /** The first call logged since mark that starts with prefix, or null. */
    static String call(long mark, String prefix) {
        for (String line : callsSince(mark)) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    static long logLength() {
        try {
            // A log that does not exist yet counts as length 0.
            return Files.exists(LOG) ? Files.size(LOG) : 0;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> callsSince(long mark) {
        try {
            byte[] all = Files.exists(LOG) ? Files.readAllBytes(LOG) : new byte[0];
            // mark is a byte offset and is cast to int. If the log is now shorter than mark, the
            // String constructor throws IndexOutOfBoundsException.
            String text = new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
            List<String> lines = new ArrayList<>();
            // Blank lines are dropped: "a\n\nb\n" gives [a, b].
            for (String line : text.split("\n")) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
