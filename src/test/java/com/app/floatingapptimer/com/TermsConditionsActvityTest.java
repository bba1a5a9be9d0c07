/*
 * Tests the about and terms screens: one test picks drawer items on ReadingsListActivity and
 * checks which activity each starts, then builds AboutActivity from the captured intent and reads
 * its texts. The other clicks the terms screen's links and checks that the ACTION_VIEW intents
 * carry URLs from string resources. setUp initialises AppTimerDbHelper on the application before
 * each test.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** About and terms, opened from the main screen's drawer, and the links they open. */
@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActvityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDrawerOpensAboutAndTerms() {
        // Both preferences are set before the main screen is built, so they are in place from its
        // first creation.
        MainScreen.onboarded(app);
        AppPreferences.markBillingTimeoutNow(app);
        ReadingsListActivity main = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        NavigationView drawer = main.findViewById(R.id.nav_view);

        // performIdentifierAction runs the item's selection handling directly, without opening the
        // drawer. The flag 0 asks for no extra behaviour.
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.termsMenu, 0);
        assertEquals(TermsConditionsActvity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Built from the captured intent, so the about screen gets exactly what the drawer sent.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(app.getString(R.string.about), text(aboutScreen, R.id.sectionTv));
        // The expected text is two resource strings joined by the new_line resource.
        assertEquals(app.getString(R.string.security_explanation_a) + app.getString(R.string.new_line)
                + app.getString(R.string.security_explanation_b), text(aboutScreen, R.id.securityExplanationTv));
        assertEquals(app.getString(R.string.email_us), text(aboutScreen, R.id.emailTv));
    }

    @Test
    public void termsOpenTheTermsAndThePrivacyPolicy() {
        TermsConditionsActvity terms = Robolectric.buildActivity(TermsConditionsActvity.class).setup().get();
        assertTrue(text(terms, R.id.copyrightTv).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        terms.findViewById(R.id.termsTv).performClick();
        Intent termsLink = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, termsLink.getAction());
        // The link's data must equal the resource URL exactly, as a string.
        assertEquals(app.getString(R.string.terms_conditions_url), termsLink.getDataString());

        terms.findViewById(R.id.privacyTv).performClick();
        // Reads the next started activity again, which is the privacy link because the terms link
        // was already taken from the queue.
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
