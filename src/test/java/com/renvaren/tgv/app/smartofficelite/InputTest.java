/*
 * Drives input from the Android side and checks what reaches the engine through the viewer's log
 * of native calls. Touches are built as MotionEvents and dispatched to the display view, keys go
 * to the window's decor view, text goes through the InputConnection the window host creates, and
 * storage changes arrive as broadcasts. Each test takes a log mark first and compares only the
 * calls made after it. Pointer calls carry TOUCHBASE plus the Android pointer id, the event time
 * of 100 and the coordinates.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.renvaren.tgv.TGVBase;
import com.renvaren.tgv.lib.TGVKey;
import com.renvaren.tgv.lib.TGVPointer;
import com.renvaren.tgv.lib.app.TGVApp;
import com.renvaren.tgv.lib.control.TGVControl;
import com.renvaren.tgv.lib.control.TGVControlState;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch, keys, inline text entry and storage broadcasts, from Android to the engine. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

    private ViewerHost host;
    private int base;

    @Before
    public void startViewer() {
        host = ViewerHost.start();
        // Engine pointer numbers are offset by TOUCHBASE, so Android pointer id 1 becomes base +
        // 1.
        base = TGVPointer.TOUCHBASE.getValue();
    }

    @After
    public void finishViewers() {
        ViewerHost.finishAll();
    }

    /** Delivers a touch to the display view, as Android does; pointers are {id, x, y}. */
    private void touch(int action, int... pointers) {
        // Pointers come as triples {id, x, y}, so nine ints make three pointers.
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[3 * i + 1];
            coords[i].y = pointers[3 * i + 2];
        }
        // The event time is fixed at 100, which is why 100 appears in every expected pointer call.
        MotionEvent event = MotionEvent.obtain(50, 100, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        ((View) host.viewer.display).dispatchTouchEvent(event);
        event.recycle();
    }

    private String pointer(String name, int id, int x, int y) {
        return "TGVApp.nativePointer" + name + "(" + (base + id) + ", 100, " + x + ", " + y + ")";
    }

    @Test
    public void touchAndASecondPointerReachTheEngine() {
        long mark = ViewerHost.logLength();
        touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 0, 15, 25);
        // The index shift marks pointer index 1 as the one going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 15, 25, 1, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 0, 16, 26, 1, 110, 210);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 16, 26, 1, 110, 210);
        touch(MotionEvent.ACTION_UP, 0, 16, 26);

        // A move carrying two pointers is sent as one move per pointer, in index order.
        String[] expected = { pointer("Down", 0, 10, 20), pointer("Move", 0, 15, 25), pointer("Down", 1, 100, 200),
                pointer("Move", 0, 16, 26), pointer("Move", 1, 110, 210), pointer("Up", 1, 110, 210),
                pointer("Up", 0, 16, 26) };
        assertEquals(Arrays.asList(expected), ViewerHost.callsSince(mark));
    }

    @Test
    public void pointsOutsideTheFrameAreDroppedAndUpsClamped() {
        Rect frame = new Rect();
        host.viewer.windowHost.getWindowVisibleDisplayFrame(frame);
        long mark = ViewerHost.logLength();

        // x = -5 and y = frame.height fall outside the frame, so those downs are dropped. A move
        // with x = frame.width is dropped too.
        touch(MotionEvent.ACTION_DOWN, 0, -5, 20);
        touch(MotionEvent.ACTION_DOWN, 0, 10, frame.height());
        touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 0, frame.width(), 20);
        // An up outside the frame is still sent, clamped: x becomes frame.width - 1 and y = -3
        // becomes 0.
        touch(MotionEvent.ACTION_UP, 0, frame.width() + 50, -3);

        assertEquals("[" + pointer("Down", 0, 10, 20) + ", " + pointer("Up", 0, frame.width() - 1, 0) + "]",
                ViewerHost.callsSince(mark).toString());
    }

    @Test
    public void pausingReleasesHeldPointersAtTheirLastPlace() {
        touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 10, 20, 1, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 0, 12, 22, 1, 102, 202);
        // With no index shift this lifts pointer index 0, leaving pointer 1 held at 102, 202.
        touch(MotionEvent.ACTION_POINTER_UP, 0, 12, 22, 1, 102, 202);
        long mark = ViewerHost.logLength();

        // Pausing must release the held pointer before the hidden notice.
        host.controller.pause();
        host.controller.resume();

        List<String> calls = ViewerHost.callsSince(mark);
        // Only the start and end of the call are checked, because the time in the middle is not
        // fixed.
        assertTrue(calls.get(0), calls.get(0).startsWith("TGVApp.nativePointerUp(" + (base + 1) + ", "));
        assertTrue(calls.get(0), calls.get(0).endsWith(", 102, 202)"));
        assertEquals("TGVApp.nativeHidden()", calls.get(1));
    }

    @Test
    public void aCancelledGestureReleasesHeldPointersAtTheirLastPlace() {
        touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 10, 20, 1, 100, 200);
        long mark = ViewerHost.logLength();

        // A cancel releases every held pointer at its last recorded place (10, 20 and 100, 200),
        // not at the coordinates the cancel carries.
        touch(MotionEvent.ACTION_CANCEL, 0, 12, 22, 1, 102, 202);

        assertEquals(Arrays.asList(pointer("Up", 0, 10, 20), pointer("Up", 1, 100, 200)), ViewerHost.callsSince(mark));
    }

    /** The engine's zoom: its level and focus are kept as the view state. */
    @Test
    public void aZoomIsKeptAsTheViewState() throws Exception {
        // The engine sends the zoom level and focus as longs. They must be stored unchanged as the
        // viewer's int fields.
        Engine.fire(TGVControl.getInstance(), "fireZoomEvent", 131072L, 100L, 200L, TGVControlState.END.getValue());

        int[] kept = new int[3];
        String[] fields = { "zoomLevel", "zoomFocusX", "zoomFocusY" };
        for (int i = 0; i < fields.length; i++) {
            Field field = TGVBase.class.getDeclaredField(fields[i]);
            field.setAccessible(true);
            kept[i] = field.getInt(host.viewer);
        }
        assertArrayEquals(new int[] { 131072, 100, 200 }, kept);
    }

    @Test
    public void aDownWithAllTenSlotsHeldIsNotSentButItsUpIs() {
        // Ten pointers, ids 0 to 9, fill every slot the viewer keeps.
        for (int id = 0; id < 10; id++) {
            touch(MotionEvent.ACTION_DOWN, id, 10 + id, 20);
        }
        long mark = ViewerHost.logLength();

        touch(MotionEvent.ACTION_DOWN, 10, 30, 40);
        touch(MotionEvent.ACTION_UP, 10, 30, 40);

        // With no slot free, the eleventh down is not sent, but its up still is.
        assertEquals("[" + pointer("Up", 10, 30, 40) + "]", ViewerHost.callsSince(mark).toString());
    }

    private void key(int keyCode) {
        // Keys go through the decor view, so they take the same route as real key input, and each
        // press is paired with a release.
        View window = host.viewer.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void charactersAndSpecialKeysReachTheEngineAndVolumeKeysDoNot() {
        Object[][] keys = { { KeyEvent.KEYCODE_A, (int) 'a' }, { KeyEvent.KEYCODE_DPAD_UP, TGVKey.UP },
                { KeyEvent.KEYCODE_DPAD_DOWN, TGVKey.DOWN }, { KeyEvent.KEYCODE_DPAD_LEFT, TGVKey.LEFT },
                { KeyEvent.KEYCODE_DPAD_RIGHT, TGVKey.RIGHT }, { KeyEvent.KEYCODE_BACK, TGVKey.BACK },
                { KeyEvent.KEYCODE_DEL, TGVKey.BACKSPACE }, { KeyEvent.KEYCODE_SEARCH, TGVKey.SEARCH },
                { KeyEvent.KEYCODE_DPAD_CENTER, TGVKey.DED_SELECT } };
        for (Object[] key : keys) {
            long mark = ViewerHost.logLength();
            key((Integer) key[0]);
            // A plain character is sent as its own code, and a special key as the TGVKey value.
            int code = key[1] instanceof TGVKey ? ((TGVKey) key[1]).getValue() : (Integer) key[1];
            assertEquals("[TGVApp.nativeKeyPress(" + code + ", 0), TGVApp.nativeKeyRelease(" + code + ")]",
                    ViewerHost.callsSince(mark).toString());
        }

        long mark = ViewerHost.logLength();
        for (int volume : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN }) {
            // Volume keys return false so the system still adjusts the volume, and they send
            // nothing to the engine.
            assertFalse(host.viewer.onKeyDown(volume, new KeyEvent(KeyEvent.ACTION_DOWN, volume)));
            assertFalse(host.viewer.onKeyUp(volume, new KeyEvent(KeyEvent.ACTION_UP, volume)));
        }
        assertEquals("[]", ViewerHost.callsSince(mark).toString());
    }

    private boolean keyboardShown() {
        InputMethodManager ime = (InputMethodManager) host.viewer.getSystemService(Context.INPUT_METHOD_SERVICE);
        return shadowOf(ime).isSoftInputVisible();
    }

    @Test
    public void inlineTextEntryOpensTheKeyboardAndImeTextReachesTheEngine() {
        TGVApp app = TGVApp.getInstance();
        // The second argument being true leads to a password input type, as the assertion below
        // checks.
        Engine.fire(app, "fireInlineTextEntryEvent", true, true, false);
        assertTrue(keyboardShown());

        EditorInfo editor = new EditorInfo();
        InputConnection ime = host.viewer.windowHost.onCreateInputConnection(editor);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, editor.inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD);
        long mark = ViewerHost.logLength();
        // nativeKeyboardVisible(true, false) is the first call logged after this, and precedes all
        // the text calls.
        ime.reportFullscreenMode(true);
        ime.commitText("Hi", 1);
        ime.setComposingText("wor", 1);
        // Finishing composition commits the composed text, so wor is sent a second time as
        // committed.
        ime.finishComposingText();
        // Deleting two characters before the cursor reaches the engine as two backspace characters
        // in a single commit.
        ime.deleteSurroundingText(2, 0);
        Engine.fire(app, "fireInlineTextEntryEvent", false, false, false);
        assertFalse(keyboardShown());

        assertEquals(Arrays.asList("TGVApp.nativeKeyboardVisible(true, false)", "TGVApp.nativeImeTextCommitted(Hi)",
                "TGVApp.nativeImeTextComposing(wor)", "TGVApp.nativeImeTextCommitted(wor)",
                "TGVApp.nativeImeTextCommitted(\b\b)", "TGVApp.nativeKeyboardVisible(false, false)"),
                ViewerHost.callsSince(mark));
    }

    @Test
    public void composingTextIsSentOnceWhenTheKeyboardCloses() {
        TGVApp app = TGVApp.getInstance();
        Engine.fire(app, "fireInlineTextEntryEvent", true, false, false);
        InputConnection ime = host.viewer.windowHost.onCreateInputConnection(new EditorInfo());
        // ab is committed once through commitText. Only cd is still composing when the keyboard
        // closes.
        ime.setComposingText("ab", 1);
        ime.commitText("ab", 1);
        ime.setComposingText("cd", 1);
        long mark = ViewerHost.logLength();

        Engine.fire(app, "fireInlineTextEntryEvent", false, false, false);

        // The open composition is committed once, before the engine hears the keyboard hide.
        assertEquals("[TGVApp.nativeImeTextCommitted(cd), TGVApp.nativeKeyboardVisible(false, false)]",
                ViewerHost.callsSince(mark).toString());
    }

    @Test
    public void storageMountAndUnmountReachTheEngineAsCardEvents() {
        // Both broadcasts name the external storage directory, and each one needs an idle before
        // its receiver runs.
        Uri storage = Uri.fromFile(Environment.getExternalStorageDirectory());
        long mark = ViewerHost.logLength();
        host.viewer.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, storage));
        ViewerHost.idle();
        host.viewer.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, storage));
        ViewerHost.idle();

        // Unmount reaches the engine as a card event with false and mount as one with true, in the
        // order they were sent.
        assertEquals("[TGVFileSys.nativeNotifyCardEvent(false), TGVFileSys.nativeNotifyCardEvent(true)]",
                ViewerHost.callsSince(mark).toString());
    }
}
