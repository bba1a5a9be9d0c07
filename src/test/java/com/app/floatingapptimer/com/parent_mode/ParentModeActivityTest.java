/*
 * Builds ParentModeActivity directly through Robolectric and checks that sectionTv shows the
 * menu_parent_mode string. It then clicks the toolbar icon and expects the activity to be
 * finishing.
 */
package com.app.floatingapptimer.com.parent_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent-mode screen, which the host starts (nothing in the app does), opens and goes back. */
@RunWith(RobolectricTestRunner.class)
public class ParentModeActivityTest {

    @Test
    public void parentModeOpensWithItsTitleAndGoesBack() {
        Application app = RuntimeEnvironment.getApplication();

        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        ParentModeActivity parentMode = Robolectric.buildActivity(ParentModeActivity.class).setup().get();
        assertEquals(app.getString(R.string.menu_parent_mode), ((TextView) parentMode.findViewById(R.id.sectionTv)).getText().toString());
        parentMode.findViewById(R.id.toolbarIcon).performClick();
        // The toolbar icon works as the back control: its click alone puts the activity into the
        // finishing state.
        assertTrue(parentMode.isFinishing());
    }
}
