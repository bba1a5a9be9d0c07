/*
 * One end-to-end test of the block schedule list. It creates a schedule named Evenings through the
 * blocking tab and the editor, then builds the list screen with overlay turned off. It checks the
 * row's name and active time, the edit intent's profile id, and the permission button's launch.
 * Finally it deletes the schedule on its edit screen and checks that the list is empty once it
 * resumes. The BlockingTab helpers perform the taps and looper idling between these steps.
 */
package com.app.floatingapptimer.com.apps_blocking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.blocking.BlockingTab;

@RunWith(RobolectricTestRunner.class)
public class AppBlockProfilesListActivityNewTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listsTheSchedulesOpensOneForEditingAndDropsItOnceDeleted() throws Exception {
        Activity main = BlockingTab.open(true).get();
        BlockingTab.create(main, R.string.schedule);
        // The editor is built from the intent that the create action started, so it gets the same
        // extras the app sent.
        Activity schedule = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        BlockingTab.tap(schedule.findViewById(R.id.everyDaySwitch));
        ((TextView) schedule.findViewById(R.id.profileNameEt)).setText("Evenings");
        BlockingTab.tap(schedule.findViewById(R.id.startBtn));
        // Overlay is switched off before the list is built; the list then shows its permission
        // button.
        HostState.overlay(false);

        Activity list = Robolectric.buildActivity(AppBlockProfilesListActivityNew.class).setup().get();
        BlockingTab.idle();
        View permission = list.findViewById(R.id.givePermissionBtn);
        assertEquals(View.VISIBLE, permission.getVisibility());
        ListView profiles = list.findViewById(R.id.listView);
        assertEquals(1, profiles.getAdapter().getCount());
        // Builds row 0 straight from the adapter, so no layout pass is needed before its text is
        // read.
        View row = profiles.getAdapter().getView(0, null, profiles);
        assertEquals("Evenings", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        // The active time is shown as start and end joined by an en dash.
        assertEquals("22:00–00:00", ((TextView) row.findViewById(R.id.activeTimeTv)).getText().toString());

        row.performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateBlockSettingNewActivity.class.getName(), edit.getComponent().getClassName());
        // The profile id travels under editProfileIdKey; looking it up confirms that the intent
        // points at the Evenings schedule, with 0 returned if the extra is missing.
        int id = edit.getIntExtra(CreateBlockSettingNewActivity.editProfileIdKey, 0);
        assertEquals("Evenings", AppBlockingProfile.getProfileById(app, id).getProfileName());

        BlockingTab.tap(permission);
        // The permission button sends the user to the system's overlay-permission settings.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                shadowOf(list).getNextStartedActivity().getAction());

        // The only schedule is deleted on its edit screen, and the list comes back empty.
        Activity editor = Robolectric.buildActivity(CreateBlockSettingNewActivity.class, edit).setup().get();
        BlockingTab.tap(editor.findViewById(R.id.deleteBtn));
        BlockingTab.tap(editor.findViewById(R.id.yesBtn));
        // A pause followed by a resume makes the list screen run its resume path again, after
        // which the adapter reflects the deletion.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        assertEquals(0, profiles.getAdapter().getCount());
    }
}
