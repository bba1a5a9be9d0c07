/*
 * Shows a two-tab screen for sorting installed apps into good and bad, persisting each toggle as
 * it happens and handing the final lists back to the host activity. onCreateView inflates the
 * binding and then calls loadAppLists. That method merges recent and already-marked apps,
 * optionally auto-marks them, and attaches an AppListAdapter to the grid. The tab buttons and the
 * ViewPager drive each other through the shared ignorePageChange flag, and both set currentTab,
 * which the adapter reads as its mode. Selection callbacks call setGoodChoice or setBadChoice,
 * which write through writeDb and update the adapter in the same step.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;

import app.analytics.AnalyticsEvents;
import app.blocking.ViewPagerAdapter;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.ui.binding.PickGoodBadAppsDialogFragmentBinding;
import app.ui2.AppListAdapter;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppSelectionFragment extends BaseBlockingFragment {
    /**
     * Stays null until loadAppLists runs in onCreateView, so onSave and the tab handlers must only
     * run after the view exists.
     */
    AppListAdapter adapter = null;

    PickGoodBadAppsDialogFragmentBinding binding;

    /**
     * The no-argument constructor leaves DEFAULT here, while both other constructors switch to
     * GOOD_APPS.
     */
    AppTab currentTab = AppTab.DEFAULT;
    int backgroundColor = 0;
    boolean trimmingEnabled;
    boolean showOnboarding;
    SQLiteDatabase readDb;
    SQLiteDatabase writeDb;
    int badToggleCount = 0;
    int goodToggleCount = 0;
    Vibrator vibrator;
    /**
     * Set by the pager just before it triggers a tab button click, so the click handler skips
     * scrolling the pager back and does not loop.
     */
    boolean ignorePageChange = false;

    public AppSelectionFragment() {
    }

    /**
     * Logs the toggle counts, then replaces the host activity's badApps and goodApps with new
     * lists filled from the adapter. It requires the host to be NewOnboardingFreeTrialActivity, or
     * the cast throws.
     */
    @Override
    public void onSave() {
        if(getActivity() != null){
            logGoodToggles(goodToggleCount);
            logBadToggles(badToggleCount);
            ((NewOnboardingFreeTrialActivity) getActivity()).badApps = new ArrayList<>();
            ((NewOnboardingFreeTrialActivity) getActivity()).badApps.addAll(adapter.getBadApps());

            ((NewOnboardingFreeTrialActivity) getActivity()).goodApps = new ArrayList<>();
            ((NewOnboardingFreeTrialActivity) getActivity()).goodApps.addAll(adapter.getGoodApps());
        }



    }

    /**
     * Scales by the screen's horizontal physical dpi instead of the density bucket. For example,
     * with xdpi 320, 10 dp becomes round(10 * 320 / 160) = 20 px.
     */
    public int dpToPx(int dp) {
        Resources resources = getActivity().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public enum AppTab {
        GOOD_APPS, BAD_APPS, DEFAULT
    }

    public AppSelectionFragment(boolean trimmingEnabled, boolean showOnboarding) {
        this.trimmingEnabled = trimmingEnabled;
        currentTab = AppTab.GOOD_APPS;
        this.showOnboarding = showOnboarding;
    }

    public AppSelectionFragment(boolean trimmingEnabled) {
        this.trimmingEnabled = trimmingEnabled;

        currentTab = AppTab.GOOD_APPS;

    }

    private void onBackButtonClicked(View view) {
        getActivity().onBackPressed();
    }


    /**
     * Pushes currentTab into the adapter and redraws every row so the grid shows the matching
     * selection mode.
     */
    private void refreshAdapter() {
        adapter.setMode(currentTab);

        adapter.notifyDataSetChanged();
    }


    /**
     * Only writes true flags for the apps currently in each list and never clears a flag.
     */
    private void saveAppStates() {

        for (InstalledAppData installedAppData : (List<InstalledAppData>) adapter.getGoodApps()) {
            InstalledAppData.setAppIsGood(writeDb, installedAppData.getAppPackage(), true);
        }

        for (InstalledAppData installedAppData : (List<InstalledAppData>) adapter.getBadApps()) {
            InstalledAppData.setAppIsBad(writeDb, installedAppData.getAppPackage(), true);
        }

    }


    private void loadAppLists() {

        // Builds a seven-day window as ISO date strings, with today as the end and seven days back
        // as the start.
        Calendar kal = Calendar.getInstance();
        String currentDateString = DateHelper.isoDate.format(kal.getTime());

        kal.add(Calendar.DATE, -7);
        String weekBeforeDateString = DateHelper.isoDate.format(kal.getTime());

        // we get a list of all app usages apps used in the last 7 days
        List<InstalledAppData> topApps = InstalledAppData.getAppsInTimeRange(getActivity(), weekBeforeDateString, currentDateString, InstalledAppsHelper.getInstance(getActivity())).getAppsList();

        if( topApps.isEmpty()){
           logEmptyList("empty top list");
        }

        // we load the apps that are already marked bad or good

        List<InstalledAppData> badApps = InstalledAppData.getBadAppsDataObject(AppTimerDbHelper.getInstance(getActivity()).getReadableDatabase(), getActivity());
        List<InstalledAppData> goodApps = InstalledAppData.getGoodAppsDataObject(AppTimerDbHelper.getInstance(getActivity()).getReadableDatabase(), getActivity());

        // we keep at most 25 of the top apps
        int recentSize = Math.min(25, topApps.size());
        // For example, 40 used apps are cut to the first 25, and 10 apps stay at 10. subList is a
        // view of topApps, and it is copied into a new list below.
        List<InstalledAppData> trimmedTopApps = topApps.subList(0,recentSize);

        // we load the apps recorded recently and add the marked ones to them
        List<InstalledAppData> recentApps = InstalledAppData.getLastRecordedAppsWithData(AppTimerDbHelper.getInstance(getActivity()).getReadableDatabase(), 20, InstalledAppsHelper.getInstance(getActivity()));
        recentApps.addAll(badApps);
        recentApps.addAll(goodApps);

        if( recentApps.isEmpty()){
            logEmptyList("empty recent list");
        }

        if( topApps.isEmpty() && recentApps.isEmpty()){
            logEmptyList("both lists are empty");
        }

        //combine the included lists
        List<InstalledAppData> combinedApps = new ArrayList<>(trimmedTopApps);
        // Deduplicates by package name. An app already among the top apps keeps its top-list
        // entry, and a later duplicate inside recentApps is skipped because the first copy is
        // already in combinedApps.
        for (InstalledAppData appData : recentApps) {
            if (combinedApps.stream().noneMatch(existingApp -> isSameApp(appData, existingApp))) {
                combinedApps.add(appData);
            }
        }

        int detectedGood = 0;
        int detectedBad = 0;


        // Auto-marking uses substring matches on the package name. The allowed list is checked
        // first, so an app matching both lists ends up good. An app that is already good or bad is
        // left as it is, so each app adds at most one to a single counter.
        if (trimmingEnabled || showOnboarding) {
            for (InstalledAppData trimmableApp : combinedApps) {

                Logger.logDebug("trimmedDistinct app: " + trimmableApp.getAppPackage());

                for (String allowedApp : (List<String>) AppConstants.allowedApps) {
                    if (trimmableApp.getAppPackage().contains(allowedApp)) {
                        if (trimmableApp.isAppGood() || trimmableApp.isAppBad()) {
                            continue;
                        }
                        trimmableApp.setAppGood(true);
                        detectedGood++;

                    }
                }

                for (String notAllowed : (List<String>) AppConstants.socialMediaApps) {
                    if (trimmableApp.getAppPackage().contains(notAllowed)) {

                        if (trimmableApp.isAppGood() || trimmableApp.isAppBad()) {
                            continue;
                        }
                        trimmableApp.setAppBad(true);
                        detectedBad++;
                    }
                }
            }

            logBadAppsTrimmed(detectedBad);
            logGoodAppsTrimmed(detectedGood);

        }


        // The adapter's bad-change callback goes to setGoodChoice and is counted in
        // goodToggleCount. The good-change callback goes to setBadChoice and is counted in
        // badToggleCount.
        adapter = new AppListAdapter(combinedApps, getActivity(), new AppListAdapter.SelectionListener() {

            @Override
            public void onBadChange(boolean allow, InstalledAppData app, int position, boolean isChecked) {
                goodToggleCount++;
                setGoodChoice(allow, app, position, isChecked);
            }

            @Override
            public void onGoodChange(boolean allow, InstalledAppData app, int position, boolean isChecked) {
                badToggleCount++;
                setBadChoice(allow, app, position, isChecked);
            }
        });

        // The mode must be set before attaching, so the first draw already matches the current
        // tab.
        adapter.setMode(currentTab);

        binding.gridView.setAdapter(adapter);


    }


    private void setupClickListeners() {
        binding.goodAppsButton.setOnClickListener(view -> onGoodTabClicked(view));
        binding.badAppsButton.setOnClickListener(view -> onBadTabClicked(view));
    }


    /**
     * The local adapter here belongs to the pager and shadows the app-list field. The padding is
     * in raw pixels, 60 left and 120 right, and with clipping off the neighbouring page stays
     * visible. The offscreen limit equals the page count, so both pages stay alive.
     */
    private void setupPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        adapter.addPageId(R.id.pageOne);
        adapter.addPageId(R.id.pageTwo);


        binding.viewPager.setPageMargin(dpToPx(10));
        binding.viewPager.setClipToPadding(false);
        binding.viewPager.setPadding(60, 0, 120, 0);
        binding.viewPager.setOffscreenPageLimit(adapter.getCount());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to the good tab and any other page maps to the bad tab. The flag is
                // raised first so the clicked handler does not call setCurrentItem again.
                if (position == 0) {
                    ignorePageChange = true;
                    binding.goodAppsButton.performClick();
                } else {
                    ignorePageChange = true;
                    binding.badAppsButton.performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private static boolean isSameApp(InstalledAppData newApp, InstalledAppData combinedApp) {
        return combinedApp.getAppPackage().equals(newApp.getAppPackage());
    }

    /**
     * A real click scrolls the pager to page 0. A click triggered by the pager skips the scroll.
     * The flag is cleared in both cases.
     */
    private void onGoodTabClicked(View view) {
        currentTab = AppTab.GOOD_APPS;
        refreshAdapter();
        if (!ignorePageChange) {
            binding.viewPager.setCurrentItem(0, true);
        }
        ignorePageChange = false;
    }

    /**
     * Mirrors onGoodTabClicked for page 1 and the bad tab.
     */
    private void onBadTabClicked(View view) {
        currentTab = AppTab.BAD_APPS;
        refreshAdapter();
        if (!ignorePageChange) {
            binding.viewPager.setCurrentItem(1, true);
        }
        ignorePageChange = false;
    }

    /**
     * Only wired to the done button when showOnboarding is true.
     */
    private void onDoneClicked(View view) {
        saveAppStates();
        getActivity().onBackPressed();
    }


    void logBadAppsTrimmed(int number) {

        AnalyticsEvents.logIntEvent(AnalyticsEvents.ONBOARDING_GOOD_BAD_APPS, AnalyticsEvents.DETECTED_BAD_APPS_NUM, number, getActivity());

    }

    void logGoodAppsTrimmed(int number) {

        AnalyticsEvents.logIntEvent(AnalyticsEvents.ONBOARDING_GOOD_BAD_APPS, AnalyticsEvents.DETECTED_GOOD_APPS_NUM, number, getActivity());

    }

    void logGoodToggles(int number) {

        AnalyticsEvents.logIntEvent(AnalyticsEvents.ONBOARDING_GOOD_BAD_APPS, AnalyticsEvents.PICKED_BAD_APPS_NUM_NEW, number, getActivity());

    }

    /**
     * binding already exists here because onCreateView runs before this lifecycle callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.blockTitleParentLl.setBackgroundColor(backgroundColor);
    }

    void logBadToggles(int number) {
        AnalyticsEvents.logIntEvent(AnalyticsEvents.ONBOARDING_GOOD_BAD_APPS, AnalyticsEvents.PICKED_GOOD_APPS_NUM_NEW, number, getActivity());

    }

    void logEmptyList(String message) {

        AnalyticsEvents.logStringEvent(AnalyticsEvents.ONBOARDING_GOOD_BAD_APPS, AnalyticsEvents.WEIRDNESS_TYPE, message, getActivity());

    }

    /**
     * Vibrates for 10 ms. When allow is true, good is set to the opposite of isChecked, and bad is
     * always set to isChecked. For example, with allow true and isChecked true, the app becomes
     * bad and not good. With allow false, its good flag is left unchanged.
     */
    void setGoodChoice(boolean allow, InstalledAppData app, int position, boolean isChecked) {

        vibrator.vibrate(10);

        if (allow) {
            InstalledAppData.setAppIsGood(writeDb, app.getAppPackage(), !isChecked);
            adapter.markGood(position, !isChecked);
        }

        InstalledAppData.setAppIsBad(writeDb, app.getAppPackage(), isChecked);
        adapter.markBad(position, isChecked);

        adapter.notifyDataSetChanged();
    }


    /**
     * The mirror of setGoodChoice: bad takes !isChecked when allowed, and good always takes
     * isChecked.
     */
    void setBadChoice(boolean allow, InstalledAppData app, int position, boolean isChecked) {

        vibrator.vibrate(10);

        if (allow) {
            InstalledAppData.setAppIsBad(writeDb, app.getAppPackage(), !isChecked);
            adapter.markBad(position, !isChecked);
        }

        InstalledAppData.setAppIsGood(writeDb, app.getAppPackage(), isChecked);
        adapter.markGood(position, isChecked);

        adapter.notifyDataSetChanged();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = PickGoodBadAppsDialogFragmentBinding.inflate(getLayoutInflater());


        // Must come after the inflate because it attaches the adapter to binding.gridView. The
        // vibrator and the databases are assigned afterwards because only the selection callbacks
        // use them.
        loadAppLists();
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        readDb = AppTimerDbHelper.getInstance(getActivity()).getReadableDatabase();
        writeDb = AppTimerDbHelper.getInstance(getActivity()).getWritableDatabase();
        setupClickListeners();

        setupPager();

        // The close icon is hidden when trimming is enabled and shown otherwise.
        if (trimmingEnabled) {
            binding.closeIc.setVisibility(View.GONE);
        } else {
            binding.closeIc.setVisibility(View.VISIBLE);
        }

        if (showOnboarding) {
            binding.genericButton.getRoot().setVisibility(View.VISIBLE);
            binding.genericButton.button.setOnClickListener(view -> onDoneClicked(view));
        }
        binding.closeIc.setOnClickListener(view -> onBackButtonClicked(view));

        return binding.getRoot();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes today's date so stored time-saved entries for apps that are no longer bad are
        // removed whenever the screen pauses.
        TimeSavedPerApp.deleteAppsThatAreNoLongerBad(getActivity(), DateHelper.todayDate());

    }
}
