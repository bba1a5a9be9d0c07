/*
 * Drives the About screen's email link under Robolectric and inspects the activity it starts: a
 * chooser wrapping a send-to mail intent whose recipient, subject and opening text come from
 * string resources, followed by a block of diagnostics. The database helper is initialised in
 * setUp because the expected body includes the database version, which the test reads back itself.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.app.floatingapptimer.com.AboutActivity;
import com.app.floatingapptimer.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.AppTimerDbHelper;

/** Contacting support: the e-mail the app composes, with what it tells about the phone and the app. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    private Application app;

    @Before
    public void setUp() {
        // The helper must be initialised before the activity is built, or the screen and the later
        // version lookup have no database to open.
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    @Test
    public void theEmailLinkComposesASupportMailWithDiagnostics() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.emailTv).performClick();

        // No looper idling is used, so the click is expected to start the chooser directly; the
        // mail intent is nested inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // A bare mailto: URI is used together with a fixed package, and the recipient travels in
        // EXTRA_EMAIL rather than in the URI.
        assertEquals("mailto:", email.getDataString());
        assertEquals("com.google.android.gm", email.getPackage());
        assertArrayEquals(new String[]{app.getString(R.string.support_at_bubble_apps)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.stayoff_support), email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The version comes from opening the writable database, so a schema upgrade changes the
        // expected body without any edit here.
        int dbVersion = AppTimerDbHelper.getInstance(app).getWritableDatabase().getVersion();
        assertTrue(body, body.startsWith(app.getString(R.string.please_type_your_message_here)));
        // The diagnostic lines must appear in exactly this order, joined by single newlines; the
        // version name and build code are literals and must be updated whenever the app's version
        // values change. The body is passed as the assertion message, so a failure prints the
        // whole text.
        assertTrue(body, body.contains("DB: " + dbVersion + "\nVersion name: 4.5.4\nBuild code: 203"
                + "\nModel: " + Build.MODEL + "\nOS: " + Build.VERSION.SDK_INT));
    }
}
