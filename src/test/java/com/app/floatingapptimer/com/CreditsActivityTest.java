/*
 * Builds CreditsActivity directly, checks its section title and that the toolbar icon finishes it.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The credits screen, which the host starts (nothing in the app does), opens and goes back. */
@RunWith(RobolectricTestRunner.class)
public class CreditsActivityTest {

    @Test
    public void creditsOpenWithTheirTitleAndGoBack() {
        Application app = RuntimeEnvironment.getApplication();

        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        assertEquals(app.getString(R.string.acknowledgements), ((TextView) credits.findViewById(R.id.sectionTv)).getText().toString());
        // The toolbar icon acts as back: clicking it finishes the screen.
        credits.findViewById(R.id.toolbarIcon).performClick();
        assertTrue(credits.isFinishing());
    }
}
