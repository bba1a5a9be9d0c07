/*
 * Builds the About screen with Robolectric to prove the app's manifest and resources are in use:
 * its theme must resolve colorPrimary to the app's own colour, and its section title must show the
 * about string.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manifest and the linked resources load: an activity of the build gets the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class ManifestResourcesTest {

    @Test
    public void activityGetsAppThemeAndLayout() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TypedValue value = new TypedValue();
        // Passing true resolves references, so value.data holds the final colour int that is
        // compared next.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true));
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), value.data);
        TextView title = activity.findViewById(R.id.sectionTv);
        assertEquals(activity.getString(R.string.about), title.getText().toString());
    }
}
