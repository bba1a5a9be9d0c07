package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.app.floatingapptimer.com.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the Application, then the launcher screen, which hands over to the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppStart.freshProcess(app);
    }

    @After
    public void tearDown() {
        AppStart.tearDown();
    }

    @Test
    public void freshInstallStopsAtThePermissionScreen() throws Exception {
        Activity screen = AppStart.launch(app);

        assertEquals(PermissionOnboardingActivity.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.givePermissionBtnTop).isShown());
        assertFalse(screen.findViewById(R.id.permissionGivenLl).isShown());
        // The database the launcher opened holds the user, whose membership billing has already
        // answered for (unpaid: the local trial).
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, User.getCurrentUser(app).getMembershipType());
    }
}
