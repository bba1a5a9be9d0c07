/*
 * Runs the app's main screen: four tab fragments under a bottom navigation bar, a collapsing app
 * bar with a day summary and chart, a navigation drawer and an optional banner ad. onCreate
 * handles launch intent extras, schedules report jobs, inflates the layout, then wires views,
 * animations and the bottom bar, which creates the fragments. Each onResume refreshes the profile
 * and fragments and binds to NewService. Once the binding connects, the service is also started,
 * and any pending purchase or settings flags are cleared. onPause undoes the binding, and static
 * flags carry state between instances.
 */
package com.app.floatingapptimer.com.readings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.AboutActivity;
import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.MemberPageActivity;
import com.app.floatingapptimer.com.NewAppSelectionActivity;
import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.PermissionOnboardingActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SettingsActivity;
import com.app.floatingapptimer.com.TermsConditionsActvity;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.FeatureSettings;
import com.app.floatingapptimer.com.model.IndicatorSettings;
import com.app.floatingapptimer.com.model.ReadingsListAndDaySummary;
import com.app.floatingapptimer.com.model.User;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.blocking.BlockingFragment;
import app.blocking.DaysViewPagerFragment;
import app.blocking.NotificationPermissionFragment;
import app.blocking.PremiumFeaturesFragment;

import app.analytics.AnalyticsEvents;
import app.analytics.RecordedDaysReporter;

import app.jobs.AppTimerDailyReportJob;
import app.jobs.AppTimerWeekReportJob;
import app.jobs.PromotionDailyNotificationJob;
import app.jobs.PromotionExactNotificationJob;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.helpers.DateHelper;

import app.ui.binding.ReadingsListActivityBinding;

import app.ui.PermissionUtils;
import app.ui.PromotionTimeoutHelper;
import app.ui.ReviewPrompter;
import app.ui.AppPreferences;
import app.ui.NotificationHelper;

import app.cards.FeedbackRatingCard;
import app.cards.NameOnboardingCard;

import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DialogHelper;
import app.helpers.Logger;

import app.ui2.DampedOscillationInterpolator;
import app.ui2.ViewVisibility;

import app.stats.StatsFragment;

import database.AppTimerDbHelper;

import ui.usage.ContextHolder;

import app.ads.BannerAdLoader;

import app.ads.AdConsentChecker;

import summary.SummaryHelper;

public class ReadingsListActivity extends AppTimerActivity {
    /**
     * Used as the action on both the bind intent and the start intent, so both calls target the
     * same service action.
     */
    public static String serviceAction = "NewService";
    /**
     * Static, so it outlives one activity instance. onStart shows the rating prompt only when this
     * is already true and then sets it, so the first start after onDestroy skips the prompt.
     */
    public static boolean showAppRater = false;
    /**
     * Only reset here, in onDestroy; static like the other flags.
     */
    public static boolean appRaterShown = false;
    /**
     * Set true by refreshFragments on each full resume.
     */
    public static boolean refreshPending = false;
    /**
     * Static time of the last back press that showed the exit toast. A second press within 1000 ms
     * of it finishes the task.
     */
    private static long lastBackPressTime;
    LinearLayout bottomSheet;
    LinearLayout daySummaryParent;
    LinearLayout chartAndSummary;
    View collapsingBackgroundView;
    RelativeLayout lineChartParent;
    DialogHelper nativeAdManager2;
    FragmentManager fragmentManager;
    Fragment currentFragment;
    BottomNavigationView bottomNav;
    BlockingFragment blockingFragment;
    DaysViewPagerFragment homeFragment;
    StatsFragment statsFragment;
    PremiumFeaturesFragment productivityFragment;
    ReviewPrompter inAppRater;
    ReadingsListActivityBinding binding;
    View navHeader;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;
    TextView sectionTv;
    TextView labelTv;
    Animation bounceAnimation;
    Animation bounceRepeatAnimation;
    CardView saveFeaturesLayout;
    LinearLayout todayTabButton;
    Button saveBtn;
    Button cancelBtn;
    SmartTabLayout tabLayout;
    DrawerLayout drawerLayout;
    ImageView toolbarIcon;
    FrameLayout badgeIconParent;
    LinearLayout summaryLl;
    FeedbackRatingCard featureHelper;
    TextView userNameTv;
    SummaryHelper summaryHelper;
    IndicatorSettings indicatorSettings;
    ContextHolder permissionManager;
    /**
     * True from onServiceConnected until disconnection or onPause; handleSettingsChangeIntent
     * needs it before applying settings immediately.
     */
    boolean serviceBound = false;
    /**
     * Holds the result of bindService, so onPause calls unbindService only after a bind call that
     * was accepted.
     */
    boolean bindingActive = false;
    DateHelper dateHelper = new DateHelper() {};
    SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Set by a launch intent carrying "readPurchaseIntent"; cleared with settingsReloadPending by
     * clearPurchaseFlags.
     */
    boolean readPurchasePending = false;
    /**
     * Set when the launch intent reports changed settings; consumed once by applyPendingSettings
     * after the service connects.
     */
    boolean settingsChangePending = false;
    boolean settingsReloadPending = false;
    /**
     * Taken from the binder in onServiceConnected and handed to fragments through serviceProvider;
     * null until the first connection.
     */
    private NewService boundService;

    /**
     * getDimension returns pixels, so both values are pixels truncated to int.
     */
    private void applyBannerMargins(boolean hasBanner) {
        int marginPx;
        int heightPx;

        // With a banner, the toolbar gets a bottom margin for it and the chart block is pushed
        // down by the combined toolbar and banner height. Without one, the margin is 0 and the
        // offset is the toolbar height alone.
        if (hasBanner) {
            marginPx = (int) getResources().getDimension(R.dimen.margin_below_toolbar_for_banner);
            heightPx = (int) getResources().getDimension(R.dimen.toolbar_and_banner_height);
        } else {
            marginPx = 0;
            heightPx = (int) getResources().getDimension(R.dimen.toolbar_height);
        }

        // Reset toolbar margins
        CollapsingToolbarLayout.LayoutParams toolbarLp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The bottom margin opens the space between toolbar and content where the banner sits.
        toolbarLp.setMargins(0, 0, 0, marginPx);
        toolbar.setLayoutParams(toolbarLp);

        // Reset chartAndSummary margins
        CollapsingToolbarLayout.LayoutParams chartAndSummaryLp = (CollapsingToolbarLayout.LayoutParams) chartAndSummary.getLayoutParams();
        // The top margin places the chart and summary block just below the toolbar, or below the
        // banner when one is shown.
        chartAndSummaryLp.setMargins(0, heightPx, 0, 0);
        chartAndSummary.setLayoutParams(chartAndSummaryLp);
    }

    /**
     * Any status other than SHOW_TAG, such as the NO_SHOW_TAG sent on consent denial, takes the
     * no-banner layout. Status must not be null, since equals is called on it.
     */
    AdStatusListener bannerListener = new AdStatusListener() {
        @Override
        public void onResult(String status) {
            applyBannerMargins(status.equals(AppTimerActivity.SHOW_TAG));
        }
    };

    boolean bannerShown = false;

    /**
     * Must run after setContentView. Its click handlers use homeFragment and productivityFragment,
     * which setupFragments creates later in onCreate, before any click can arrive.
     */
    private void bindViews() {
        todayTabButton = findViewById(R.id.todayTabButton);
        saveFeaturesLayout = findViewById(R.id.saveFeaturesSettingsLayout);
        saveBtn = saveFeaturesLayout.findViewById(R.id.saveBtn);
        cancelBtn = saveFeaturesLayout.findViewById(R.id.cancelBtn);

        todayTabButton.setOnClickListener((View v) -> {
            homeFragment.goToLatestPage();
        });
        // Save persists the feature settings and calls the onFeaturesSaved hook. The bar slides
        // out either way.
        saveBtn.setOnClickListener((View v) -> {
            if (productivityFragment != null) {
                productivityFragment.saveSettings();
                onFeaturesSaved();
            }

            Logger.logDebug("showSaveFeatureBar, saveBtn onClick: ");
            AnimationHelper.slideOutThen(saveFeaturesLayout, false, (int) getResources().getDimension(R.dimen.save_features_x_translation), null);
        });
        // Cancel reloads the stored settings into the fragment, discarding unsaved edits, then
        // slides the bar out.
        cancelBtn.setOnClickListener((View v) -> {
            if (productivityFragment != null) {
                productivityFragment.refreshSettings();
            }

            Logger.logDebug("showSaveFeatureBar, cancelBtn onClick: ");
            AnimationHelper.slideOutThen(saveFeaturesLayout, false, (int) getResources().getDimension(R.dimen.save_features_x_translation), null);
        });

        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdParent);
        lineChartParent = findViewById(R.id.lineChartParent);
        bottomSheet = findViewById(R.id.bottom_sheet);
        daySummaryParent = findViewById(R.id.daySummaryParentLl);
        chartAndSummary = findViewById(R.id.chartAndSummaryLl);


        collapsingBackgroundView = findViewById(R.id.collapsingBackgroundView);
        // Deferred with post so the random background is set after the view has been laid out.
        collapsingBackgroundView.post(new Runnable() {
            @Override
            public void run() {
                // Apply the random background after the view is laid out
                applyRandomBackground();
            }
        });

        ((TextView) findViewById(R.id.sectionTv)).setText(R.string.customize_section);
        ((TextView) findViewById(R.id.sectionTv)).setVisibility(View.GONE);

        summaryLl = findViewById(R.id.summaryLl);

        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        toolbar = findViewById(R.id.toolBar);

        sectionTv = findViewById(R.id.sectionTv);
        toolbarIcon = findViewById(R.id.toolbarIcon);
        badgeIconParent = findViewById(R.id.badgeIconParentFl);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer's first header view holds the profile picture and the user name.
        navHeader = navigationView.getHeaderView(0);
        userNameTv = navHeader.findViewById(R.id.userNameTv);
        setupNavigationDrawer(navigationView);


        tabLayout = findViewById(R.id.tabLayout);

        labelTv = findViewById(R.id.labelTv);

        toolbarIcon.setOnClickListener((View view) -> {
            drawerLayout.openDrawer(GravityCompat.START);
        });
        appBar = findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // getY is 0 when the bar is expanded and falls toward minus the scroll range as it
                // collapses. For example, a range of 300 and a Y of -150 give a percentage of -0.5
                // and alpha 0.5, so the chart fades out as the bar collapses.
                float percentage = appBarLayout.getY() / appBar.getTotalScrollRange();
                chartAndSummary.setAlpha(1 - (percentage * -1));

                Logger.logDebug("testingVerticalOffset: " + verticalOffset);
                // Fires once the bar has scrolled more than 100 px up; showFabIfCollapsed only
                // logs.
                if (verticalOffset < -100) {
                    showFabIfCollapsed();
                }
            }
        });
    }

    private void setupNavigationDrawer(NavigationView navigationView) {
        // Each known item opens its activity, and "all_apps" passes mode "categories". Every item,
        // known or not, closes the drawer and returns true so it shows as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.all_apps) {
                    Intent intent = new Intent(ReadingsListActivity.this, NewAppSelectionActivity.class);
                    intent.putExtra("mode", "categories");
                    startActivity(intent);
                } else if (menuItem.getItemId() == R.id.nav_about) {
                    Intent aboutIntent = new Intent(ReadingsListActivity.this, AboutActivity.class);
                    startActivity(aboutIntent);
                } else if (menuItem.getItemId() == R.id.settings) {
                    Intent settingsIntent = new Intent(ReadingsListActivity.this, SettingsActivity.class);
                    startActivity(settingsIntent);
                } else if (menuItem.getItemId() == R.id.termsMenu) {
                    Intent aboutIntent = new Intent(ReadingsListActivity.this, TermsConditionsActvity.class);
                    startActivity(aboutIntent);
                }
                drawerLayout.closeDrawers();
                return true;
            }
        });
    }

    private void showTodayTab() {
        AnimationHelper.slideInFromRight(todayTabButton);
    }

    /**
     * Hands the current adsSettings to the home and blocking fragments. bindUserProfile rebuilds
     * adsSettings just before this in onResume.
     */
    private void refreshFragments() {
        refreshPending = true;
        if (homeFragment != null) {
            homeFragment.setSessionTracker(adsSettings);
        }
        if (blockingFragment != null) {
            blockingFragment.initialize(adsSettings);
        }
    }

    /**
     * Called on each full resume and paired with the unbind in onPause. BIND_AUTO_CREATE creates
     * the service if it is not running.
     */
    private void bindToService() {
        Logger.logDebug("AppTimerLog, MyActivity,  bindToStartedService");
        Intent bindIntent = new Intent(this, NewService.class);
        bindIntent.setAction(serviceAction);
        bindingActive = bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // Bound to NewService; take the service instance from the binder
            NewService.ServiceBinder serviceBinder = (NewService.ServiceBinder) binder;
            // The cast requires the service's onBind to return a NewService.ServiceBinder.
            boundService = serviceBinder.getService();
            serviceBound = true;

            // Starting the service as well as binding it keeps it running after onPause unbinds;
            // on Android O and later it is started as a foreground service.
            startTimerService();
            clearPurchaseFlags();
            applyPendingSettings();

            // Set again here as well as in setupFragments, so the fragment's provider is current
            // once a service instance exists.
            productivityFragment.setServiceProvider(serviceProvider);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; boundService keeps its last reference.
            serviceBound = false;
        }
    };

    /**
     * Reads boundService on each call, so callers get whatever instance is bound at that moment,
     * or null before the first connection.
     */
    PremiumFeaturesFragment.ServiceProvider serviceProvider = new PremiumFeaturesFragment.ServiceProvider() {
        @Override
        public NewService getService() {
            return boundService;
        }
    };

    /**
     * Callbacks from the home pager: load-more visibility slides the today button in or out, the
     * pager is attached to the tab strip, and ready summaries go to summaryHelper. Date changes
     * are ignored.
     */
    DaysViewPagerFragment.DaysPageListener homeListener = new DaysViewPagerFragment.DaysPageListener() {
        @Override
        public void showLoadMore() {
            showTodayTab();
        }

        @Override
        public void hideLoadMore() {
            hideTodayTab();
        }

        @Override
        public void attachPager(ViewPager pager) {
            tabLayout.setViewPager(pager);
        }

        @Override
        public void onDateChanged(String date) {
        }

        @Override
        public void onSummaryReady(ReadingsListAndDaySummary summary, String date) {
            showDaySummary(summary, date);
        }
    };

    /**
     * Uses the static premiumUnlocked flag as the badge state: clearing it lets showBlockingBadge
     * show the badge again later.
     */
    private void clearBlockingBadge() {
        if (AppConstants.premiumUnlocked) {
            AppConstants.premiumUnlocked = false;
            BadgeDrawable badge = bottomNav.getOrCreateBadge(R.id.navigation_blocking);
            badge.setVisible(false);
        }
    }

    /**
     * Runs the apply hook at most once per pending change, then clears the flag.
     */
    private void applyPendingSettings() {
        if (settingsChangePending) {
            applyPendingSettingsNow();
            settingsChangePending = false;
        }
    }

    private void exitApp() {
        // Finishes this activity and the ones below it in the task that share its affinity.
        this.finishAffinity();
    }

    private void loadAnimations() {
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounceRepeatAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_repeat);

        // Both animations use the same interpolator type with different second arguments; the
        // repeating one loops until cancelled.
        DampedOscillationInterpolator interpolator =
                new DampedOscillationInterpolator(0.2, 20.0);
        DampedOscillationInterpolator repeatInterpolator =
                new DampedOscillationInterpolator(0.2, 40.0);
        bounceAnimation.setInterpolator(interpolator);
        bounceRepeatAnimation.setInterpolator(repeatInterpolator);
        bounceRepeatAnimation.setRepeatCount(Animation.INFINITE);
    }


    private void maybeShowPromoDialog() {
        // Only on Android 13 and later, where notification permission is asked at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.areNotificationsEnabled(this)) {
                long permissionReqTime = AppPreferences.getLongValue(AppPreferences.notificationPermissionAskTimestamp, this);
                // This is the time the dialog becomes due again: the last ask plus reminderCount
                // days. For example, an ask at time T with a count of 3 shows the dialog only
                // after T plus 3 days.
                long timePassed = permissionReqTime + TimeUnit.DAYS.toMillis(AppConstants.reminderCount);
                if (timePassed < System.currentTimeMillis()) {
                    NotificationPermissionFragment dialog = new NotificationPermissionFragment(false);
                    dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
                }
            }
        }
    }

    private void hideTodayTab() {
        AnimationHelper.slideOutSide(todayTabButton, false);
    }

    private void startTimerService() {
        Logger.logDebug("AppTimerLog, MyActivity,  initializeService");
        Intent serviceIntent = new Intent(this, NewService.class);
        serviceIntent.setAction(serviceAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    private void openMemberPage(View view) {
        Intent memberPageIntent = new Intent(ReadingsListActivity.this, MemberPageActivity.class);
        startActivity(memberPageIntent);
    }

    
    /**
     * Besides expanding the bar, slides the toolbar back in.
     */
    private void expandAppBar() {
        appBar.setExpanded(true);
        AnimationHelper.slideUpIn(toolbar);
    }

    private void collapseAppBar() {
        appBar.setExpanded(false);
    }

    /**
     * Tags A to D name the tabs. Home is the only fragment not passed to hide, and currentFragment
     * starts as home to match.
     */
    private void setupFragments() {
        homeFragment = DaysViewPagerFragment.newInstance();
        blockingFragment = BlockingFragment.newInstance();
        statsFragment = StatsFragment.newInstance();
        productivityFragment = PremiumFeaturesFragment.newInstance();
        // All tabs are added once; navigation only hides and shows them
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.container, homeFragment, "A").commit();
        fragmentManager.beginTransaction().add(R.id.container, blockingFragment, "B").hide(blockingFragment).commit();
        fragmentManager.beginTransaction().add(R.id.container, statsFragment, "C").hide(statsFragment).commit();
        fragmentManager.beginTransaction().add(R.id.container, productivityFragment, "D").hide(productivityFragment).commit();
        currentFragment = homeFragment;
        // Fragments get the provider, not the service itself, so they can ask for the instance
        // after the binding connects.
        productivityFragment.setServiceProvider(serviceProvider);
        blockingFragment.setListener(serviceProvider);
        homeFragment.setListener(homeListener);
    }

    /**
     * Unlike clearBlockingBadge, this leaves premiumUnlocked set and only hides the productivity
     * tab's badge.
     */
    private void clearProductivityBadge() {
        if (AppConstants.premiumUnlocked) {
            BadgeDrawable badge = bottomNav.getOrCreateBadge(R.id.navigation_productivity);
            badge.setVisible(false);
        }
    }

    public void showDaySummary(ReadingsListAndDaySummary list, String date) {
        // A null list is ignored, so the last summary shown stays in place.
        if (list != null) {
            summaryHelper.addSummary(list, date);
        }
    }

    private void applyRandomBackground() {
        // Get the array of resource IDs
        int[] drawableResIds;
        // Runs only above API 24; on older versions the layout's own background stays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            TypedArray drawableArray = getResources().obtainTypedArray(R.array.day_summary_background_resources);
            int length = drawableArray.length();
            drawableResIds = new int[length];
            for (int i = 0; i < length; i++) {
                // A missing entry gives 0 as the resource id.
                drawableResIds[i] = drawableArray.getResourceId(i, 0);
            }

            // Randomly select an ID from the array
            Random random = new Random();
            // Picks each entry with equal chance; the array must not be empty, as nextInt(0)
            // throws.
            int randomIndex = random.nextInt(length);
            int selectedResId = drawableResIds[randomIndex];
            // The TypedArray is recycled once the ids have been copied out.
            drawableArray.recycle();
            // Set the selected drawable as the background
            collapsingBackgroundView.setBackgroundResource(selectedResId);
        }
    }

    private void clearPurchaseFlags() {
        // Both flags and a bound service are needed; otherwise the flags stay set and are checked
        // again on the next connection.
        if (readPurchasePending && settingsReloadPending) {
            if (boundService != null) {
                settingsReloadPending = false;
                readPurchasePending = false;
            }
        }
    }

    public void showBlockingBadge() {
        // Guarded by the static flag, so repeated calls do nothing until clearBlockingBadge resets
        // it.
        if (!AppConstants.premiumUnlocked) {
            AppConstants.premiumUnlocked = true;
            BadgeDrawable badge = bottomNav.getOrCreateBadge(R.id.navigation_blocking);
            badge.setVisible(true);
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBackgroundColor(getResources().getColor(R.color.md_yellow_900));
        }
    }

    public void showSecondaryBadge() {
        // Uses the same blocking tab badge as showBlockingBadge but a blue color and its own flag.
        // Whichever of the two runs last sets the color.
        if (!AppConstants.notificationsEnabled) {
            AppConstants.notificationsEnabled = true;
            BadgeDrawable badge = bottomNav.getOrCreateBadge(R.id.navigation_blocking);
            badge.setVisible(true);
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBackgroundColor(getResources().getColor(R.color.md_blue_700));
        }
    }

    public void clearSecondaryBadge() {
        // Hides the shared blocking tab badge whenever its own flag is set, regardless of
        // premiumUnlocked.
        if (AppConstants.notificationsEnabled) {
            AppConstants.notificationsEnabled = false;
            BadgeDrawable badge = bottomNav.getOrCreateBadge(R.id.navigation_blocking);
            badge.setVisible(false);
        }
    }

    boolean isAppBarCollapsed() {
        // Height minus bottom equals minus the top, so this is true only while the bar's top sits
        // at 0, its unscrolled position.
        return (appBar.getHeight() - appBar.getBottom()) == 0;
    }

    public void onIndicatorSettingsRemoved(IndicatorSettings indicator) {
    }

    public void onIndicatorSettingsApplied(IndicatorSettings indicator) {
    }

    @Override
    public void onBackPressed() {
        // On the home tab the bar is first asked to expand, which animates. The rating dialog then
        // gets the first chance to take the press.
        if (bottomNav.getSelectedItemId() == R.id.navigation_home) {
            expandAppBar();
            boolean dialogShowing = featureHelper.showRatingDialog(adsSettings);
            if (!dialogShowing) {
                // If the bar's top is not yet back at 0, usage is flushed and the app stays open.
                // Only a press with the bar already at the top reaches the exit check.
                if (!isAppBarCollapsed()) {
                    homeFragment.flushUsage();
                } else {
                    // Double press to exit. A press at 5000 ms stores 5000 and shows the toast; a
                    // second at 5600 ms exits because 6000 is later, while one at 6200 ms only
                    // toasts again.
                    if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
                        exitApp();
                    } else {
                        Toast.makeText(this, R.string.press_once_more_to_exit, Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                    }
                }
            }
        } else if (bottomNav.getSelectedItemId() == R.id.navigation_productivity) {
            // On the productivity tab the first press scrolls the list to the top, and a press
            // when already at the top returns to home.
            if (productivityFragment.isScrolledToTop()) {
                expandAppBar();
                bottomNav.setSelectedItemId(R.id.navigation_home);
            } else {
                productivityFragment.scrollToTop();
            }
        } else {
            // super.onBackPressed is never called, so back on any tab other than home leads to
            // home rather than finishing.
            expandAppBar();
            bottomNav.setSelectedItemId(R.id.navigation_home);
        }
    }

    public FrameLayout getBadgeIconParent() {
        return badgeIconParent;
    }

    public PremiumFeaturesFragment.ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the intent handlers, since handlePurchaseReadIntent may replace it.
        adsSettings = new AdConsentChecker(this);

        inAppRater = new ReviewPrompter(this);

        featureHelper = new FeedbackRatingCard(this, new FeedbackRatingCard.KeyboardHider() {
            @Override
            public void hideKeyboard(EditText editText) {
                // ReadingsListActivity.super reaches the activity's inherited hideKeyboard from
                // inside the anonymous class.
                ReadingsListActivity.super.hideKeyboard(editText);
            }
        });
        // Launch extras are handled before the layout exists; their branches log events or start
        // other activities and touch no views.
        handleIntentExtras(getIntent());
        handlePurchaseReadIntent(getIntent());

        if (FeatureSettings.isDailyReport(this)) {
            AppTimerDailyReportJob.scheduleDailyReportJob();
        }

        if (FeatureSettings.isWeeklyReport(this)) {
            AppTimerWeekReportJob.scheduleWeeklyJob();
        }

        nativeAdManager2 = new DialogHelper(this);
        Logger.logDebug("AppTimerLog, ReadingsListActivity, OnCreate");
        Logger.logDebug("TestingDayProgressOnCreate, ReadingsListActivity, onCreate()");
        binding = ReadingsListActivityBinding.inflate(LayoutInflater.from(this));

        setContentView(binding.getRoot());
        AppTimerDbHelper.init(this);
        // Without overlay permission the stored indicator setting is switched off before it is
        // read back just below.
        if (!PermissionUtils.hasOverlayPermission(this)) {
            AppTimerDbHelper.getInstance(this).saveIndicatorEnabled(false);
        }
        indicatorSettings = AppTimerDbHelper.getInstance(this).getIndicatorSettings(this);

        summaryHelper = new SummaryHelper(this);
        summaryHelper.attach(this);
        permissionManager = new ContextHolder(this);
        // The service is not bound yet during onCreate, so here this can only set
        // settingsChangePending for the first connection.
        handleSettingsChangeIntent(getIntent());

        // bindViews runs before setupBottomNav because the nav listeners use the views it assigns.
        // refreshHomeData comes last because it writes to userNameTv.
        bindViews();

        loadAnimations();

        setupBottomNav();

        Logger.logDebug("LOADING_TEST, Activity, onCreate()");
        AnalyticsEvents.logLongEvent(AnalyticsEvents.READINGS_LIST_DRAWN, AnalyticsEvents.DRAWN_DATE_LONG, new Date().getTime(), this);
        AnalyticsEvents.logStringEvent(AnalyticsEvents.READINGS_LIST_DRAWN, AnalyticsEvents.DRAWN_DATE_STRING, DateHelper.dayMonthYearTime.format(new Date()), this);
        refreshHomeData();
    }

    /**
     * Called from onCreate: saves the app count, shows the last saved name if one is non-empty,
     * then checks whether the notification dialog is due.
     */
    public void refreshHomeData() {
        if (homeFragment != null) {
            homeFragment.saveAppCount();
        }
        if (!NameOnboardingCard.lastSavedName.equals("")) {
            userNameTv.setText(NameOnboardingCard.lastSavedName);
        }
        maybeShowPromoDialog();

    }

    private void setupBottomNav() {
        bottomNav = findViewById(R.id.bottomNavView);
        // The bar stays hidden until day-one onboarding is done. Once it shows, the container gets
        // bottom padding so its content clears the bar.
        if (!AppPreferences.isDayOneOnboardingDone(this)) {
            bottomNav.setVisibility(View.GONE);

        } else {
            bottomNav.setVisibility(View.VISIBLE);
            findViewById(R.id.container).setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.container_padding_bottom));
        }
        setupFragments();
        // Selected before the listener is attached, so this first selection runs no transaction;
        // home is already the visible fragment.
        bottomNav.setSelectedItemId(R.id.navigation_home);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each case hides the current fragment, shows the target and records it as
                // current. Returning true marks the item selected, and the save bar is hidden on
                // every switch.
                switch (menuItem.getItemId()) {
                    case R.id.navigation_home:
                        expandAppBar();
                        labelTv.setText(R.string.app_name);
                        saveFeaturesLayout.setVisibility(View.GONE);
                        fragmentManager.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                        currentFragment = homeFragment;
                        // Entering home, stats or blocking reloads the feature settings, dropping
                        // edits left unsaved on the productivity tab.
                        productivityFragment.refreshSettings();
                        toolbarIcon.setVisibility(View.VISIBLE);
                        return true;
                    case R.id.navigation_productivity:
                        saveFeaturesLayout.setVisibility(View.GONE);
                        collapseAppBar();
                        labelTv.setText(R.string.productivity);
                        clearProductivityBadge();
                        fragmentManager.beginTransaction().hide(currentFragment).show(productivityFragment).commit();
                        currentFragment = productivityFragment;
                        // The banner is loaded only on the productivity tab, and only when ads
                        // should be shown; bannerListener then sets the margins.
                        if (adsSettings.shouldShowAds()) {
                            loadBannerAd(getString(R.string.readings_banner), binding.includes.bannerContainer, bannerListener);
                        }
                        toolbarIcon.setVisibility(View.GONE);
                        return true;
                    case R.id.navigation_stats:
                        saveFeaturesLayout.setVisibility(View.GONE);
                        collapseAppBar();
                        labelTv.setText(R.string.stats_section);
                        fragmentManager.beginTransaction().hide(currentFragment).show(statsFragment).commit();
                        currentFragment = statsFragment;
                        productivityFragment.refreshSettings();
                        toolbarIcon.setVisibility(View.GONE);
                        return true;
                    case R.id.navigation_blocking:
                        saveFeaturesLayout.setVisibility(View.GONE);
                        collapseAppBar();
                        labelTv.setText(R.string.blocking);
                        clearBlockingBadge();
                        fragmentManager.beginTransaction().hide(currentFragment).show(blockingFragment).commit();
                        currentFragment = blockingFragment;
                        productivityFragment.refreshSettings();
                        toolbarIcon.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
        bottomNav.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem menuItem) {
                // Reselecting productivity scrolls it to the top; reselecting home expands the
                // bar, flushes usage and jumps to the latest day.
                switch (menuItem.getItemId()) {
                    case R.id.navigation_productivity:
                        productivityFragment.scrollToTop();
                        break;
                    case R.id.navigation_home:
                        expandAppBar();
                        homeFragment.flushUsage();
                        homeFragment.goToLatestPage();
                        break;
                }
            }
        });
    }

    private void handleIntentExtras(Intent intent) {
        // Only the first matching notification extra is handled, in the order day report, week
        // report, promotion, permission, sleep score.
        if (intent.getExtras() != null) {
            if (intent.hasExtra(NotificationHelper.EXTRA_DAY_REPORT)) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.DAILY_REPORT_CLICKED, this);
            } else if (intent.hasExtra(NotificationHelper.EXTRA_WEEK_REPORT)) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.WEEKLY_REPORT_CLICKED, this);
            } else if (intent.hasExtra(NotificationHelper.EXTRA_PROMOTION)) {
                boolean showPromotion = intent.getBooleanExtra(NotificationHelper.EXTRA_PROMOTION, false);
                // The promotion extra counts only when its boolean is true. It then starts the
                // promotion timer and opens the purchase screen.
                if (showPromotion) {
                    AnalyticsEvents.logDefaultEvent(AnalyticsEvents.CLICKED_PROMOTION_NOTIFICATION, this);
                    PromotionTimeoutHelper timeoutHelper = new PromotionTimeoutHelper(this);
                    timeoutHelper.activatePromotion();
                    Intent openPurchase = new Intent(this, PurchaseActivity.class);
                    startActivity(openPurchase);
                }
            } else if (intent.hasExtra(NotificationHelper.EXTRA_PERMISSION)) {
                PermissionUtils.ensureOverlayPermission(this);
            } else if (intent.hasExtra(NotificationHelper.EXTRA_SLEEP_SCORE)) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_SCORE_NOTIF_PRESS, this);
            }
        }
    }

    private void handlePurchaseReadIntent(Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra("readPurchaseIntent")) {
            // Both promotion notification jobs are cancelled and adsSettings is rebuilt before the
            // purchase is flagged for the service connection.
            PromotionDailyNotificationJob.cancelJob();
            PromotionExactNotificationJob.cancelJob();
            adsSettings = new AdConsentChecker(this);
            readPurchasePending = true;
        }
    }

    private void handleSettingsChangeIntent(Intent intent) {
        if (intent.getExtras() != null) {
            // Reads the "bubbleTimerSettingsChanged" extra, defaulting to false.
            boolean showPromotion = intent.getBooleanExtra("bubbleTimerSettingsChanged", false);
            if (showPromotion) {
                settingsChangePending = true;
                // If the service is already bound the change is applied now. The flag stays set,
                // so applyPendingSettings runs it again on the next connection.
                if (boundService != null && serviceBound) {
                    applyPendingSettingsNow();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logDebug("LOADING_TEST, Activity, onStart()");
        Logger.logDebug("Inapprater, onStart(), showApprater: " + showAppRater);
        // The rating prompt runs on every start except the first after onDestroy, as this static
        // flag is set only after the check.
        if (showAppRater) {
            inAppRater.init(adsSettings);
            featureHelper.showRatingDialog(adsSettings);
        }
        showAppRater = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug("LOADING_TEST, Activity, onResume()");
        Logger.logDebug("AppTimerLog, MyActivity, onResume");
        Logger.logDebug("TestingDayProgressOnCreate, ReadingsListActivity, onResume()");
        Logger.logDebug("Inapprater, onResume(), InAppRaterHelper.flowCalled: " + ReviewPrompter.flowStarted);
        // Once the billing timeout has expired, the user is sent to the permission onboarding
        // screen and this activity finishes without binding.
        if (AppPreferences.isBillingTimeoutExpired(this)) {
            Intent openPurchase = new Intent(this, PermissionOnboardingActivity.class);
            startActivity(openPurchase);
            finish();
        } else {
            // When the review flow set this flag, onPause kept the binding, so this resume only
            // clears the flag and skips the refresh and rebind.
            if (ReviewPrompter.flowStarted) {
                ReviewPrompter.flowStarted = false;
            } else {
                bindUserProfile();
                refreshFragments();
                RecordedDaysReporter.logRecordedDays(this);
                // Reloaded on each resume so settings changed on other screens are picked up.
                indicatorSettings = AppTimerDbHelper.getInstance(this).getIndicatorSettings(this);
                refreshHomeContent();
                bindToService();

                showFabIfCollapsed();
            }
        }
    }

    void showFabIfCollapsed() {
        // Minus the top is under 400 px here, so this is true until the bar has scrolled 400 px
        // away. A top of -150 gives 150 and logs.
        if (appBar != null && (appBar.getHeight() - appBar.getBottom()) < 400) {
            Logger.logDebug("Showing fab, isExpanded");
        }
    }

    public void refreshHomeContent() {
        if (homeFragment != null) {
            homeFragment.startTracking();
        }
    }

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    public void handleBannerClick(BannerAdLoader.NativeAdListener nativeAdListener) {
        showNativeAdIfAvailable(nativeAdListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logDebug("Inapprater, onPause(), InAppRaterHelper.flowCalled: " + ReviewPrompter.flowStarted);
        // Skipped while the review flow runs, matching onResume, which then skips the rebind.
        if (!ReviewPrompter.flowStarted) {
            Logger.logDebug("AppTimerLog, MyActivity,  onPause");
            Logger.logDebug("AppTimerLog, MyActivity,  unbindService");
            if (bindingActive) {
                if (boundService != null) {
                    // The service is told before the unbind call, while the connection is still in
                    // place.
                    boundService.prepareForUnbind();
                }
                serviceBound = false;
                bindingActive = false;
                unbindService(serviceConnection);
            }
            // The feedback card is dismissed whenever the screen pauses outside the review flow.
            featureHelper.dismissCard();
        }
    }

    public void applyPendingSettingsNow() {
    }

    public void onFeaturesSaved() {
    }

    @Override
    protected void onDestroy() {
        // Resets static flags so the next instance starts with no rating prompt on its first start
        // and no premium badge state.
        super.onDestroy();
        Logger.logDebug("Inapprater, onDestroy()");
        showAppRater = false;
        appRaterShown = false;
        AppConstants.premiumUnlocked = false;
    }

    private void bindUserProfile() {
        // Rebuilt on every resume so premium and ad state are read fresh before the fragments get
        // them.
        adsSettings = new AdConsentChecker(this);
        User user = adsSettings.getUser();
        ImageView profilePicIv = navHeader.findViewById(R.id.profilePicIv);
        LinearLayout profileParent = navHeader.findViewById(R.id.profileParentLl);
        // Premium users get an orange ring around the profile picture, others a grey one.
        if (adsSettings.isPremiumUser()) {
            profilePicIv.setBackgroundResource(R.drawable.orange_gradient_oval_outline);
        } else {
            profilePicIv.setBackgroundResource(R.drawable.grey_oval_outline);

        }
        // The user returned by adsSettings must not be null.
        userNameTv.setText(user.getName());
        profileParent.setOnClickListener(v -> openMemberPage(v));
        if (adsSettings.shouldShowAds()) {
            // A banner loads only after consent is granted. Denial sends NO_SHOW_TAG so the layout
            // falls back to toolbar-only margins.
            requestAdsConsent(new BannerAdLoader.ConsentCallback() {
                @Override
                public void onConsentDenied() {
                    bannerListener.onResult(NO_SHOW_TAG);
                }

                @Override
                public void onConsentGranted() {
                    loadBannerAd(getString(R.string.readings_banner), binding.includes.bannerContainer, bannerListener);
                }
            });
        }
    }
}
