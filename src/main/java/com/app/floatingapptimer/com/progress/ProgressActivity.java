/*
 * Shows usage details for the single app whose package arrives in the "package" extra: today's
 * data, a pager with one page per week from the first stored day up to the current week, that
 * day's session timeline, a history of daily averages with trend arrows, category chips, cards for
 * active blocks, and a switch to ignore the app. onCreate reads the app's data twice, into appData
 * as the working copy and initialAppData as the baseline. The switch and the dialogs edit appData,
 * checkChanges compares it with the baseline, and saveChanges writes it when back is pressed. The
 * pager and the limit bar are built inside a post on pagerParent so that they can use its measured
 * height. NewService is bound in onCreate and unbound in onPause, and several save and dismiss
 * paths call it. Adding a block is allowed straight away only when featureGate.hasAccess() is true
 * or blockCount is zero; in every other case the reward-ads screen opens.
 */
package com.app.floatingapptimer.com.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.User;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.ads.AdConsentChecker;

import app.analytics.Analytics;

import app.blocking.AppLimitState;
import app.blocking.DailyAverageAdapter;

import app.cards.FeatureAccess;

import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;

import app.ui.AddBlockDialog;
import app.ui.AllowedBlockStore;
import app.ui.AppCategoryController;
import app.ui.AppPreferences;
import app.ui.AppUsageHelper;
import app.ui.BlockFeatureToggler;
import app.ui.BlockLauncher;
import app.ui.PermissionUtils;

import app.ui.binding.ProgressActivityCollapsingBinding;

import app.ui2.ViewVisibility;

import app.blocking.ui.BlockCardBase;
import app.blocking.ui.BlockEntry;
import app.blocking.ui.BlockItemCard;
import app.blocking.ui.ScheduleCardView;
import app.blocking.ui.SessionCardView;
import app.blocking.ui.TimeLimitCollectionCard;

import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Activity for one app's usage details; it needs the "package" extra, which launch() sets.
 */
public class ProgressActivity extends AppTimerActivity {

    /**
     * View binding inflated in onCreate and set as the content view, used for the badge, the
     * average panel, the history list and the container for block cards.
     */
    ProgressActivityCollapsingBinding binding;

    /**
     * Readable handle from the shared database helper, used for block counts, daily averages and
     * block lists.
     */
    SQLiteDatabase database;

    AppTimerDbHelper dbHelper;

    AppUsageHelper appUsageHelper;

    /**
     * Two separate reads of the same package's data for today. appData is the copy that the switch
     * and dialogs change and that loadAppData replaces. initialAppData keeps the values read in
     * onCreate and is the baseline for checkChanges and saveChanges.
     */
    InstalledAppData appData, initialAppData;

    AppLimitState adHelper;

    AppCategoryController appCategoryController;

    /**
     * Rebuilt in onResume and in loadBlockingState; isBlockActive reads its stored entry when
     * featureGate does not grant access.
     */
    AllowedBlockStore appBlockInfo;

    /**
     * Created in onResume rather than in onCreate, so onBlockAdded relies on onResume having
     * already run.
     */
    BlockFeatureToggler blockListController;

    TextView ignoredText;

    TextView highestTimeText, totalWeekText;

    ImageView expandArrow;

    LinearLayout timelineLayout, usageLimitLayout, moreSessionsLayout;

    TextView limitText, categoryAText, categoryBText, categoryCText;

    RelativeLayout pagerParent;

    ImageView appIcon, addCategoryIcon;

    ImageButton editUsageButton;

    LinearLayout progressLineLayout;

    /**
     * Action set on the intent used to bind to NewService.
     */
    public static String serviceAction = "NewService";

    NestedScrollView scrollView;

    DialogHelper dialogHelper;

    /**
     * Intent extra key; when the extra is present, its boolean value is copied into
     * suggestedChallenge.
     */
    static String suggestedChallengeExtra = "suggested_challenge_extra";

    Boolean suggestedChallenge = false;

    View stubView;

    //region Days view pager

    ViewPager weekPager;
    SmartTabLayout tabLayout;
    TextView labelView;
    DayPagerAdapter pagerAdapter;
    List<Fragment> dayPages;
    /**
     * Day-month-year format used both to parse the first stored day and to name each week's page;
     * buildWeekPages compares these strings to detect the current week.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    //endregion

    List appBlocks, activeLimitBlocks, activeSessionBlocks, activeScheduleBlocks, categories;

    SwitchCompat ignoreSwitch;
    /**
     * Recomputed from scratch by each checkChanges call; saveChanges writes only when it is true.
     */
    boolean settingsChanged = false;

    private NewService service;

    /**
     * Toggled by the more-sessions row and reset to false whenever a new day is picked.
     */
    boolean timelineExpanded = false;

    /**
     * Holds the infinitely repeating arrow animators started by animateArrow so that onDestroy can
     * cancel every one of them.
     */
    private final List<ObjectAnimator> arrowAnimators = new ArrayList<>();

    /**
     * True from a successful bindService in bindToStartedService until onPause.
     */
    boolean serviceBound = false;

    /**
     * Day whose sessions loadSessions lists; it starts as the current moment and is replaced by a
     * clone in onWeekSelected.
     */
    Calendar selectedDate = Calendar.getInstance();

    AddBlockDialog blockManager;

    FeatureAccess featureGate;

    /**
     * Total number of session, limit and schedule blocks across all apps, counted once in
     * onCreate. When this is zero, or featureGate.hasAccess() is true, adding a block goes
     * straight to the block flow. Otherwise the reward-ads screen opens instead.
     */
    int blockCount;

    /**
     * Set to true by checkChanges when the package equals AppConstants.appPackageName; nothing in
     * this class sets it back to false.
     */
    boolean isExcludedApp = false;

    private final String logTag = "ProgressActivity";

    //region Adapter

    public class DayPagerAdapter extends FragmentPagerAdapter {


        //region Adapter variables

        List<Fragment> fragments;
        /**
         * Labels in the same order as fragments; getPageTitle replaces the last one with the
         * this-week string.
         */
        List<String> titles;

        /**
         * Maps each position to the fragment returned by instantiateItem. Entries are removed
         * again in destroyItem(), so getCachedFragment returns null for any page not currently instantiated.
         */
        SparseArray fragmentRefs = new SparseArray<>();

        //endregion


        DayPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            // The list is kept by reference, so in this activity it is the same list as dayPages,
            // and refreshPages reaches its entries through getItem.
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the fragment built in advance in buildWeekPages for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment already attached under this position's tag and
            // calls getItem only when there is none. The instance it returns is the one actually
            // shown, so that is the one cached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentRefs.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry before the superclass detaches the fragment means
            // getCachedFragment never returns a page that is being torn down.
            fragmentRefs.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getCachedFragment(int position) {

            // Returns null for any position that is not currently instantiated;
            // updateWeekTotalFromPage depends on this check.
            return (Fragment) fragmentRefs.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The last position is always the current week. Example: with 5 weeks built, position
            // 4 gets the this-week string and positions 0 to 3 get their date ranges.
            if (position == titles.size() - 1) {
                //last item

                return getString(R.string.this_week);
            } else {
                return titles.get(position);
            }
        }
    }

    //endregion


    //region Override methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ProgressActivityCollapsingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        AppPreferences.setGoalsCardShown(this, false);

        dialogHelper = new DialogHelper(this);

        // One readable handle shared by the block counts, the daily-average reads and the block
        // card lists below.
        database = AppTimerDbHelper.getInstance(this).getReadableDatabase();
        appUsageHelper = AppUsageHelper.getInstance(this);
        adHelper = new AppLimitState(this);
        appCategoryController = new AppCategoryController(this);

        // The listener is shared with the add-block dialog. onDismiss reloads the blocking state
        // and rebuilds the block cards, then asks the service to refresh. service is assigned only
        // in onServiceConnected, so these calls need the binding to have connected.
        blockManager = new AddBlockDialog(this, new BlockItemCard.BlockSuggestionListener() {

            @Override
            public void onDismiss() {

                loadBlockingState();

                refreshBlocks();

                service.refreshData();
                service.refreshBlocks();

                Toast.makeText(ProgressActivity.this, getString(R.string.done), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuggestionSelected(BlockEntry blockEntry) {

                // Nothing else happens unless this check returns true.
                if (PermissionUtils.ensureOverlayPermission(ProgressActivity.this)) {

                    Analytics.onBlockingAction();

                    // Same gate as the block card callbacks: the suggested block is shown directly
                    // when featureGate.hasAccess() or no block exists yet, and the ads reward
                    // screen opens otherwise.
                    if (featureGate.hasAccess() || blockCount == 0) {

                        blockManager.showSuggestedBlock(blockEntry);
                    } else {

                        openWatchAds();
                    }
                }
            }

            @Override
            public void onBlockAdded(int position, boolean isSessionBlock, String blockName) {

                // Delegates to the toggler that onResume creates.
                blockListController.updatePausedState(position, isSessionBlock, blockName);
            }
        });

        // Assigned here and again in onResume; featureGate wraps it under the "blocking" key, the
        // same key openWatchAds passes to the reward screen.
        adsSettings = new AdConsentChecker(this);
        featureGate = new FeatureAccess(adsSettings, this, "blocking");

        scrollView = findViewById(R.id.nestedScrollView);
        expandArrow = findViewById(R.id.expandArrowIv);
        moreSessionsLayout = findViewById(R.id.moreSessionsLl);

        usageLimitLayout = findViewById(R.id.usageLimitAppliedLl);
        categoryAText = findViewById(R.id.appCategoryATv);
        categoryBText = findViewById(R.id.appCategoryBTv);
        categoryCText = findViewById(R.id.appCategoryCTv);
        addCategoryIcon = findViewById(R.id.addCategoryIv);
        // The add-category icon starts hidden, and bindCategories keeps it hidden whenever at
        // least one category exists.
        addCategoryIcon.setVisibility(View.GONE);

        appIcon = findViewById(R.id.appIcon);
        editUsageButton = findViewById(R.id.editUsageBlockIb);
        timelineLayout = findViewById(R.id.appTimelineLl);
        highestTimeText = findViewById(R.id.highestTimeTv);
        limitText = findViewById(R.id.limitTextTv);
        stubView = findViewById(R.id.stubViewHeight);
        progressLineLayout = findViewById(R.id.progressLineLl);
        totalWeekText = findViewById(R.id.totalWeekTv);

        ignoredText = findViewById(R.id.appIgnoredTv);
        ignoreSwitch = findViewById(R.id.switchIgnoreApp);

        labelView = findViewById(R.id.labelTv);
        weekPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        pagerParent = findViewById(R.id.viewPagerParentRl);

        dbHelper = AppTimerDbHelper.getInstance(ProgressActivity.this);

        // launch() supplies the "package" extra that these reads require. The two calls return
        // separate objects, so changes to appData leave initialAppData as the unchanged baseline.
        appData = dbHelper.getAppsTimeToday(getIntent().getExtras().getString("package"));
        initialAppData = dbHelper.getAppsTimeToday(getIntent().getExtras().getString("package"));

        // When the extra is missing, suggestedChallenge keeps its default of false.
        if (getIntent().hasExtra(suggestedChallengeExtra)) {

            suggestedChallenge = getIntent().getBooleanExtra(suggestedChallengeExtra, false);
        }

        appIcon.setImageDrawable(appData.getAppIcon());

        Logger.logDebug(logTag + "onCreate, thisAppData.package: " + appData.getAppPackage());

        if (getIntent().getExtras() != null) {

            // Posting delays the pager build until pagerParent has been laid out. Both the page
            // height passed to each week fragment and the limit bar scale use
            // pagerParent.getHeight(), which would still be zero before layout.
            pagerParent.post(new Runnable() {
                @Override
                public void run() {

                    try {

                        buildWeekPages(getIntent().getExtras().getString("package"));

                        // Only onPageScrollStateChanged does any work. It refreshes the week total
                        // on every scroll-state change, which includes the swipe settling on a new
                        // page.
                        weekPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                                updateWeekTotalFromPage();
                            }
                        });

                        // Runs inside the same post because it also scales by pagerParent's
                        // height. If buildWeekPages throws ParseException, this call is skipped as
                        // well.
                        animateLimitBar();

                    } catch (ParseException ex) {

                        ex.printStackTrace();
                    }
                }
            });
        }

        blockCount = AppSessionBlock.getAllIds(this, database).size()
                + AppLimitBlock.getAllIds(this, database).size()
                + AppBlockingProfile.getAllIds(this, database).size();

        DailyAverage.addPackageToDailyAvg(this, appData.getAppPackage());
        setBackButton(this);
        loadInterstitialAd();

        // Binding starts here; serviceBound tracks it until onPause.
        bindToStartedService();

        showHighestTime();
        loadDailyAverages();

        updateHeader();
        // The listener is attached after updateHeader may already have checked the switch for an
        // ignored app, so restoring that state does not open the confirm dialog.
        setupIgnoreSwitch();
        bindEditClick();

        setupPlaceholder();
        // The first load uses selectedDate, which is still the current day at this point.
        loadSessions();
        setupExpandListener();
    }

    private void setupExpandListener() {

        moreSessionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the list is collapsed, the view first scrolls back to the top so that the
                // shrinking list does not leave the viewport below the content.
                timelineExpanded = !timelineExpanded;

                if (timelineExpanded) {

                    expandTimeline();
                } else {

                    scrollView.smoothScrollTo(0, 0);
                    collapseTimeline();
                }

                AnimationHelper.rotateArrow(expandArrow, timelineExpanded);
            }
        });
    }

    private void collapseTimeline() {

        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) timelineLayout.getLayoutParams();

        // A fixed collapsed height taken from a dimension resource; rows below it are clipped
        // until the list is expanded again.
        lParams.height = (int) getResources().getDimension(R.dimen.sessions_collapsed_size);
        timelineLayout.setLayoutParams(lParams);
    }

    private void expandTimeline() {

        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) timelineLayout.getLayoutParams();

        // WRAP_CONTENT lets the layout grow to fit every session row.
        lParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        timelineLayout.setLayoutParams(lParams);
    }

    private void bindEditClick() {

        // Tapping the top badge opens the category dialog with an empty current category.
        binding.goodAppTopBadgeIv.setOnClickListener(v -> onEditClick(v));
    }

    private void setupIgnoreSwitch() {

        ignoreSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning the switch on goes through the confirmation dialog. Turning it off
                // clears the flag at once and recomputes settingsChanged. When Cancel in
                // confirmIgnore unchecks the switch, that also runs this else branch.
                if (isChecked) {

                    confirmIgnore();
                } else {

                    Toast.makeText(ProgressActivity.this,
                            getString(R.string.not_ignored_snack), Toast.LENGTH_SHORT).show();

                    ignoredText.setText(R.string.ignore_app_instruction);

                    appData.setIgnored(false);

                    checkChanges();
                }
            }
        });
    }

    /**
     * Moves the arrow from 100 px below the bottom of the average panel to 100 px above its top,
     * or the reverse when isUp is false. Example: with a panel height of 300, an upward arrow
     * moves from translationY 400 to -100 over 1500 ms and restarts forever after its start delay.
     */
    private void animateArrow(ImageView targetView, long start, boolean isUp) {

        // The panel height is read here, so this must run after layout; updateTrendIcons posts the
        // calls for that reason.
        int startY = binding.nowAVgParentRl.getHeight() + 100;
        int endY = -100;

        if (!isUp) {

            int temp = startY;

            startY = endY;
            endY = temp;
        }

        ObjectAnimator animation = ObjectAnimator.ofFloat(targetView, "translationY", startY, endY);
        animation.setDuration(1500);
        animation.setStartDelay(start);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);

        // Kept in the list because the animator repeats forever and must be cancelled in
        // onDestroy.
        arrowAnimators.add(animation);
        animation.start();
    }

    private void openBlockSettings() {

        Intent intent = new Intent(this, CreateBlockSettingNewActivity.class);
        // Passes this app's package under the key the settings screen reads for a new block.
        intent.putExtra(CreateBlockSettingNewActivity.createBlockAppKey, appData.getAppPackage());
        startActivity(intent);
    }


    private void openWatchAds() {

        Intent intent = new Intent(this, WatchAdsRewardActivity.class);
        // The "blocking" key matches the one featureGate was created with.
        intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "blocking");
        startActivity(intent);
    }

    /**
     * "lower" sets green down arrows and "higher" sets red up arrows. "same" changes no images and
     * starts no animation.
     */
    private void updateTrendIcons(String trendDirection) {

        if (trendDirection.equals("lower")) {

            binding.avgArrowA.setImageResource(R.drawable.baseline_arrow_drop_down_24_green);
            binding.avgArrowB.setImageResource(R.drawable.baseline_arrow_drop_down_24_green);
            binding.avgArrowC.setImageResource(R.drawable.baseline_arrow_drop_down_24_green);
        } else if (trendDirection.equals("higher")) {

            binding.avgArrowA.setImageResource(R.drawable.baseline_arrow_drop_up_24_red);
            binding.avgArrowB.setImageResource(R.drawable.baseline_arrow_drop_up_24_red);
            binding.avgArrowC.setImageResource(R.drawable.baseline_arrow_drop_up_24_red);
        }

        if (!trendDirection.equals("same")) {

            final boolean trendUp = trendDirection.equals("higher");

            // Each arrow's animation is posted so that it starts after layout, when animateArrow
            // can read the panel height; the three calls stagger their start delays by 500 ms.
            binding.avgArrowA.post(new Runnable() {
                @Override
                public void run() {

                    animateFirstArrow(trendUp);
                }
            });

            binding.avgArrowB.post(new Runnable() {
                @Override
                public void run() {

                    animateSecondArrow(trendUp);
                }
            });

            binding.avgArrowC.post(new Runnable() {
                @Override
                public void run() {

                    animateThirdArrow(trendUp);
                }
            });
        }
    }


    private String getIgnoredMessage() {

        // The ignored message is the ignored text, a new-line string resource and the re-enable
        // hint joined together.
        return getString(R.string.app_ignored_text) + getString(R.string.new_line) + getString(R.string.re_enable);
    }

    private void bindToStartedService() {

        Logger.logDebug("AppTimerLog, MyActivity,  bindToStartedService");

        Intent startServiceIntent = new Intent(ProgressActivity.this, NewService.class);
        startServiceIntent.setAction(serviceAction);

        // bindService's return value decides whether onPause will unbind; BIND_AUTO_CREATE creates
        // the service if it is not running.
        serviceBound = bindService(startServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {

            // The binder is the service's own ServiceBinder, which gives direct access to the
            // NewService instance that the save and dismiss paths call.
            NewService.ServiceBinder serviceBinder = (NewService.ServiceBinder) binder;
            service = serviceBinder.getService();

            // Set again here in case the binding connects after bindService returned.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    /**
     * Builds one ProgressWeekFragment per Monday-to-Sunday week, from the week holding the first
     * stored day through the current week, with one label per week. It then attaches the adapter
     * and selects the last page.
     */
    private void buildWeekPages(String appPackage) throws ParseException {

        dayPages = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        // Get first date
        Calendar date = Calendar.getInstance();

        String firstDate = dbHelper.getFirstDay();

        // getFirstDay must return a day-month-year string; otherwise parse throws ParseException
        // to the caller in onCreate.
        date.setTime(dateFormat.parse(firstDate));

        // Moves the first day back to the Monday of its week. Example: a Thursday has 3 days
        // subtracted, a Sunday 6, and a Monday none.
        switch (date.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.MONDAY:

                date.add(Calendar.DAY_OF_WEEK, 0);
                break;
            case Calendar.TUESDAY:

                date.add(Calendar.DAY_OF_WEEK, -1);
                break;
            case Calendar.WEDNESDAY:

                date.add(Calendar.DAY_OF_WEEK, -2);
                break;
            case Calendar.THURSDAY:

                date.add(Calendar.DAY_OF_WEEK, -3);
                break;
            case Calendar.FRIDAY:

                date.add(Calendar.DAY_OF_WEEK, -4);
                break;
            case Calendar.SATURDAY:

                date.add(Calendar.DAY_OF_WEEK, -5);
                break;
            case Calendar.SUNDAY:

                date.add(Calendar.DAY_OF_WEEK, -6);
                break;
        }

        Calendar weekDateEnd = Calendar.getInstance();

        // The same alignment on the current date, so weekDateEnd and todayDate hold the Monday of
        // the current week, not today.
        switch (weekDateEnd.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.MONDAY:

                weekDateEnd.add(Calendar.DAY_OF_WEEK, 0);
                break;
            case Calendar.TUESDAY:

                weekDateEnd.add(Calendar.DAY_OF_WEEK, -1);
                break;
            case Calendar.WEDNESDAY:

                weekDateEnd.add(Calendar.DAY_OF_WEEK, -2);
                break;
            case Calendar.THURSDAY:

                weekDateEnd.add(Calendar.DAY_OF_WEEK, -3);
                break;
            case Calendar.FRIDAY:

                weekDateEnd.add(Calendar.DAY_OF_WEEK, -4);
                break;
            case Calendar.SATURDAY:

                weekDateEnd.add(Calendar.DAY_OF_WEEK, -5);
                break;
            case Calendar.SUNDAY:

                weekDateEnd.add(Calendar.DAY_OF_WEEK, -6);
                break;
        }

        String todayDate = dateFormat.format(weekDateEnd.getTime());

        String currentDate;

        // Each pass adds the page for the week that starts on date, then steps 7 days. The loop
        // ends after adding the page whose Monday matches the current week's Monday. Example: a
        // first day in a week three weeks before the current one gives 4 pages.
        do {

            currentDate = dateFormat.format(date.getTime());

            // The measured height is available because this method runs inside the post in
            // onCreate.
            int pagerHeight = pagerParent.getHeight();

            ProgressWeekFragment dummyFragment = ProgressWeekFragment.newInstance(currentDate, appPackage, pagerHeight);

            dayPages.add(dummyFragment);

            // Clicking a day loads that day's sessions, then refreshPages calls clearHighlight on
            // every page built here.
            dummyFragment.setDayClickListener(new ProgressWeekFragment.DayClickListener() {

                @Override
                public void onDayClicked(Calendar selectedDay) {

                    onWeekSelected(selectedDay);

                    refreshPages();
                }
            });

            // The label is taken before date is advanced, so it shows this page's own range.
            String label = formatWeekRange(date);

            labels.add(label);

            date.add(Calendar.DAY_OF_WEEK, 7);

            if (currentDate.equals(todayDate) && !dateFormat.parse(currentDate).after(dateFormat.parse(todayDate))) {

                break;
            }


        } while (true);

        // The last page is the current week. Its load callback fills in the total once its data is
        // ready, because it may not have loaded when the adapter is set.
        ProgressWeekFragment weekFragment = (ProgressWeekFragment) dayPages.get(dayPages.size() - 1);

        weekFragment.setWeekLoadedListener(new ProgressWeekFragment.WeekLoadedListener() {

            @Override
            public void onWeekLoaded() {

                updateWeekTotalFromPage();
            }
        });

        pagerAdapter = new DayPagerAdapter(getSupportFragmentManager(), dayPages, labels);
        weekPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(weekPager);

        int numFragments = pagerAdapter.getCount();

        if (numFragments > 0) {

            weekPager.setCurrentItem(numFragments - 1);
            // This only shows a total if the fragment is already instantiated; otherwise the
            // week-loaded callback above fills it in.
            updateWeekTotalFromPage();
        }
    }

    /**
     * currentCategory is the name of the tapped chip, or empty when the dialog is opened from the
     * badge or the add icon. The dialog callback reloads appData to refresh the badge.
     */
    private void showCategoryDialog(final String currentCategory) {

        final ProgressActivity ref = this;

        appCategoryController.showAppOptions(true,
                appData,
                null,

                () -> ref.loadAppData(),

                true,

                new DialogHelper.StringCallback() {

                    @Override
                    public void onResult(String selectedCategory) {

                        String categoryName = currentCategory;

                        // A different choice removes the app from currentCategory before saving,
                        // so tapping a chip replaces that category instead of adding another one.
                        if (!categoryName.equals(selectedCategory)) {

                            //If user changed category
                            AppCategory.removeAppFromCategory(ref, categoryName, appData.getAppPackage());
                        }

                        AppCategory.saveAppCategory(ref, selectedCategory, appData.getAppPackage());

                        // Reloading the list hides chips B and C, and binding then shows up to
                        // three chips again.
                        loadCategories();

                        bindCategories();
                    }
                });
    }


    /**
     * Rebuilds the block cards from the database: limit blocks, then session blocks, then schedule
     * profiles for this package, each added in that fixed order. Clearing the container first
     * stops cards from being duplicated, since this runs on every onResume and after each dialog
     * dismiss.
     */
    private void refreshBlocks() {

        binding.activeBlocksParentLl.removeAllViews();

        activeLimitBlocks = AppLimitBlock.getAllActiveBlocksForApp(this, database, false, appData.getAppPackage());
        activeSessionBlocks = AppSessionBlock.getAllActiveBlocksForApp(this, database, false, appData.getAppPackage());
        activeScheduleBlocks = AppBlockingProfile.getProfilesForKey(appData.getAppPackage(), this);

        // All three cards share blockItemListener and blockFeatureListener, so every card follows
        // the same permission and access rules.
        TimeLimitCollectionCard limitCard = new TimeLimitCollectionCard(this, activeLimitBlocks, blockItemListener, blockFeatureListener);
        limitCard.addCollectionCard(binding.activeBlocksParentLl);

        SessionCardView sessionCard = new SessionCardView(this, activeSessionBlocks, blockItemListener, blockFeatureListener);
        sessionCard.addCollectionCard(binding.activeBlocksParentLl);

        ScheduleCardView scheduleCard = new ScheduleCardView(this, activeScheduleBlocks, blockItemListener, blockFeatureListener);
        scheduleCard.addCollectionCard(binding.activeBlocksParentLl);

    }

    /**
     * Grows the stub view to where the daily limit falls on the bar scale: 60% of the pager height
     * is used as the highest recorded time, plus a 25 dp offset. Example: a pager 500 px tall
     * gives a 300 px scale, a highest time of 3600 s gives 300 / 3600 px per second, and a 1800 s
     * limit gives 150 px plus the offset, shown as "30m".
     */
    private void animateLimitBar() {

        if (appData.isLimitEnabled()) {

            progressLineLayout.setVisibility(View.VISIBLE);

            int limitSeconds = (int) appData.getSecondsLimit();
            int limitMinutes = (int) (appData.getSecondsLimit() / 60);

            limitText.setText(limitMinutes + "m");

            float barHeight = pagerParent.getHeight() * 0.6f;

            // A zero highest time avoids dividing by zero; the bar then animates only to the
            // offset.
            float unit = getHighestTime() > 0 ? barHeight / getHighestTime() : 0;

            int barHeightAc = (int) (limitSeconds * unit) + getBarOffset();

            // The stub height animates from 0 to its target over 1000 ms, and each frame sets the
            // height and requests a new layout.
            ValueAnimator va = ValueAnimator.ofInt(0, barHeightAc);

            Logger.logDebug("barheights ac, " + barHeightAc);

            int mDuration = 1000;

            va.setDuration(mDuration);

            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    Integer value = (Integer) animation.getAnimatedValue();

                    stubView.getLayoutParams().height = value.intValue();
                    stubView.requestLayout();
                }
            });
            va.start();

        } else {

            progressLineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The three arrows use start delays of 0, 500 and 1000 ms, so they rise or fall one after
     * another.
     */
    private void animateFirstArrow(boolean isUp) {

        animateArrow(binding.avgArrowA, 0, isUp);
    }

    private void animateSecondArrow(boolean isUp) {

        animateArrow(binding.avgArrowB, 500, isUp);
    }

    private void animateThirdArrow(boolean isUp) {

        animateArrow(binding.avgArrowC, 1000, isUp);
    }

    /**
     * Replaces appData with a fresh read from the database and sets the badge: blue check for an
     * app marked good, the risk icon for one marked bad, and grey otherwise. initialAppData is not
     * changed.
     */
    private void loadAppData() {
        String appPackageName = getIntent().getExtras().getString("package");
        appData = dbHelper.getAppsTimeToday(appPackageName);

        if (appData.isAppGood()) {
            binding.goodAppTopBadgeIv.setImageResource(R.drawable.ic_baseline_check_circle_24_blue);
        } else if (appData.isAppBad()) {
            binding.goodAppTopBadgeIv.setImageResource(R.drawable.risk_apps_icon);
        } else {
            binding.goodAppTopBadgeIv.setImageResource(R.drawable.ic_check_circle_grey_24dp);
        }
    }

    private void onEditClick(View v) {
        showCategoryDialog("");
    }

    /**
     * Entry point that sets the "package" extra which onCreate reads.
     */
    public static void launch(Context ctx, String packageName) {
        Intent intent = new Intent(ctx, ProgressActivity.class);
        intent.putExtra("package", packageName);
        ctx.startActivity(intent);
    }

    /**
     * Unlike loadAppData, an app that is neither good nor bad keeps its badge image unchanged
     * here.
     */
    private void updateHeader() {
        if (appData.isAppGood()) {
            binding.goodAppTopBadgeIv.setImageResource(R.drawable.ic_baseline_check_circle_24_blue);
        }

        else if (appData.isAppBad()) {
            binding.goodAppTopBadgeIv.setImageResource(R.drawable.risk_apps_icon);
        }

        // The switch is checked before setupIgnoreSwitch attaches its listener, so no dialog
        // opens.
        if (appData.isIgnored()) {
            ignoreSwitch.setChecked(true);
            ignoredText.setText(getIgnoredMessage());
        }

        appData.isLimitEnabled();
    }

    /**
     * Shows up to three category chips from categories, which loadCategories must have filled
     * first. Each chip passes its own name to the dialog, so choosing another category moves the
     * app out of that one.
     */
    private void bindCategories() {
        if (appData != null) {
            addCategoryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCategoryDialog("");
                }
            });

            // Any category at all keeps the add icon hidden.
            if (categories.size() > 0) {
                addCategoryIcon.setVisibility(View.GONE);

                if (categories.get(0) != null) {
                    categoryAText.setVisibility(View.VISIBLE);
                    AppCategory.setCategoryBackgroundColour(((AppCategory) categories.get(0)).getColourId(), categoryAText);
                    categoryAText.setText(((AppCategory) categories.get(0)).getName());

                    categoryAText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showCategoryDialog(((AppCategory) categories.get(0)).getName());
                        }
                    });
                }
            }
            // The second chip needs at least two entries; loadCategories hid it beforehand, so it
            // stays hidden when there are fewer.
            if (categories.size() > 1 && categories.get(1) != null) {
                categoryBText.setVisibility(View.VISIBLE);
                AppCategory.setCategoryBackgroundColour(((AppCategory) categories.get(1)).getColourId(), categoryBText);
                categoryBText.setText(((AppCategory) categories.get(1)).getName());

                categoryBText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCategoryDialog(((AppCategory) categories.get(1)).getName());
                    }
                });
            }
            if (categories.size() > 2) {
                addCategoryIcon.setVisibility(View.GONE);

                if (categories.get(2) != null) {
                    categoryCText.setVisibility(View.VISIBLE);
                    AppCategory.setCategoryBackgroundColour(((AppCategory) categories.get(2)).getColourId(), categoryCText);
                    categoryCText.setText(((AppCategory) categories.get(2)).getName());

                    categoryCText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showCategoryDialog(((AppCategory) categories.get(2)).getName());
                        }
                    });
                }
            }
        }
    }

    /**
     * Rebuilds the allowed-block store and rereads the schedule profiles for this package; called
     * after the block dialog is dismissed.
     */
    private void loadBlockingState() {
        //Set up block settings
        appBlockInfo = new AllowedBlockStore(this, database);
        appBlocks = AppBlockingProfile.getProfilesForKey(appData.getAppPackage(), this);
    }

    private void loadCategories() {
        categories = new ArrayList<>();
        // loadCategories hides chips B and C so that a category that has been removed does not
        // stay on screen; bindCategories shows them again when they still exist.
        categories = AppCategory.getCategoriesForPackage(this, appData.getAppPackage());

        categoryBText.setVisibility(View.GONE);
        categoryCText.setVisibility(View.GONE);
    }

    /**
     * Called when a day is clicked on a week page. The day is cloned so the page's calendar cannot
     * change selectedDate later.
     */
    private void onWeekSelected(Calendar selectedDay) {

        selectedDate.clear();
        selectedDate = (Calendar) selectedDay.clone();

        // loadSessions only appends rows, so the old rows must be removed first. The expanded
        // state and the arrow are reset to match.
        timelineLayout.removeAllViews();
        scrollView.smoothScrollTo(0, 0);

        timelineExpanded = false;
        AnimationHelper.rotateArrow(expandArrow, false);

        loadSessions();
    }

    /**
     * Writes appData only if checkChanges found a difference. If the app has just been ignored,
     * all of its stored data is deleted and the ignored-package list is reloaded. If it has just
     * been un-ignored, only the list is reloaded. The service is then asked to refresh, which
     * needs the binding to be connected.
     */
    private void saveChanges() {
        if (settingsChanged) {
            //Save changes
            SQLiteDatabase db = AppTimerDbHelper.getInstance(ProgressActivity.this).getWritableDatabase();
            InstalledAppData.saveAppSettings(db, appData);

            if (appData.isIgnored() && !initialAppData.isIgnored()) {
                //App just ignored, delete its data from the database
                InstalledAppData.deleteDataAlltime(dbHelper.getWritableDatabase(), appData.getAppPackage());
                InstalledAppsHelper.initIgnoredPackages(this);
            } else if (!appData.isIgnored() && initialAppData.isIgnored()) {
                //App just unignored, reload database of ignored package names
                InstalledAppsHelper.initIgnoredPackages(this);
            }

            service.refreshData();
            Toast.makeText(ProgressActivity.this,
                    getResources().getString(R.string.ok_cool), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadSessions() {

        // Sessions for selectedDate, using the day-month-year format, are reversed before being
        // drawn.
        List<AppSession> allSessions = appUsageHelper.getContinuousSessionsForPackage(this, DateHelper.dayMonthYearDashed.format(selectedDate.getTime()), appData.getAppPackage());
        Collections.reverse(allSessions);

        if (allSessions.size() > 0) {
            int row = 0;
            String lastShownDayTime = null;

            for (int i = 0; i < allSessions.size(); i++) {
                AppSession thisSession = allSessions.get(i);
                LinearLayout thisItemView = null;

                // toMinutes truncates, so only sessions of at least two full minutes get a row.
                // Example: 119 s becomes 1 minute and is skipped, while 125 s becomes 2 and is
                // shown.
                if (TimeUnit.MILLISECONDS.toMinutes(thisSession.getDuration()) > 1) { //check if greater than one min

                    row++;
                    LayoutInflater inflater = LayoutInflater.from(this);

                    thisItemView = (LinearLayout) inflater.inflate(R.layout.app_session_row, null);
                    thisItemView.setBackground(getResources().getDrawable(R.drawable.round_rectangle_white_alpha));

                    ImageView goodAppIv = thisItemView.findViewById(R.id.goodAppIv);
                    ImageView appIcon = thisItemView.findViewById(R.id.appIcon);
                    TextView startTimeText = thisItemView.findViewById(R.id.startTv);
                    TextView dayTimeText = thisItemView.findViewById(R.id.dayTimeText);
                    TextView endTimeText = thisItemView.findViewById(R.id.endTv);
                    TextView durationText = thisItemView.findViewById(R.id.durationTv);
                    TextView badSessionLabel = thisItemView.findViewById(R.id.badSessionTv);

                    appIcon.setImageDrawable(appData.getAppIcon());
                    startTimeText.setText(DateHelper.hourMinute.format(thisSession.getSessionStart()));
                    endTimeText.setText(DateHelper.hourMinute.format(thisSession.getSessionEnd()));
                    // The hour label comes from the session end, not the start.
                    String thisDayTime = DateHelper.hourAmPm.format(thisSession.getSessionEnd());
                    dayTimeText.setText(thisDayTime);

                    //Don't show day-time if same as previous row
                    if (i - 1 >= 0) {
                        // Compares with the last row actually drawn, skipping short sessions.
                        if (thisDayTime.equals(lastShownDayTime)) {
                            dayTimeText.setVisibility(View.INVISIBLE);
                        }

                    }
                    lastShownDayTime = thisDayTime;

                    // Duration is in milliseconds, so it is divided by 1000 before being formatted
                    // as seconds.
                    durationText.setText(TimeFormatter.formatSecondsFull(thisSession.getDuration() / 1000));

                    // A session of 20 minutes or more is labelled bad unless the app is marked
                    // good. Example: 25 minutes on an unmarked app shows the label.
                    if (TimeUnit.MILLISECONDS.toMinutes(thisSession.getDuration()) >= 20 && !appData.isAppGood()) {
                        badSessionLabel.setVisibility(View.VISIBLE);
                    } else {
                        badSessionLabel.setVisibility(View.GONE);
                    }

                    int marginBottom = (int) getResources().getDimension(R.dimen.bottom_margin_readings_row);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowParams.setMargins(0, 0, 0, marginBottom);
                    thisItemView.setLayoutParams(rowParams);

                    timelineLayout.addView(thisItemView);
                }
            }

            // Three or more drawn rows start collapsed with the more-sessions row shown. Fewer
            // rows, or no sessions at all, show everything with that row hidden.
            if (row >= 3) {
                moreSessionsLayout.setVisibility(View.VISIBLE);
                collapseTimeline();
            } else {
                moreSessionsLayout.setVisibility(View.GONE);
                expandTimeline();
            }
        } else { // no sessions
            moreSessionsLayout.setVisibility(View.GONE);
            expandTimeline();
        }
    }

    /**
     * When the app has no stored daily averages, they are first computed up to yesterday's ISO
     * date and the read is delayed by 200 ms; otherwise the read runs with no delay.
     */
    private void loadDailyAverages() {

        long initialAverageDelay = 0;

        if (!DailyAverage.hasDataForApp(database, appData.getAppPackage())) {

            initialAverageDelay = 200;

            Calendar today = Calendar.getInstance();
            today.add(Calendar.DATE, -1);
            String strToday = DateHelper.isoDate.format(today.getTime());

            InstalledAppData.updateDailyAverageDailyFromRegDate(getWritableDatabase(), appData.getAppPackage(), strToday, this);
        }

        // Read once outside the runnable; its registered date drives both the adapter and the
        // first-day check.
        User currentUser = User.getLastUser(database, this);

        final ProgressActivity ref = ProgressActivity.this;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                final boolean sortChronological = true;

                // The first page reads 5 rows from offset 0. The list is reversed for display,
                // then scrolled to its last item.
                final List<DailyAverage> dailyAverages = DailyAverage.readDailyAveragesForAppPackage(database,
                        appData.getAppPackage(), 0, 5, sortChronological);

                Collections.reverse(dailyAverages);

                final DailyAverageAdapter adapter = new DailyAverageAdapter(dailyAverages, ref, currentUser.getRegisteredDate());

                final LinearLayoutManager layoutManager = new LinearLayoutManager(ref, LinearLayoutManager.HORIZONTAL, false);

                binding.avgHistoryRv.setLayoutManager(layoutManager);
                binding.avgHistoryRv.setAdapter(adapter);

                binding.avgHistoryRv.scrollToPosition(dailyAverages.size() - 1);

                // The total row count decides when loading at the start of the list stops.
                final int totalCount = DailyAverage.getTotalCountForAppPackage(database, appData.getAppPackage());

                binding.avgHistoryRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        super.onScrolled(recyclerView, dx, dy);

                        // When the list can no longer scroll toward its start, the next 5 rows are
                        // read from an offset equal to the number already loaded, reversed and
                        // prepended. Example: with 12 rows in total, the reads use offsets 5 and
                        // 10 and then stop, since 12 is not less than 12.
                        if (!recyclerView.canScrollHorizontally(-1)) {

                            int lastPosition = dailyAverages.size();//ie 3 if there are 3 records, so it would point after the last record

                            if (lastPosition < totalCount) {

                                AnimationHelper.showThenHideDelayed(binding.avgProgress, 400);

                                List<DailyAverage> nextAverages = DailyAverage.readDailyAveragesForAppPackage(database,
                                        appData.getAppPackage(), lastPosition, 5, sortChronological);

                                Collections.reverse(nextAverages);

                                if (!nextAverages.isEmpty()) {

                                    dailyAverages.addAll(0, nextAverages);

                                    adapter.notifyItemRangeInserted(0, nextAverages.size());

                                    // Scrolling to the count of inserted items keeps the view on
                                    // the item that was first before the insert.
                                    layoutManager.scrollToPositionWithOffset(nextAverages.size(), 0);
                                }
                            }
                        }
                    }
                });

                // Shown only after the first day of use and when at least one average exists;
                // otherwise the whole average panel is hidden.
                if (!DateHelper.isSameDayAsToday(currentUser.getRegisteredDate()) && !dailyAverages.isEmpty()) {
                    //Only show bar graph if not first day of use

                    DailyAverage lastAverage = dailyAverages.get(dailyAverages.size() - 1);

                    // Days counted so far plus today. Example: 6 days with 420 min in total and 30
                    // min today gives (420 + 30) / 7 = 64 min, which is compared with the stored
                    // average so far.
                    int sessionPeriod = lastAverage.getDaysCounted() + 1;

                    long averageMinutes = (int) ((lastAverage.getTotalUsageMinutes() + (appData.getSecondsToday() / 60)) / sessionPeriod);

                    String trend;

                    // The result is compared with the stored running average to pick one of the
                    // three trend strings that updateTrendIcons accepts.
                    if (averageMinutes < lastAverage.getAverageSoFarMinutes()) {

                        trend = "lower";
                    } else if (averageMinutes > lastAverage.getAverageSoFarMinutes()) {

                        trend = "higher";
                    } else {
                        trend = "same";
                    }

                    updateTrendIcons(trend);

                    String stringTime = TimeFormatter.formatMinutesCompact(averageMinutes);

                    binding.nowAvgTv.setText(stringTime);

                } else {

                    binding.nowAVgParentRl.setVisibility(View.GONE);
                }
            }
        }, initialAverageDelay);
    }

    /**
     * Splits the highest time, in seconds, into hours, minutes and seconds, and shows at most the
     * two largest units, or "-" when it is zero. Example: 3725 s becomes "1h 2m" with the 5 s
     * dropped, and 125 s becomes "2m 5s".
     */
    private void showHighestTime() {

        String highestTimeLabel;

        int secondsHighest = (int) appData.getHighestTime();

        int hours, minutes, seconds;

        hours = (int) TimeUnit.SECONDS.toHours(secondsHighest);

        seconds = secondsHighest - (int) TimeUnit.HOURS.toSeconds(hours);
        minutes = (int) TimeUnit.SECONDS.toMinutes(seconds);

        seconds = seconds - (int) TimeUnit.MINUTES.toSeconds(minutes);

        if (hours > 0) {

            highestTimeLabel = String.valueOf(hours + "h ");

            if (minutes > 0) {

                highestTimeLabel += (String.valueOf(minutes + "m "));
            }
        } else if (minutes > 0) {

            highestTimeLabel = String.valueOf(minutes + "m ");

            if (seconds > 0) {

                highestTimeLabel += (String.valueOf(seconds + "s "));
            }
        } else if (seconds > 0) {

            highestTimeLabel = String.valueOf(seconds + "s ");
        } else {

            highestTimeLabel = "-";
        }

        highestTimeText.setText(highestTimeLabel);
    }

    private void setupPlaceholder() {
    }

    //endregion


    //region views

    public void showWeekTotal(int totalSeconds) {

        // Formats the total seconds of the week shown in the pager.
        totalWeekText.setText(TimeFormatter.formatSecondsFull(totalSeconds));
    }

    /**
     * Converts 25 dp to pixels for the current screen density; for example, a density of 2.0 gives
     * 50 px.
     */
    int getBarOffset() {

        int dp = 25;
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    public void refreshPages() {

        // Goes through getItem, so it reaches the fragments in the list built by buildWeekPages.
        for (int pageNo = 0; pageNo < dayPages.size(); pageNo++) {

            ProgressWeekFragment fragment = (ProgressWeekFragment) pagerAdapter.getItem(pageNo);
            fragment.clearHighlight();
        }
    }

    /**
     * Builds a label from the start day and the day six days later, each with an English ordinal
     * suffix; the month is not included. Example: a week starting on the 29th of a 31-day month is
     * labelled "29th - 4th".
     */
    String formatWeekRange(Calendar startDate) {

        Calendar end = (Calendar) startDate.clone();

        end.add(Calendar.DATE, 6);

        int startDay = startDate.get(Calendar.DATE);
        int endDay = end.get(Calendar.DATE);

        String startSuffix, endSuffix;

        // Days 1, 21 and 31 take "st", days 2 and 22 take "nd", days 3 and 23 take "rd", and every
        // other day, including 11, 12 and 13, takes "th".
        switch (startDay) {
            case 1:
            case 21:
            case 31:
                startSuffix = "st";
                break;
            case 2:
            case 22:
                startSuffix = "nd";
                break;
            case 3:
            case 23:
                startSuffix = "rd";
                break;
            default:
                startSuffix = "th";
                break;
        }

        switch (endDay) {
            case 1:
            case 21:
            case 31:
                endSuffix = "st";
                break;
            case 2:
            case 22:
                endSuffix = "nd";
                break;
            case 3:
            case 23:
                endSuffix = "rd";
                break;
            default:
                endSuffix = "th";
                break;
        }

        return startDay + startSuffix + " - " + endDay + endSuffix;
    }

    void updateWeekTotalFromPage() {

        // Does nothing while the current page's fragment is not instantiated.
        if (pagerAdapter.getCachedFragment(weekPager.getCurrentItem()) != null) {

            showWeekTotal(((ProgressWeekFragment) pagerAdapter.getCachedFragment(weekPager.getCurrentItem())).getTotalSeconds());
        }
    }

    //endregion


    //region getters & setters

    public long getHighestTime() {

        // The highest time in seconds; animateLimitBar divides by it and showHighestTime formats
        // it.
        return appData.getHighestTime();
    }

    /**
     * Returns the working copy, including changes to the ignore flag that have not been saved.
     */
    public InstalledAppData getAppData() {

        return appData;
    }

    //endregion

    void checkChanges() {

        settingsChanged = false;

        if (appData.isIgnored() != initialAppData.isIgnored()) {

            settingsChanged = true;
        }

        if (appData.isAppGood() != initialAppData.isAppGood()) {

            settingsChanged = true;
        }

        if (appData.isLimitEnabled() != initialAppData.isLimitEnabled()) {

            settingsChanged = true;
        }

        if (appData.getSecondsLimit() != initialAppData.getSecondsLimit()) {

            settingsChanged = true;
        }

        // Marks the activity's own package; the null checks guard against a missing package value.
        if (appData != null && appData.getAppPackage() != null && appData.getAppPackage().equals(AppConstants.appPackageName)) {

            isExcludedApp = true;
        }
    }

    /**
     * Yes sets the ignored text and flag and recomputes changes. Cancel unchecks the switch, which
     * runs the switch listener's else branch, and clears the flag.
     */
    void confirmIgnore() {

        final ProgressActivity ref = this;

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(getResources().getString(R.string.are_you_sure_title));
        alertDialog.setMessage(getString(R.string.are_you_sure_delete_ignore));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.yes_option),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ignoredText.setText(R.string.app_ignored_text);

                        Toast.makeText(ref, getString(R.string.app_ignored_snack), Toast.LENGTH_SHORT).show();

                        appData.setIgnored(true);

                        checkChanges();

                        dialog.dismiss();
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel_option),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ignoreSwitch.setChecked(false);
                        appData.setIgnored(false);

                        checkChanges();

                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Saving runs before super.onBackPressed so the write and the service refresh happen
        // before the activity finishes.
        saveChanges();

        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Shows the interstitial that onCreate loaded each time the screen pauses.
        showInterstitialAd();

        // Tells the service to prepare before unbinding when it has connected. The flag is cleared
        // before unbindService so that a later pause does not unbind twice.
        if (serviceBound) {

            if (service != null) {

                service.prepareForUnbind();
            }

            serviceBound = false;

            unbindService(serviceConnection);
        }

        AppConstants.blockingActive = false;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // If the category dialog is still open when the screen resumes, appData is reread and
        // passed back to the dialog so it shows the current data.
        if (appCategoryController != null && appCategoryController.isDialogShowing()) {

            appData = dbHelper.getAppsTimeToday(getIntent().getExtras().getString("package"));
            appCategoryController.refreshCategory(appData);
        }

        // The store, the consent checker, the access gate and the toggler are rebuilt on every
        // resume, so the block gating reflects any change made on another screen, such as the
        // reward-ads screen.
        appBlockInfo = new AllowedBlockStore(this, database);
        adsSettings = new AdConsentChecker(this);
        featureGate = new FeatureAccess(adsSettings, this, "blocking");
        blockListController = new BlockFeatureToggler(this, adsSettings, appBlockInfo, featureGate);

        // Categories and block cards are reloaded on every resume; refreshBlocks depends on the
        // callbacks created above being in place.
        loadCategories();
        bindCategories();
        refreshBlocks();
    }

    @Override
    protected void onDestroy() {

        // These animators repeat forever, so they are cancelled explicitly before the activity is
        // destroyed.
        for (ObjectAnimator animator : arrowAnimators) {

            animator.cancel();
        }
        arrowAnimators.clear();

        super.onDestroy();
    }

    @Override
    public void gone(View v) {

        ViewVisibility.hide(this, v);
    }

    @Override
    public void invisible(View v) {

        ViewVisibility.makeInvisible(this, v);
    }

    @Override
    public void visible(View v) {

        ViewVisibility.show(this, v);
    }

    //region callbacks

    BlockCardBase.BlockCardSortCallback blockFeatureListener = new BlockCardBase.BlockCardSortCallback() {

        // After the permission check and the access gate, the schedule feature opens the full
        // block settings screen for this app, and any other feature opens the block dialog with
        // that feature as its type.
        @Override
        public void onSortSelected(String sortType) {

            if (PermissionUtils.ensureOverlayPermission(ProgressActivity.this)) {

                Analytics.onBlockingAction();

                if (featureGate.hasAccess() || blockCount == 0) {

                    if (sortType == "block_feature_schedule") {

                        openBlockSettings();
                    } else {

                        blockManager.showAppBlock(appData, BlockItemCard.blockTypeApp, sortType);
                    }
                } else {

                    openWatchAds();
                }
            }
        }
    };

    BlockItemCard.BlockActionCallback blockItemListener = new BlockItemCard.BlockActionCallback() {

        // Passes the category type and value to BlockLauncher together with blockManager, under
        // the same permission check and access gate as the other block actions.
        @Override
        public void onAppSelected(String categoryType, String value) {

            if (PermissionUtils.ensureOverlayPermission(ProgressActivity.this)) {

                Analytics.onBlockingAction();

                if (featureGate.hasAccess() || blockCount == 0) {

                    new BlockLauncher().handleNotificationAction(categoryType, value, ProgressActivity.this, blockManager);
                } else {

                    openWatchAds();
                }
            }
        }

        @Override
        public boolean isBlockActive(int categoryType, String value) {

            // When featureGate.hasAccess(), every block reports as active. Otherwise only the
            // block whose value and type match the stored entry does.
            return featureGate.hasAccess() ? true : appBlockInfo.getEntry().getFeature().equals(value) && appBlockInfo.getEntry().getBlockId() == categoryType;
        }

        @Override
        public void onLimitChanged(AppLimitBlock blockChoice, boolean shouldBlock) {

            // Applies or removes the limit block through the shared dialog manager, depending on
            // shouldBlock.
            new BlockLauncher().applyLimitBlock(blockManager, blockChoice, shouldBlock);
        }

        @Override
        public void onSessionChanged(AppSessionBlock blockChoice, boolean shouldBlock) {

            // Applies or removes the interval block through the shared dialog manager, depending
            // on shouldBlock.
            new BlockLauncher().applyIntervalBlock(blockManager, blockChoice, shouldBlock);
        }

        @Override
        public void onScheduleChanged(AppBlockingProfile blockChoice, boolean shouldBlock) {

            // Opens the settings screen in edit mode for the chosen profile, passing its id.
            Intent intent = new Intent(ProgressActivity.this, CreateBlockSettingNewActivity.class);
            intent.putExtra(CreateBlockSettingNewActivity.editProfileIdKey, blockChoice.getId());
            startActivity(intent);
        }

        @Override
        public void onDialogClosed() {

        }
    };

    //endregion
}
