/*
 * Robolectric tests that show the viewer's licence dialogs by numeric id and check three things
 * for each: the message, the button labels, and what a click does. A click may open the store
 * listing through an ACTION_VIEW intent, and it may finish the viewer. A fresh viewer is started
 * before each test and every viewer is finished after it, so dialogs and started intents never
 * carry over between tests.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceDialogsTest {

    /**
     * The store listing URI that the "more" and "buy" buttons must open, compared with the started
     * intent's data string.
     */
    private static final String MARKET = "market://details?id=com.renvaren.tgv.app.smartoffice";

    private RenvarenViewer viewer;

    @Before
    public void startViewer() {
        viewer = ViewerHost.start().viewer;
    }

    @After
    public void finishViewers() {
        ViewerHost.finishAll();
    }

    /**
     * Shows the dialog through the activity's managed-dialog call and returns the newest
     * AlertDialog Robolectric recorded, so the id must build an AlertDialog.
     */
    private AlertDialog show(int id) {
        viewer.showDialog(id);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String message(int id) {
        return viewer.getString(id);
    }

    @Test
    public void invalidLicenceOffersMoreAndFinishesOnDismiss() {
        AlertDialog dialog = show(0);
        assertEquals(message(R.string.invalid_license), shadowOf(dialog).getMessage().toString());
        assertEquals(message(R.string.more), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        ViewerHost.click(dialog, AlertDialog.BUTTON_NEGATIVE);

        // getNextStartedActivity pops the queue of started intents, so the later null checks mean
        // nothing else was started.
        Intent market = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(MARKET, market.getDataString());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void tryoutOffersTryOutAndBuyAndKeepsTheViewer() {
        AlertDialog dialog = show(1);
        assertEquals(message(R.string.tryout), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        ViewerHost.click(dialog, AlertDialog.BUTTON_POSITIVE);
        // "Try out" only dismisses the dialog: no activity is started.
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // The dialog is shown again because the earlier click dismissed it; here the store opens
        // but the viewer keeps running.
        ViewerHost.click(show(1), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MARKET, shadowOf(viewer).getNextStartedActivity().getDataString());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void trialEndedOffersBuyAndFinishesOnOk() {
        AlertDialog dialog = show(2);
        assertEquals(message(R.string.trial_ended), shadowOf(dialog).getMessage().toString());
        assertEquals(message(R.string.buy), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Only OK is clicked, so no store intent appears, yet the viewer still finishes.
        ViewerHost.click(dialog, AlertDialog.BUTTON_POSITIVE);

        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(viewer.isFinishing());
    }
}
