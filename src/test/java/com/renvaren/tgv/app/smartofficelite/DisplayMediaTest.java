/*
 * Checks the display surface, the video peer, screen capture and the engine's file access, each
 * from the side the engine sees. Tests start a viewer through ViewerHost and use Engine.fire to
 * call package-private peer methods as JNI would. They then check either the viewer's log of
 * native calls (through host.call and callsSince with a log mark) or the Android objects. Video
 * tests share the host, video and view fields set by prepareVideo. File tests register
 * DocumentProvider and read through TGVFile using the engine's /content/ path form.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.VideoView;

import com.renvaren.tgv.TGVBase;
import com.renvaren.tgv.lib.TGVDisplay;
import com.renvaren.tgv.lib.TGVFile;
import com.renvaren.tgv.lib.TGVVideo;
import com.renvaren.tgv.lib.screen.TGVScreen;
import com.renvaren.tgv.lib.screen.TGVScreenListener;
import com.renvaren.tgv.lib.screen.TGVScreenListenerAdapter;
import com.renvaren.tgv.lib.screen.TGVScreenPageChangeType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The display, the video peer, screen capture and the engine's file access. */
@RunWith(RobolectricTestRunner.class)
public class DisplayMediaTest {

    /**
     * Whence codes for fileSeek: 0 seeks from the start, 1 from the current place and 2 from the
     * end.
     */
    private static final int SET = 0;
    private static final int CUR = 1;
    private static final int END = 2;

    @After
    public void finishViewers() {
        ViewerHost.finishAll();
    }

    @Test
    public void surfaceSizeReachesTheEngineStartsItOnceAndItsFramesAreDrawn() {
        ViewerHost host = ViewerHost.start();
        // A non-null host.call means the named native call appears in the log. Here the log must
        // show a resize to the host size, the engine start and a full-frame update.
        assertNotNull(host.call("TGVScreen.nativeResize(" + ViewerHost.WIDTH + ", " + ViewerHost.HEIGHT + ", 0, 0)"));
        assertNotNull(host.call("TGVApp.nativeStart("));
        assertNotNull(host.call("-> screenUpdate(0, 0, " + ViewerHost.WIDTH + ", " + ViewerHost.HEIGHT + ")"));
        // The first pixel and the centre pixel of the shown frame must hold the values this
        // rendering produces.
        int[] buffer = ((TGVDisplay) host.viewer.display).screenGetBuffer();
        assertEquals(0xFF808080, buffer[0]);
        assertEquals(0xFFFFFFFF, buffer[ViewerHost.HEIGHT / 2 * ViewerHost.WIDTH + ViewerHost.WIDTH / 2]);
        // Only calls logged after this mark are compared below.
        long mark = ViewerHost.logLength();

        // A surface change to 300 by 400 must bring an enter/leave pair, a resize to the new size,
        // a redraw and a full update, in exactly that order.
        shadowOf((TGVDisplay) host.viewer.display).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, 300, 400);
        ViewerHost.idle();

        assertEquals(Arrays.asList("TGVApp.nativeEnterRenvaren()", "TGVApp.nativeLeaveRenvaren()",
                "TGVScreen.nativeResize(300, 400, 0, 0)", "TGVScreen.nativeRedraw()", "-> screenUpdate(0, 0, 300, 400)"),
                ViewerHost.callsSince(mark));
    }

    @Test
    public void pageChangesAndCompletedLayoutsReachScreenListeners() {
        ViewerHost.start();
        List<String> heard = new ArrayList<>();
        TGVScreenListener listener = new TGVScreenListenerAdapter() {
            @Override
            public void onPageChanged() {
                heard.add("page");
            }

            @Override
            public void onLayoutComplete() {
                heard.add("layout");
            }
        };
        // TGVScreen is a shared instance, so the listener is removed again to keep it from hearing
        // later tests' events.
        TGVScreen.getInstance().addListener(listener);
        Engine.fire(TGVScreen.getInstance(), "firePageChangeEvent", TGVScreenPageChangeType.NEXT.getValue(), 2);
        Engine.fire(TGVScreen.getInstance(), "fireLayoutCompleteEvent");
        TGVScreen.getInstance().removeListener(listener);

        // The page change must arrive before the layout completion, matching the order in which
        // they were fired.
        assertEquals(Arrays.asList("page", "layout"), heard);
    }

    private ViewerHost host;
    private TGVVideo video;
    private VideoView videoView;
    private ShadowVideoView view;
    /**
     * A bare MediaPlayer handed to the VideoView's listeners. It is only an argument here; it is
     * never played.
     */
    private final MediaPlayer player = new MediaPlayer();

    /** Starts the viewer and has the engine prepare a video in its video peer. */
    private void prepareVideo() {
        host = ViewerHost.start();
        // Scans the window host's children for the video peer. If several children are TGVVideo,
        // the last one wins.
        for (int i = 0; i < host.viewer.windowHost.getChildCount(); i++) {
            if (host.viewer.windowHost.getChildAt(i) instanceof TGVVideo) {
                video = (TGVVideo) host.viewer.windowHost.getChildAt(i);
            }
        }
        videoView = (VideoView) video.getChildAt(0);
        view = shadowOf(videoView);
        // The engine prepares the clip by path, and the VideoView must then be loading that path.
        Engine.fire(video, "prepare", "/sdcard/clip.mp4");
    }

    @Test
    public void engineDrivesTheVideoAndHearsPreparedEndAndError() {
        prepareVideo();
        assertEquals("/sdcard/clip.mp4", view.getVideoPath());
        // Delivering the prepared callback is what makes play succeed. Before it, play returns
        // false, as the next test shows.
        view.getOnPreparedListener().onPrepared(player);
        assertEquals(true, Engine.fire(video, "play"));
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        Engine.fire(video, "pausePlayback");
        assertEquals(ShadowVideoView.PAUSE, view.getCurrentVideoState());
        // A seek from the start to 1000 followed by a relative seek of 500 must leave the position
        // at 1000 + 500 = 1500.
        Engine.fire(video, "seekFromStart", 1000);
        Engine.fire(video, "seekRelative", 500);
        assertEquals(1500, videoView.getCurrentPosition());
        Engine.fire(video, "stop");
        assertEquals(ShadowVideoView.STOP, view.getCurrentVideoState());
        Engine.fire(video, "setLooping", false);
        view.getOnCompletionListener().onCompletion(player);
        // The error listener returns false, so Android's own error handling still runs.
        assertFalse(view.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        Engine.fire(video, "setVolume", 40);
        // 40 % of the music stream's 15 steps.
        assertEquals(6, ((AudioManager) video.getContext().getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC));

        // The prepared, end and error callbacks must each have reached the engine as a native
        // notify call.
        assertNotNull(host.call("TGVVideo.nativeNotifyPrepared()"));
        assertNotNull(host.call("TGVVideo.nativeNotifyEOF()"));
        assertNotNull(host.call("TGVVideo.nativeNotifyError()"));
    }

    @Test
    public void videoPlaysOnlyOncePreparedPausesFromPreparedAndLoopsUntilToldNot() {
        prepareVideo();
        // play before the prepared callback returns false and starts nothing.
        assertEquals(false, Engine.fire(video, "play"));
        assertFalse(videoView.isPlaying());
        view.getOnPreparedListener().onPrepared(player);
        // Pausing right after prepare, without play, still moves the view to the paused state.
        Engine.fire(video, "pausePlayback");
        assertEquals(ShadowVideoView.PAUSE, view.getCurrentVideoState());
        // Looping was never turned off here, so completion restarts playback instead of reporting
        // the end. That is why nativeNotifyEOF is absent below.
        view.getOnCompletionListener().onCompletion(player);

        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        assertNull(host.call("TGVVideo.nativeNotifyEOF()"));
        assertEquals(176, Engine.fire(video, "getVideoWidth"));
        assertEquals(144, Engine.fire(video, "getVideoHeight"));
    }

    /** Has the engine complete a capture of a blank screen and waits for the saver. */
    private static void capture() throws InterruptedException {
        // A blank RGB565 frame uses two bytes per pixel, so its row stride is WIDTH * 2 bytes.
        byte[] rgb565 = new byte[ViewerHost.WIDTH * ViewerHost.HEIGHT * 2];
        Engine.fire(TGVScreen.getInstance(), "fireScreenCaptureCompleteEvent", 0, rgb565.length, ViewerHost.WIDTH * 2, rgb565);
        // The capture is saved on a ScreenshotSaver thread. Each one is joined for up to ten
        // seconds, and the idle that follows runs whatever it posted back, such as a dialog.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ScreenshotSaver) {
                thread.join(10000);
            }
        }
        ViewerHost.idle();
    }

    @Test
    public void screenCaptureIsSavedAsAJpegOnExternalStorageOrItsFailureIsShown() throws Exception {
        ViewerHost host = ViewerHost.start();
        capture();

        // Only files named docviewer-*.jpg count, and exactly one must have been written.
        File[] shots = Environment.getExternalStorageDirectory().listFiles(
                (dir, name) -> name.startsWith("docviewer-") && name.endsWith(".jpg"));
        assertEquals(1, shots.length);
        BufferedImage image = ImageIO.read(shots[0]);
        assertEquals(ViewerHost.WIDTH, image.getWidth());
        assertEquals(ViewerHost.HEIGHT, image.getHeight());

        // External storage is pointed at the saved JPEG, which is a file and not a directory. The
        // second capture cannot be saved there, and an error dialog must show.
        ShadowEnvironment.setExternalStorageDirectory(shots[0].toPath());
        capture();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message only needs to begin with the storage error text, so anything appended after
        // it does not fail the test.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(host.viewer.getString(R.string.screenshot_error_storage)));
    }

    /**
     * Gives the provider a fresh two-page document and clears its list of handed-out descriptors,
     * then registers it under AUTHORITY before the TGVFile is built.
     */
    private static TGVFile contentFile(ViewerHost host) {
        DocumentProvider.file = DocumentProvider.document(2);
        DocumentProvider.opened.clear();
        Robolectric.setupContentProvider(DocumentProvider.class, DocumentProvider.AUTHORITY);
        return new TGVFile(host.viewer);
    }

    /**
     * The engine addresses a content URI as /content/<authority>/<path>/<name>. Here that is the
     * provider's doc/7 document named report.pdf.
     */
    private static final String PATH = "/content/" + DocumentProvider.AUTHORITY + "/doc/7/" + DocumentProvider.NAME;

    /**
     * fileRead returns how many bytes it filled, so the buffer is cut to that count. A read at the
     * end therefore yields an empty array.
     */
    private static byte[] read(TGVFile file, Object stream, int size) {
        byte[] buffer = new byte[size];
        int count = (Integer) Engine.fire(file, "fileRead", stream, buffer, size);
        return Arrays.copyOf(buffer, count);
    }

    @Test
    public void engineReadsAContentDocumentAndFindsExternalStorage() throws Exception {
        ViewerHost host = ViewerHost.start();
        TGVFile file = contentFile(host);
        byte[] bytes = Files.readAllBytes(DocumentProvider.file.toPath());

        Object stream = Engine.fire(file, "fileOpen", PATH);
        assertEquals(bytes.length, Engine.fire(file, "fileSize", stream));
        assertEquals("application/pdf", Engine.fire(file, "fileType", stream));
        assertArrayEquals(Arrays.copyOf(bytes, 8), read(file, stream, 8));
        assertEquals(2, Engine.fire(file, "fileSeek", stream, 2, SET));
        assertArrayEquals(Arrays.copyOfRange(bytes, 2, 5), read(file, stream, 3));
        // fileClose returns 0, and every descriptor the provider handed out must then be invalid.
        assertEquals(0, Engine.fire(file, "fileClose", stream));
        for (ParcelFileDescriptor descriptor : DocumentProvider.opened) {
            assertFalse(descriptor.getFileDescriptor().valid());
        }
        // A plain filesystem path, even to the same file, gets no stream from fileOpen.
        assertNull(Engine.fire(file, "fileOpen", DocumentProvider.file.getPath()));

        // fileSys is private in TGVBase, so it is read by reflection to ask for the external drive
        // path.
        Field fileSys = TGVBase.class.getDeclaredField("fileSys");
        fileSys.setAccessible(true);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                Engine.fire(fileSys.get(host.viewer), "getExternalDrivePath"));
    }

    @Test
    public void seekModesMoveTheStreamAndAFailedSeekKeepsItsPlace() throws Exception {
        ViewerHost host = ViewerHost.start();
        TGVFile file = contentFile(host);
        byte[] bytes = Files.readAllBytes(DocumentProvider.file.toPath());
        int length = bytes.length;
        Object stream = Engine.fire(file, "fileOpen", PATH);
        read(file, stream, 10);

        // After reading 10 bytes the place is 10, so a seek of 3 from the current place lands on
        // 13, and the read moves it to 15.
        assertEquals(13, Engine.fire(file, "fileSeek", stream, 3, CUR));
        assertArrayEquals(Arrays.copyOfRange(bytes, 13, 15), read(file, stream, 2));
        // Seeks before the start or past the end return -1. The read that follows still starts at
        // 15, which shows the place did not move.
        assertEquals(-1, Engine.fire(file, "fileSeek", stream, -1, SET));
        assertEquals(-1, Engine.fire(file, "fileSeek", stream, 1, END));
        assertArrayEquals(Arrays.copyOfRange(bytes, 15, 17), read(file, stream, 2));
        // From 17, a seek of -13 lands on 4.
        assertEquals(4, Engine.fire(file, "fileSeek", stream, -13, CUR));
        assertArrayEquals(Arrays.copyOfRange(bytes, 4, 6), read(file, stream, 2));
        assertEquals(length - 4, Engine.fire(file, "fileSeek", stream, -4, END));
        // At length - 4, a request for 8 bytes gets only the last 4, and the next read gets none.
        assertArrayEquals(Arrays.copyOfRange(bytes, length - 4, length), read(file, stream, 8));
        assertEquals(0, read(file, stream, 8).length);
        // A seek from the start to length + 100 is clamped to length rather than failing.
        assertEquals(length, Engine.fire(file, "fileSeek", stream, length + 100, SET));
        assertEquals(0, Engine.fire(file, "fileSeek", stream, 0, SET));
        assertArrayEquals(Arrays.copyOf(bytes, 4), read(file, stream, 4));
    }
}
