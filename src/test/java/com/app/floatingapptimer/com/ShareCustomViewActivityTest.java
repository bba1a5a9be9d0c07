/*
 * Checks the share screen for a day's time saved, opened the way the time-saved screen's share
 * icon opens it. Each test starts from a fresh process with a user registered seven days ago. One
 * test taps share twice: the first tap takes the editing controls off the card and the second
 * sends a chooser. That chooser wraps a PNG send whose file matches the card on screen. The other
 * test removes one of the two app rows and resets the card.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shareable card of a day's time saved: the user edits it, then sends it as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareCustomViewActivityTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        // The user record must exist before the time-saved screen for yesterday is opened.
        SleepAndSavingState.registeredDaysAgo(context, 7);
    }

    /** Opened from the time-saved screen's share icon, with what that screen hands over. */
    private ShareCustomViewActivity openFromTimeSaved() {
        TimeSavedActivity timeSaved = TimeSavedActivityTest.openYesterday(context);
        timeSaved.findViewById(R.id.shareIcon).performClick();
        // The share screen is built from the exact intent the time-saved screen started, so it
        // receives what that screen hands over.
        Intent intent = shadowOf(timeSaved).getNextStartedActivity();
        ShareCustomViewActivity activity = Robolectric.buildActivity(ShareCustomViewActivity.class, intent).setup().get();
        // Idling lets work posted during setup run before the card is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sendsTheCardAsAPicture() throws Exception {
        ShareCustomViewActivity activity = openFromTimeSaved();
        // The card's text and its two app rows come from the day that openYesterday sets up.
        assertEquals("I decreased screen time by 20m", ((TextView) activity.findViewById(R.id.mainTextEt)).getText().toString());
        ViewGroup apps = activity.findViewById(R.id.rowA);
        assertEquals(2, apps.getChildCount());

        // First tap: the editing controls leave the card; second tap: the card goes out.
        Button share = activity.findViewById(R.id.shareBtn);
        share.performClick();
        // After the first tap the button reads Ready to send, the tab layout is hidden, and each
        // row's delete icon is gone.
        assertEquals("Ready to send", share.getText().toString());
        assertFalse(activity.findViewById(R.id.tabLayout).isShown());
        assertFalse(apps.getChildAt(0).findViewById(R.id.deleteIcon).isShown());
        share.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The send intent carries the read grant, so the receiving app can open the content
        // address.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.app.floatingapptimer.com.provider/images/stayoff_progress.png", image.toString());
        // The picture behind that address: the card as it is on screen.
        File file = new File(new File(context.getCacheDir(), "images"), "stayoff_progress.png");
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap sent = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(sent);
        View card = ((ViewGroup) activity.findViewById(R.id.placeholderFrame)).getChildAt(0);
        // A nonzero width ensures the size checks below compare a card that was really laid out,
        // not 0 with 0.
        assertTrue(card.getWidth() > 0);
        assertEquals(card.getWidth(), sent.getWidth());
        assertEquals(card.getHeight(), sent.getHeight());
    }

    @Test
    public void aRemovedAppComesBackOnReset() {
        ShareCustomViewActivity activity = openFromTimeSaved();
        ViewGroup apps = activity.findViewById(R.id.rowA);

        // Deleting the second row leaves one; reset brings both back and returns the button label
        // to Share.
        apps.getChildAt(1).findViewById(R.id.deleteIcon).performClick();
        assertEquals(1, apps.getChildCount());
        activity.findViewById(R.id.resetBtn).performClick();

        assertEquals(2, apps.getChildCount());
        assertEquals("Share", ((Button) activity.findViewById(R.id.shareBtn)).getText().toString());
    }
}
