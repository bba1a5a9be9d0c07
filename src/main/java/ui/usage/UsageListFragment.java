/*
 * Shows one day's usage dashboard as a pager page. The date comes from the fragment arguments, and
 * refreshViews rebuilds two card containers for that day: a horizontal row of prompts and tiles,
 * and a vertical list of usage, ad, session and feedback cards. onCreateView binds views only once
 * the shared ReadingsListActivity.appRaterShown flag is true; otherwise the page stays empty and
 * refreshViews stops at its parentLayout guard. Usage figures arrive through loadUsageData, whose
 * callback fills the already attached cards and, on today's page, reports the summary to the page
 * listener. The static refreshPending flag, set by a swipe, changes how today's next load reads
 * data.
 */
package ui.usage;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blocking.ClickableRowBuilder;
import app.blocking.DailyUsageCard;
import app.blocking.DaysViewPagerFragment;
import app.blocking.TimeSavedSheet;

import app.cards.AppUsageCard;
import app.cards.BadAppsCard;
import app.cards.FeedbackRatingCard;
import app.cards.NativeAdCard;
import app.cards.PromotionAvailableCard;
import app.cards.SleepScoreCard;
import app.cards.WeekSummaryCard;
import cards.WeeklyBlockingSummaryTile;
import app.cards.WorkModeSummaryCard;

import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.helpers.Logger;

import app.ui.AppPreferences;
import app.ui.AppUsageHelper;
import app.ui.BlockLogCard;
import app.ui.PermissionUtils;
import app.ui.SessionsSummaryCard;

import database.AppTimerDbHelper;

import app.ads.BannerAdLoader;

import app.ads.AdConsentChecker;

import com.app.floatingapptimer.com.CatUsageActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.ReadingsListAndDaySummary;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.util.Date;

public class UsageListFragment extends Fragment {
    /**
     * Static, so it is shared by every page. A pull-to-refresh sets it, and every completed
     * loadUsageData clears it.
     */
    public static boolean refreshPending;
    //for logging purpose
    final String logTag = "ListDataFragment, ";
    /**
     * Receives today's summary after each load and stays null until setListener is called.
     */
    DaysViewPagerFragment.DaysPageListener pageListener;
    /**
     * These views are bound only in the later half of onCreateView and stay null until then.
     */
    LinearLayout placeholderLayout, parentLayout, horizontalParentLayout;
    AppTimerDbHelper dbHelper;
    NestedScrollView scrollView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the page's day as a string, compared with today's date formatted by
     * DateHelper.dayMonthYearDashed to detect the today page.
     */
    String date;
    /**
     * Read in onCreateView and read again after each load; getAppsOpenedCount falls back to 0
     * while it is null.
     */
    ReadingsListAndDaySummary summary;
    AppUsageCard appUsageCard;
    DailyUsageCard dailyUsageCard;
    AdConsentChecker consentChecker;
    /**
     * Supplies the pager's current date, which gates refreshes in onViewCreated and
     * refreshIfCurrentFragment.
     */
    DaysViewPagerFragment.DateProvider dateProvider;
    SessionsSummaryCard sessionsSummaryCard;
    NativeAdCard nativeAdCard;
    PromotionAvailableCard promotionAvailableCard;
    SleepScoreCard sleepScoreCard;
    AppUsageHelper usageHelper;
    TimeSavedSheet timeSavedSheet;
    UsageStatsUpdateForNotification usageStatsUpdate;
    View rootView;
    public boolean loadedOnce = false;
    /**
     * This is set at the end of refreshViews and reset in onDestroy. While it is true, only a forced
     * refresh rebuilds the cards.
     */
    public boolean isDataLoaded = false;

    public UsageListFragment() {
    }

    /**
     * Adds a tappable row to the horizontal container, only on today's page and only while exact
     * alarms cannot be scheduled. Tapping it opens the system screen for this package's
     * exact-alarm permission. canScheduleExactAlarms needs Android 12, which is why refreshViews
     * calls this only behind its SDK check.
     */
    private void showExactAlarmPrompt() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        if (!alarmManager.canScheduleExactAlarms() && DateHelper.isTodayDateString(date)) {
            new ClickableRowBuilder(getActivity()).addRow(horizontalParentLayout, getString(R.string.notifications_tile_text), false, R.drawable.round_white_background_red_outline, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    intent.putExtra("requestCode", 100);
                    startActivity(intent);
                }
            });
        }
    }

    private void requestNotificationAccess() {
        PermissionUtils.openNotificationListenerSettings(getActivity());
    }

    /**
     * Shows a permission dialog with a disclaimer text, and the lambda handed to it opens the
     * notification-listener settings through requestNotificationAccess.
     */
    private void showNotificationPrompt() {
        new DialogHelper(getActivity()).showPermissionDialogWithDisclaimer(() -> requestNotificationAccess() ,
                getString(R.string.without_notification_access_your_system_might_kill_the_app_causing_it_to_malfunction));
    }

    public interface UsageActionListener {
        void onTrialRequested();
        void onScrollToTop();
        void onScrollRequested();
    }


    /**
     * Passing a null date stores a null value, which onCreateView reads back as null, the same as
     * a missing key.
     */
    public static UsageListFragment newInstance(final String date) {
        final Bundle args = new Bundle();
        // The date travels under the "date" key, which onCreateView reads back. A missing key makes date
        // null, and onCreateView then throws on equals.
        args.putString("date", date);
        final UsageListFragment instance = new UsageListFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Runs on the calling thread. It chooses how the day's usage is read, updates stored daily
     * averages, clears refreshPending and then invokes the callback, so the callback sees the new
     * usageStatsUpdate. If the fragment has no activity, it returns without calling back.
     */
    private void loadUsageData(UsageLoadCallback callback) {
        if (getActivity() == null) return;
        String todaysDate = DateHelper.dayMonthYearDashed.format(new Date());
        // Today's page normally clears today's stored data and then reads with the first set of
        // flags. After a swipe refresh, or on any other day, it reads without clearing and with
        // the opposite flags.
        if (todaysDate.equals(date) && !refreshPending) {
            InstalledAppData.clearToday(getActivity(), date);
            usageStatsUpdate = usageHelper.getUsageForDay(getActivity(), "", true, date, false);
        } else {
            usageStatsUpdate = usageHelper.getUsageForDay(getActivity(), "", false, date, true);
        }

        updateDailyAverages();
        // Cleared after the read, so only the first load following a swipe takes the non-clearing
        // path.
        refreshPending = false;
        callback.onLoaded();
    }

    /**
     * Runs a one-time back-up of bad-app averages, guarded by the didBackUpBadAppsAvg preference,
     * which is set right after the back-up. On later calls it updates yesterday's average instead,
     * but only when the user's registered date is not today.
     */
    private void updateDailyAverages() {

        if (!AppPreferences.getBooleanValue(AppPreferences.didBackUpBadAppsAvg, getActivity())) {
            InstalledAppData.updateDailyAveragesForBadAppsForAppUpdate(AppTimerDbHelper.getReadableDb(getActivity()), InstalledAppData.getBadApps(AppTimerDbHelper.getReadableDb(getActivity())), getActivity());
            AppPreferences.setBooleanValue(AppPreferences.didBackUpBadAppsAvg, getActivity(), true);
        } else if (!DateHelper.isSameDayAsToday(consentChecker.getUser().getRegisteredDate())) {
            InstalledAppData.updateDailyAverageForYesterday(AppTimerDbHelper.getReadableDb(getActivity()), DailyAverage.getAvgAndBadApps(getActivity()), getActivity());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // date is still null here, because it is read from the arguments only in onCreateView.
        Logger.logDebug(logTag + ", onCreate() + date: " + date);
        consentChecker = new AdConsentChecker(getActivity());
        // consentChecker is created again in onCreateView, so either path leaves it non-null.
        usageHelper = AppUsageHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.data_list_fragment, container, false);
        consentChecker = new AdConsentChecker(getActivity());
        // getArguments() must be non-null, so the fragment has to be created through newInstance
        // or receive arguments another way.
        date = getArguments().getString("date");
        // Opening today's page sets the shared appRaterShown flag, which lets this page and every
        // page created afterwards bind its views below.
        if (date.equals(DateHelper.dayMonthYearDashed.format(new Date()))) {
            ReadingsListActivity.appRaterShown = true;
        }
        Logger.logDebug("LOADING_TEST, Fragment, onCreateView(), date: " + date + ", ReadingsListActivity.loadedFragmentFirstTime: " + ReadingsListActivity.appRaterShown);

        // Until the flag is set, the page returns an unbound layout, so refreshViews returns at
        // its parentLayout guard.
        if (!ReadingsListActivity.appRaterShown)
            return rootView;

        dbHelper = AppTimerDbHelper.getInstance(getActivity());
        parentLayout = rootView.findViewById(R.id.parentLl);
        horizontalParentLayout = rootView.findViewById(R.id.parentLlHorizontal);
        placeholderLayout = rootView.findViewById(R.id.datalist_placeholder);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once. The rebuild happens through the activity, which
                // requires getActivity() to be a ReadingsListActivity or the cast fails.
                swipeRefresh.setRefreshing(false);
                refreshPending = true;
                ((ReadingsListActivity) getActivity()).refreshHomeContent();
            }
        });
        scrollView = rootView.findViewById(R.id.nestedScrollView);

        // Reads the stored summary before any card is built, so getSummary and getAppsOpenedCount
        // have data as soon as the view exists.
        summary = InstalledAppData.getReadingsForDate(getActivity(), dbHelper.getReadableDatabase(), date, dbHelper.installedAppsHelper);
        // Created here so nativeAdCard exists before the first refresh; refreshViews replaces it
        // with a new instance each time.
        nativeAdCard = new NativeAdCard(getActivity(), date, consentChecker);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared so that a later non-forced refreshViews on this same instance rebuilds the cards
        // instead of returning early.
        isDataLoaded = false;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no dateProvider, nothing is refreshed here. Otherwise the page forces a full
        // rebuild only when the provider reports no date or reports this page's date.
        if (dateProvider != null) {
            String currentFragmentDate = dateProvider.getCurrentDate();
            if (currentFragmentDate != null) {
                if (date == null || !date.equals(currentFragmentDate)) {
                    return;
                }
            }
            refreshViews(true);//refresh only for the current fragment
        }
    }

    /**
     * Swaps the checker used by later refreshes and, if a promotion card exists, passes it the new
     * checker at once.
     */
    public void setConsentChecker(AdConsentChecker consentChecker) {
        this.consentChecker = consentChecker;
        if (promotionAvailableCard != null)
            promotionAvailableCard.onBillingLoaded(consentChecker);
    }


    public String getDate() {
        return date;
    }

    public int getAppsOpenedCount() {
        if (summary != null) {
            return summary.getAppsOpened();
        }
        return 0;
    }

    public ReadingsListAndDaySummary getSummary() {
        return summary;
    }

    /**
     * Clears and rebuilds both card containers for this date. Cards are attached first, in a fixed
     * order, and filled later in the loadUsageData callback. That callback relies on
     * sessionsSummaryCard, dailyUsageCard, appUsageCard, sleepScoreCard and timeSavedSheet having
     * been created earlier in the same call. getActivity() must be a ReadingsListActivity, because
     * the method casts it several times.
     */
    public void refreshViews(boolean refreshAll) {
        // The guards run in order. A loaded page skips non-forced refreshes; then getActivity(),
        // consentChecker and parentLayout must all be present.
        if (!refreshAll && isDataLoaded) return;
        if (getActivity() == null) return;
        if (consentChecker == null) return;
        if (parentLayout == null) return;

        // Hiding the placeholder and emptying both containers first stops repeated refreshes from
        // stacking duplicate cards.
        placeholderLayout.setVisibility(View.GONE);
        parentLayout.removeAllViews();
        horizontalParentLayout.removeAllViews();

        // When ads consent was refused (non-members), both containers stay empty and the placeholder stays hidden.
        if (consentChecker.isAllowed()) {
            // The row appears only while notification-listener access is off, and tapping it opens
            // the disclaimer dialog.
            if (!PermissionUtils.isNotificationListenerEnabled(getActivity())) {
                //notification access cell/tile
                new ClickableRowBuilder(getActivity()).addRow(horizontalParentLayout, getString(R.string.notification_permission), false, R.drawable.round_white_background_red_outline, () -> showNotificationPrompt());
            }
            //show permission to set exact alarm schedule on Android 12 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                showExactAlarmPrompt();

            //time saved sheet
            timeSavedSheet = new TimeSavedSheet(getActivity(), date);
            timeSavedSheet.addToLayout(horizontalParentLayout);

            // The block log takes its listener from the host activity before binding its logs.
            BlockLogCard blockLogCard = new BlockLogCard(getActivity(), date);
            blockLogCard.setListener(((ReadingsListActivity)getActivity()).getServiceProvider());
            blockLogCard.bindLogs(horizontalParentLayout);

            // The remaining horizontal tiles are appended after the time-saved sheet and the block
            // log, and they appear on screen in the order of these calls.
            new WeeklyBlockingSummaryTile(date, getActivity()).addTile(horizontalParentLayout);

            new BadAppsCard(getActivity(), date).attachBadAppsCard(horizontalParentLayout, consentChecker);

            new WeekSummaryCard(getActivity(), date).addSummaryCell(horizontalParentLayout);

            //sleep score card
            sleepScoreCard = new SleepScoreCard(getActivity(), date);

            // The load callback calls updateCard again once usage has been read.
            sleepScoreCard.attachSleepCard(parentLayout);


            //Usage Tracker sheet
            appUsageCard = new AppUsageCard(getActivity(), date);

            appUsageCard.attachUsageCard(parentLayout);
            // Both grouping flags are cleared here, before load runs in the callback.
            appUsageCard.getCategoryCard().setGroupByUsage(false);
            appUsageCard.getCategoryCard().setGroupByName(false);

            // Only onLimitChanged acts: it opens CatUsageActivity with the chosen category and
            // this page's date. The other callbacks do nothing.
            appUsageCard.setListener(new AppUsageCard.CategoryListener() {
                @Override
                public void onCategoryClick(String primaryCat) {
                }

                @Override
                public void onAddAppsClick() {

                }

                @Override
                public void onMoreClick() {

                }

                @Override
                public void onLimitChanged(String primaryCat, int cat) {
                    Intent intent = new Intent(getContext(), CatUsageActivity.class);
                    intent.putExtra(CatUsageActivity.SELECTED_CAT_KEY, primaryCat);
                    intent.putExtra(CatUsageActivity.DATE_KEY, date);
                    startActivity(intent);
                }
            });

            // A fresh ad card replaces the one created in onCreateView before it is inflated.
            nativeAdCard = new NativeAdCard(getActivity(), date, consentChecker);

            // After inflating, the card waits for the host activity's ad callback: a loaded ad
            // fills the card, and a failure hides it.
            nativeAdCard.inflate(parentLayout, 1);

            ((ReadingsListActivity) getActivity()).handleBannerClick(new BannerAdLoader.NativeAdListener() {
                @Override
                public void onAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    nativeAdCard.onAdLoaded(nativeAd);
                }

                @Override
                public void onAdFailed() {
                    nativeAdCard.hide();
                }
            });

            // Both cards are attached before the data load and receive their data only in its
            // callback.
            sessionsSummaryCard = new SessionsSummaryCard(date, getActivity(), dbHelper.installedAppsHelper);
            sessionsSummaryCard.addToLayout(parentLayout);

            dailyUsageCard = new DailyUsageCard(getActivity(), date, dbHelper.installedAppsHelper);
            dailyUsageCard.addCard(parentLayout);

            // The callback runs inside loadUsageData on the same thread, so the cards are filled
            // before refreshViews sets isDataLoaded. sessionsSummaryCard gets the top 3 sessions.
            // summary is read again so that getSummary reflects the new data.
            loadUsageData(() -> {
                sessionsSummaryCard.setSessions(usageStatsUpdate.getTopSessions(getActivity(), 3));
                dailyUsageCard.showUsage(usageStatsUpdate.getDayTotalSeconds(), usageStatsUpdate.getAppSessionHourlyList());
                appUsageCard.load(5);
                sleepScoreCard.updateCard();
                timeSavedSheet.refreshData();
                summary = InstalledAppData.getReadingsForDate(getActivity(), dbHelper.getReadableDatabase(), date, dbHelper.installedAppsHelper);
                // Only today's page reports its fresh summary to the page listener, and only when
                // a listener was set.
                if (getActivity() != null && date.equals(DateHelper.dayMonthYearDashed.format(new Date())) && pageListener != null) {
                    pageListener.onSummaryReady(summary, date);
                }
            });
        }

        // This second check appends the work-mode and feedback cards after all the cards above;
        // with consent refused, neither block runs.
        if (consentChecker.isAllowed()) {
            getActivity();
            WorkModeSummaryCard workModeSummaryCard = new WorkModeSummaryCard(getActivity(), date);
            workModeSummaryCard.addSummary(parentLayout);
            // The keyboard hider forwards to the host activity, so this card also needs a
            // ReadingsListActivity.
            FeedbackRatingCard feedbackRatingCard = new FeedbackRatingCard(getActivity(), new FeedbackRatingCard.KeyboardHider() {
                @Override
                public void hideKeyboard(EditText ed) {
                    ((ReadingsListActivity) getActivity()).hideKeyboard(ed);
                }
            });
            feedbackRatingCard.addToLayout(parentLayout);
        }
        // Set even when consent was refused, so a later non-forced refresh still returns early.
        isDataLoaded = true;

    }

    //refresh only for the current fragment
    public void refreshIfCurrentFragment(final boolean refresh) {
        // Posts to a Handler on the calling thread's looper with a 200 ms delay, then applies the
        // same current-date check as onViewCreated before refreshing. dateProvider must be set by
        // the time the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A provider that returns null lets the refresh go ahead on any page.
                String currentFragmentDate = dateProvider.getCurrentDate();
                Logger.logDebug("refreshIfCurrentFragment(), currentFragmentDate :" + currentFragmentDate + ", date: " + date);
                if (currentFragmentDate != null) {
                    if (date == null || !date.equals(currentFragmentDate)) {
                        return;
                    }
                }
                refreshViews(refresh);
            }
        }, 200);
    }

    public void scrollToTop() {
        // scrollView is assigned only when onCreateView passes the appRaterShown check.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * The listener receives today's summary at the end of each load.
     */
    public void setListener(DaysViewPagerFragment.DaysPageListener listener) {
        pageListener = listener;
    }

    /**
     * Without a provider, onViewCreated never refreshes the page.
     */
    public void setDateListener(DaysViewPagerFragment.DateProvider provider) {
        dateProvider = provider;
    }

    /**
     * Called by loadUsageData on the same thread, after the usage data and averages have been
     * updated.
     */
    public interface UsageLoadCallback {
        void onLoaded();
    }

}
