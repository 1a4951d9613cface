/*
 * Robolectric tests that fire engine requests at the TGVRequest singleton and check two things:
 * the UI the viewer raises, and the notify line it logs back. The UI covers the string and cell
 * editors, the image picker and camera intents, and the message chooser. Dialogs are driven by
 * clicking buttons or pressing back, and started activities by results fed through the shadow
 * activity. Each answer is read from the ViewerHost call log by method name and request id, and
 * the cell test relies on the earliest line being returned when an id repeats.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvaren.tgv.lib.request.FormulaCategory;
import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestExcelCellCategory;
import com.renvaren.tgv.lib.request.TGVRequestImageType;
import com.renvaren.tgv.lib.request.TGVRequestResultType;
import com.renvaren.tgv.lib.request.TGVRequestTransitionResponse;
import com.renvaren.tgv.lib.request.TGVRequestTransitionType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Requests raised as the engine raises them, and the answers the engine receives. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private ViewerHost host;
    private RenvarenViewer viewer;
    private TGVRequest request;

    @Before
    public void startViewer() {
        host = ViewerHost.start();
        viewer = host.viewer;
        // Every request in these tests is fired on this one singleton.
        request = TGVRequest.getInstance();
    }

    /** The answer's result type as the engine receives it. */
    private static String result(TGVRequestResultType type) {
        // The concatenation turns the type's int value into the text that appears in logged calls.
        return "" + type.getValue();
    }

    @After
    public void finishViewers() {
        ViewerHost.finishAll();
    }

    private String answer(String name, int id) {
        // The trailing ", " keeps id 1 from matching ids such as 10.
        return host.call("TGVRequest." + name + "(" + id + ", ");
    }

    @Test
    public void transitionIsAccepted() {
        // Request id 1 carries a URL, the "_self" target, a flag and the normal transition type;
        // the answer must be ACCEPT.
        Engine.fire(request, "fireRequestTransitionEvent", 1, "http://example.com/a", "_self", true,
                TGVRequestTransitionType.NORMAL.getValue());

        assertEquals("TGVRequest.nativeNotifyTransition(1, " + TGVRequestTransitionResponse.ACCEPT.getValue() + ")",
                answer("nativeNotifyTransition", 1));
    }

    @Test
    public void clipboardIsOfferedOncePerReArmAndOnlyWhenChanged() {
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("first");

        Engine.fire(request, "fireRequestGetClipboard", 1);
        Engine.fire(request, "fireRequestGetClipboard", 2);
        // Each pause and resume re-arms the offer: request 1 gets "first", but request 2 gets null
        // because nothing re-armed it, and request 3 gets null because the text is unchanged.
        host.controller.pause().resume();
        Engine.fire(request, "fireRequestGetClipboard", 3);
        clipboard.setText("second");
        host.controller.pause().resume();
        Engine.fire(request, "fireRequestGetClipboard", 4);
        // After a change to empty text the resumed offer still answers null, so empty counts as
        // nothing to offer.
        clipboard.setText("");
        host.controller.pause().resume();
        Engine.fire(request, "fireRequestGetClipboard", 5);

        assertEquals("TGVRequest.nativeNotifyGetClipboard(1, " + result(TGVRequestResultType.ACCEPTED) + ", first)", answer("nativeNotifyGetClipboard", 1));
        assertTrue(answer("nativeNotifyGetClipboard", 2).endsWith(", null)"));
        assertTrue(answer("nativeNotifyGetClipboard", 3).endsWith(", null)"));
        assertTrue(answer("nativeNotifyGetClipboard", 4).endsWith(", second)"));
        assertTrue(answer("nativeNotifyGetClipboard", 5).endsWith(", null)"));
    }

    private AlertDialog editString(int id, boolean multiLine, boolean password) {
        // Arguments are the id, the original text, the dialog title, a 12-character limit, and the
        // multi-line and password flags.
        Engine.fire(request, "fireRequestString", id, "original", "Name", 12, multiLine, password);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void stringDialogSendsTheEditedTextOrRejectsWithTheOriginal() {
        AlertDialog dialog = editString(1, true, false);
        EditText field = (EditText) shadowOf(dialog).getView();
        assertEquals("Name", shadowOf(dialog).getTitle().toString());
        assertEquals("original", field.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, field.getInputType());
        field.setText("a much longer name than allowed");
        // The field caps input at 12 characters, so "a much longer name than allowed" is kept as
        // "a much longe".
        assertEquals("a much longe", field.getText().toString());
        ViewerHost.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("TGVRequest.nativeNotifyString(1, " + result(TGVRequestResultType.ACCEPTED) + ", a much longe)", answer("nativeNotifyString", 1));

        dialog = editString(2, false, true);
        field = (EditText) shadowOf(dialog).getView();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        field.setText("changed");
        // Cancel answers REJECTED with the original text even though the field was edited.
        ViewerHost.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("TGVRequest.nativeNotifyString(2, " + result(TGVRequestResultType.REJECTED) + ", original)", answer("nativeNotifyString", 2));

        dialog = editString(3, false, false);
        // Back cancels the dialog; idling runs the posted callbacks, so the rejection is logged
        // before the check.
        dialog.onBackPressed();
        ViewerHost.idle();
        assertEquals("TGVRequest.nativeNotifyString(3, " + result(TGVRequestResultType.REJECTED) + ", original)", answer("nativeNotifyString", 3));
    }

    private AlertDialog editCell(int id, String value, TGVRequestExcelCellCategory category) {
        Object[] choices = {
                new FormulaCategory("Maths", new String[] { "SUM", "ABS" }, new String[] { "Adds", "Absolute" }),
                new FormulaCategory("Text", new String[] { "LEN" }, new String[] { "Length" }) };
        // Arguments are the id, the cell value, the sheet name (used as the title), 0, false, the
        // cell category and two formula groups.
        Engine.fire(request, "fireRequestExcelCellEdit", id, value, "Sheet1", 0, false, category.getValue(), choices);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static LinearLayout row(AlertDialog dialog) {
        return (LinearLayout) shadowOf(dialog).getView();
    }

    private static EditText cell(AlertDialog dialog) {
        LinearLayout row = row(dialog);
        // The editor is the only child of the ScrollView that is the row's last child.
        return (EditText) ((ScrollView) row.getChildAt(row.getChildCount() - 1)).getChildAt(0);
    }

    /**
     * Returns null when no direct child button has that label, which is how the tests see that the
     * "abc" button is gone.
     */
    private static Button button(AlertDialog dialog, String text) {
        LinearLayout row = row(dialog);
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                return (Button) child;
            }
        }
        return null;
    }

    @Test
    public void cellDialogPicksTheKeyboardAndInsertsFunctions() {
        AlertDialog dialog = editCell(1, "-3.5", TGVRequestExcelCellCategory.NUMBER);
        assertEquals("Sheet1", shadowOf(dialog).getTitle().toString());
        // A NUMBER cell opens with a signed decimal keypad and keeps its value "-3.5".
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                cell(dialog).getInputType());
        // "abc" switches the cell to multi-line text and removes itself, so the keyboard cannot be
        // switched back.
        button(dialog, "abc").performClick();
        assertNull(button(dialog, "abc"));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, cell(dialog).getInputType());
        assertEquals("-3.5", cell(dialog).getText().toString());
        cell(dialog).setText("-4");
        ViewerHost.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("TGVRequest.nativeNotifyExcelCellEdit(1, " + result(TGVRequestResultType.ACCEPTED) + ", -4)", answer("nativeNotifyExcelCellEdit", 1));

        dialog = editCell(2, "", TGVRequestExcelCellCategory.GENERAL);
        // A GENERAL cell is already plain text, so it gets no "abc" button.
        assertNull(button(dialog, "abc"));
        assertEquals(InputType.TYPE_CLASS_TEXT, cell(dialog).getInputType());
        button(dialog, "f(x)").performClick();
        // "f(x)" opens a separate dialog whose content is an expandable list of the formula
        // groups.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ExpandableListView functions = (ExpandableListView) content.getChildAt(0);
        assertEquals(2, functions.getExpandableListAdapter().getGroupCount());
        assertEquals("Maths", functions.getExpandableListAdapter().getGroup(0).toString());
        functions.expandGroup(0);
        functions.expandGroup(1);
        // Expanding group 1 collapsed group 0, so only one group is open at a time.
        assertFalse(functions.isGroupExpanded(0));
        functions.expandGroup(0);
        // With group 0 open, flat position 1 is its first child, SUM (position 0 is the header);
        // picking it into the empty cell gives "=SUM".
        functions.performItemClick(null, 1, 0);
        assertEquals("=SUM", cell(dialog).getText().toString());
        ViewerHost.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Cancel answers the original empty value, hence the empty last field.
        assertEquals("TGVRequest.nativeNotifyExcelCellEdit(2, " + result(TGVRequestResultType.REJECTED) + ", )", answer("nativeNotifyExcelCellEdit", 2));

        // For a TIME cell, a value like "12:30" gets the date/time keypad while "noon" gets plain
        // text.
        for (Object[] dated : new Object[][] {
                { "12:30", InputType.TYPE_CLASS_DATETIME }, { "noon", InputType.TYPE_CLASS_TEXT } }) {
            dialog = editCell(3, (String) dated[0], TGVRequestExcelCellCategory.TIME);
            assertEquals(dated[1], cell(dialog).getInputType());
            dialog.onBackPressed();
            ViewerHost.idle();
        }
        // Both loop passes used id 3; the check reads the answer of the first pass.
        assertEquals("TGVRequest.nativeNotifyExcelCellEdit(3, " + result(TGVRequestResultType.REJECTED) + ", 12:30)", answer("nativeNotifyExcelCellEdit", 3));
    }

    @Test
    public void galleryAndCameraImagesAreResolvedToTheirPathsOrRejected() throws IOException {
        // While a file is set, the gallery answer is that file's path; the provider is registered
        // under both its own authority and the MediaStore one.
        DocumentProvider.file = File.createTempFile("picture", ".jpg");
        Robolectric.setupContentProvider(DocumentProvider.class, DocumentProvider.AUTHORITY);
        Robolectric.setupContentProvider(DocumentProvider.class, MediaStore.AUTHORITY);
        Engine.fire(request, "fireRequestGetImage", 1, TGVRequestImageType.GALLERY.getValue());

        ShadowActivity.IntentForResult picker = shadowOf(viewer).getNextStartedActivityForResult();
        // The gallery uses request code 2 and the camera request code 3; the gallery intent is a
        // chooser wrapping GET_CONTENT for images.
        assertEquals(2, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(viewer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(DocumentProvider.DOCUMENT));
        assertEquals("TGVRequest.nativeNotifyGetImage(1, " + result(TGVRequestResultType.ACCEPTED) + ", "
                + DocumentProvider.file.getPath() + ")", answer("nativeNotifyGetImage", 1));

        // With no file, the answer falls back to the URI's encoded path.
        DocumentProvider.file = null;
        Engine.fire(request, "fireRequestGetImage", 3, TGVRequestImageType.GALLERY.getValue());
        picker = shadowOf(viewer).getNextStartedActivityForResult();
        shadowOf(viewer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(DocumentProvider.DOCUMENT));
        assertEquals("TGVRequest.nativeNotifyGetImage(3, " + result(TGVRequestResultType.ACCEPTED) + ", "
                + DocumentProvider.DOCUMENT.getEncodedPath() + ")", answer("nativeNotifyGetImage", 3));

        Engine.fire(request, "fireRequestGetImage", 2, TGVRequestImageType.CAMERA.getValue());
        ShadowActivity.IntentForResult camera = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(3, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A cancelled capture answers REJECTED with a null path.
        shadowOf(viewer).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("TGVRequest.nativeNotifyGetImage(2, " + result(TGVRequestResultType.REJECTED) + ", null)",
                answer("nativeNotifyGetImage", 2));
    }

    /**
     * Every attachment is typed application/pdf. The arguments are the id, 0, the sender, the
     * comma-separated To list, the Cc, the Bcc, the subject, the body, the paths and the types.
     * Returns null when no activity was started for a result.
     */
    private Intent editMessage(int id, String... attachments) {
        String[] types = new String[attachments.length];
        java.util.Arrays.fill(types, "application/pdf");
        Engine.fire(request, "fireRequestMessageEdit", id, 0, "me@example.com", "a@example.com,b@example.com",
                "c@example.com", "d@example.com", "Report", "See attached.", attachments, types);
        ShadowActivity.IntentForResult chooser = shadowOf(viewer).getNextStartedActivityForResult();
        return chooser == null ? null : chooser.intent;
    }

    @Test
    public void messageIsSentWithItsRecipientsAndCopiedAttachments() {
        File attachment = DocumentProvider.document(1);
        Intent chooser = editMessage(1, attachment.getPath());

        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The comma-separated To list is split into one address per element.
        assertArrayEquals(new String[] { "a@example.com", "b@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] { "c@example.com" }, send.getStringArrayExtra(Intent.EXTRA_CC));
        assertArrayEquals(new String[] { "d@example.com" }, send.getStringArrayExtra(Intent.EXTRA_BCC));
        assertEquals("Report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See attached.", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("application/pdf", send.getType());
        // The attachment is copied under its own name into the app data directory, and the share
        // points at that copy.
        File copy = new File(viewer.getAppDataDirectory(), attachment.getName());
        assertTrue(copy.exists());
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(viewer).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("TGVRequest.nativeNotifyMessageEdit(1, " + result(TGVRequestResultType.ACCEPTED) + ", null)", answer("nativeNotifyMessageEdit", 1));

        chooser = editMessage(2, attachment.getPath(), DocumentProvider.document(1).getPath());
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Two attachments switch the share to ACTION_SEND_MULTIPLE with a list of streams.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, ((ArrayList<?>) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)).size());
        // A cancelled chooser answers REJECTED.
        shadowOf(viewer).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("TGVRequest.nativeNotifyMessageEdit(2, " + result(TGVRequestResultType.REJECTED) + ", null)", answer("nativeNotifyMessageEdit", 2));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With external storage removed, no chooser is started and the request answers ERROR.
        assertNull(editMessage(3, attachment.getPath()));
        assertEquals("TGVRequest.nativeNotifyMessageEdit(3, " + result(TGVRequestResultType.ERROR) + ", null)", answer("nativeNotifyMessageEdit", 3));
    }
}
