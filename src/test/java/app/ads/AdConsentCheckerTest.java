package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import app.helpers.DateHelper;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;
import database.MembershipManager;

/** Membership, local-trial and ads answers, read from the stored user and the stored ads consent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConsentCheckerTest {

    private Application context;
    private AdConsentChecker checker;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
        checker = new AdConsentChecker(context);
    }

    private void storeUser(String membership, String localTrialStart) {
        User user = new User();
        user.setUid("u1");
        user.setEmail("a@b.c");
        user.setMembershipType(membership);
        user.setLocalTrialStartDate(localTrialStart);
        User.saveUser(user, AppTimerDbHelper.getWritableDb(context));
    }

    private static String daysAgo(int days) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -days);
        return DateHelper.dayMonthYearTime.format(start.getTime());
    }

    private void storeConsent(String status) {
        AppPreferences.setStringValue(AppPreferences.hasAdsConsent, context, status);
    }

    @Test
    public void paidMembershipsAreActiveAndFreeOrUnknownOnesAreNot() {
        for (String paid : new String[]{User.PRO24_6, User.PRO24_6_TRIAL, User.PRO24_MONTH, User.PRO24_MONTH_TRIAL,
                User.PRO24_YEAR, User.PRO24_YEAR_PROMO, User.PRO24_YEAR_TRIAL}) {
            storeUser(paid, null);
            assertTrue(paid, checker.isSubscribed());
            assertTrue(paid, checker.isMembershipActive());
            assertFalse(paid, checker.shouldShowAds());
        }
        for (String free : new String[]{User.APP_IS_FREE_MEMBERSHIP, User.ONBOARDING_FREE_TRIAL_SKIPPED, "some.unknown.sku"}) {
            storeUser(free, daysAgo(0));
            assertFalse(free, checker.isSubscribed());
            assertFalse(free, checker.isMembershipActive());
            assertTrue(free, checker.shouldShowAds());
        }
    }

    @Test
    public void localTrialRunsForItsPeriodOnlyAndIsNoPurchase() {
        storeUser(User.LOCAL_TRIAL_MEMBERSHIP_NEW, daysAgo(0));
        assertTrue(checker.isOnLocalTrial());
        assertTrue(checker.isMembershipActive());
        assertFalse(checker.isLocalTrialEnded());
        assertFalse(checker.isSubscribed());
        assertFalse(checker.shouldShowAds());

        storeUser(User.LOCAL_TRIAL_MEMBERSHIP_NEW, daysAgo(8));
        assertFalse(checker.isOnLocalTrial());
        assertTrue(checker.isLocalTrialEnded());
        assertFalse(checker.isMembershipActive());
        assertTrue(checker.shouldShowAds());
    }

    @Test
    public void localTrialWithoutAReadableStartOrExpiredHasEnded() {
        for (String start : new String[]{null, "", "not a date"}) {
            storeUser(User.LOCAL_TRIAL_MEMBERSHIP_NEW, start);
            assertTrue(String.valueOf(start), checker.isLocalTrialEnded());
            assertFalse(String.valueOf(start), checker.isMembershipActive());
        }
        storeUser(User.LOCAL_TRIAL_EXPIRED_NEW, daysAgo(0));
        assertTrue(checker.isLocalTrialEnded());
        assertFalse(checker.isOnLocalTrial());
        assertFalse(checker.isMembershipActive());
    }

    @Test
    public void adsNeedConsentAndNoMembershipAndTheCardsARefusal() {
        storeUser(User.APP_IS_FREE_MEMBERSHIP, null);
        assertFalse(checker.hasConsent());
        assertTrue(checker.canRequestAds());
        assertFalse(checker.canShowAds());

        storeConsent("NOT");
        assertFalse(checker.hasConsent());
        assertFalse(checker.canRequestAds());
        assertFalse(checker.canShowAds());

        storeConsent("HAS");
        assertTrue(checker.hasConsent());
        assertTrue(checker.canRequestAds());
        assertTrue(checker.canShowAds());

        storeUser(User.PRO24_YEAR, null);
        assertTrue(checker.canRequestAds());
        assertFalse(checker.canShowAds());
    }

    @Test
    public void purchaseStoredByMembershipManagerIsSeenByAFreshChecker() throws Exception {
        User user = checker.getUser();
        assertFalse(checker.isSubscribed());

        Purchase purchase = new Purchase("{\"productId\":\"" + User.PRO24_MONTH + "\"}", "");
        new MembershipManager().updateMembershipFromPurchase(user, context, purchase);

        AdConsentChecker fresh = new AdConsentChecker(context);
        assertEquals(User.PRO24_MONTH, fresh.getUser().getMembershipType());
        assertTrue(fresh.isSubscribed());
        assertTrue(fresh.isMembershipActive());
        assertFalse(fresh.shouldShowAds());
    }
}
