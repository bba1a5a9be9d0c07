/*
 * Opens the member page over a database where the membership manager has advanced the current user
 * once, then checks the free-trial card, a restore that finds nothing, a restore of a subscription
 * whose signature does not verify, and saving the display name. Purchases reach billing through
 * BillingClient's test hook, which tearDown clears so a list set in one test cannot reach the
 * next.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import database.AppTimerDbHelper;
import database.MembershipManager;

/** The profile page: membership shown as stored, restoring purchases, the display name. */
@RunWith(RobolectricTestRunner.class)
public class MemberPageActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        // The first start's billing read found nothing: the local trial starts today.
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
    }

    @After
    public void tearDown() {
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, null);
    }

    private MemberPageActivity open() {
        MemberPageActivity activity = Robolectric.buildActivity(MemberPageActivity.class).setup().get();
        // Idling the main looper lets the page's posted work run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Looks the id up under the given root, so the same id can be read inside the free or the Pro
     * include.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void restore(MemberPageActivity activity) {
        activity.findViewById(R.id.recover_subscription).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFreeTrialAndRestoreFindsNothing() {
        MemberPageActivity activity = open();
        View free = activity.findViewById(R.id.noMembershipInclude);

        assertEquals(View.VISIBLE, free.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.proMembershipInclude).getVisibility());
        assertEquals("Free trial", text(free, R.id.membershipTypeTv));
        assertEquals("7 days left", text(free, R.id.moreInfoTv));
        assertEquals("Sporadic ads", text(activity.getWindow().getDecorView(), R.id.adsTv));

        // With no test purchases set, a restore must toast, keep the user on the local trial and
        // keep the free card shown.
        restore(activity);

        assertEquals("No purchases found", ShadowToast.getTextOfLatestToast());
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, User.getCurrentUser(app).getMembershipType());
        assertEquals(View.VISIBLE, free.getVisibility());
    }

    @Test
    public void aPlayPurchaseWhoseSignatureDoesNotVerifyIsNotRestored() throws Exception {
        // A yearly Pro subscription with a token and a signature that does not verify; the test
        // expects it to be ignored on restore.
        Purchase purchase = new Purchase("{\"productId\":\"" + User.PRO24_YEAR + "\",\"purchaseToken\":\"t1\","
                + "\"purchaseState\":1,\"acknowledged\":true}", "c2lnbmF0dXJl");
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, Collections.singletonList(purchase));
        MemberPageActivity activity = open();

        restore(activity);

        // The same toast as when nothing is found: the rejected purchase counts as none, and the
        // membership and the hidden Pro card stay as they were.
        assertEquals("No purchases found", ShadowToast.getTextOfLatestToast());
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, User.getCurrentUser(app).getMembershipType());
        assertEquals(View.GONE, activity.findViewById(R.id.proMembershipInclude).getVisibility());
    }

    @Test
    public void aChangedNameIsSavedForTheUser() {
        MemberPageActivity activity = open();
        EditText name = activity.findViewById(R.id.userNameEt);
        View save = activity.findViewById(R.id.saveNameBtn);
        // The save button is invisible until the name text changes and turns visible on the change
        // itself, before any click.
        assertEquals(View.INVISIBLE, save.getVisibility());

        name.setText("Robin");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();

        // Read back through User.getCurrentUser, so the name must have been stored for the user,
        // not only typed into the field.
        assertEquals("Robin", User.getCurrentUser(app).getName());
        assertEquals("Changes saved", ShadowToast.getTextOfLatestToast());
    }
}
