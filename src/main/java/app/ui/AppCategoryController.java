/*
 * Builds and wires the bottom sheets that the app list shows for a single app. These are the
 * good/bad/default category picker with tag chips, a quick options sheet with a good-app switch, a
 * sorting choice sheet, a grid of bad apps and an explain sheet. A category tap writes the good
 * and bad flags through InstalledAppData on the shared AppTimerDbHelper database, repaints the
 * sheet and then notifies a CategoryListener. The binding and states fields are set by
 * showAppOptions and read later by the mark handlers and refreshCategory, so those only work after
 * showAppOptions has built a sheet. dialogShowing tracks whether that category sheet is open.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.floatingapptimer.com.AppSelectionFragment;
import com.app.floatingapptimer.com.ManageCategoriesActivity;
import com.app.floatingapptimer.com.PickGoodBadAppsWrapperActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.progress.ProgressActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsEvents;
import app.blocking.ui.PrefKeys;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.ui.binding.AvgChangeSheetBinding;
import app.ui.binding.BlocksSortingSheetBinding;
import app.ui.binding.GoodBadAppsSheetBinding;
import app.ui.binding.SelectedAppQuickOptionsBinding;
import database.AppTimerDbHelper;
import app.ads.AdConsentChecker;

public class AppCategoryController {
    Context context;

    /**
     * One-element array holding the currently selected category. Each categorize call replaces it,
     * and the mark handlers overwrite its single slot in place.
     */
    AppSelectionFragment.AppTab states[];

    Map appsByPackage = new HashMap();
    Map labelsByPackage = new HashMap();
    Map iconsByPackage = new HashMap();
    Map flagsByPackage = new HashMap();

    /**
     * Binding of the most recent category sheet. showAppOptions reassigns it on every call, so the
     * mark handlers and refreshCategory paint whichever sheet was built last.
     */
    GoodBadAppsSheetBinding binding;

    /**
     * True from just before showAppOptions shows its sheet until that sheet's dismiss listener
     * runs; read through isDialogShowing.
     */
    boolean dialogShowing = false;

    public AppCategoryController(Context context) {
        this.context = context;
    }

    private static void dismissSheet(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Static and needs only a Context. The upgrade button logs an analytics event, opens
     * PurchaseActivity and dismisses; the OK button only dismisses.
     */
    public static void showExplainSheet(final Context context, int groupSize) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.local_trial_explain_bottom_sheet);
        // Sets a transparent window background so only the layout's own drawable shows behind the
        // sheet.
        bottomSheetDialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        Button moreInfo = bottomSheetDialog.findViewById(R.id.moreInfo);
        Button okBtn = bottomSheetDialog.findViewById(R.id.okBtn);
        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NEW_LOCAL_TRIAL_COUNTDOWN_UPGRADES_CLICK, context);
            context.startActivity(new Intent(context, PurchaseActivity.class));
            bottomSheetDialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Writes bad=true and then good=false, so the two stored flags are not both set afterwards. It
     * then records BAD_APPS, highlights the bad row in blue, greys the other two rows, refreshes
     * the disclaimers and notifies the listener if one was given. It uses the binding and states
     * fields, so showAppOptions must have built a category sheet first.
     */
    private void markBad(final InstalledAppData installedApp, final CategoryListener categoryListener, View v) {
        InstalledAppData.setAppIsBad(AppTimerDbHelper.getInstance(context).getWritableDatabase(),
                installedApp.getAppPackage(), true);
        InstalledAppData.setAppIsGood(AppTimerDbHelper.getInstance(context).getWritableDatabase(),
                installedApp.getAppPackage(), false);
        states[0] = AppSelectionFragment.AppTab.BAD_APPS;

        binding.badAppsParentRl.setBackgroundResource(R.drawable.round_blue_select);
        binding.goodAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
        binding.defaultParentRr.setBackgroundResource(R.drawable.round_grey_stroke);
        updateCategoryViews(context, binding, states[0]);
        if (categoryListener != null) {
            categoryListener.onBad(installedApp.getAppPackage());
        }
    }

    /**
     * Mirror of markBad: stores good=true and bad=false, records GOOD_APPS, highlights the good
     * row and calls the listener's onGood.
     */
    private void markGood(final InstalledAppData installedApp, final CategoryListener categoryListener, View v) {
        InstalledAppData.setAppIsGood(AppTimerDbHelper.getInstance(context).getWritableDatabase(),
                installedApp.getAppPackage(), true);
        InstalledAppData.setAppIsBad(AppTimerDbHelper.getInstance(context).getWritableDatabase(),
                installedApp.getAppPackage(), false);
        states[0] = AppSelectionFragment.AppTab.GOOD_APPS;
        binding.badAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
        binding.defaultParentRr.setBackgroundResource(R.drawable.round_grey_stroke);
        binding.goodAppsParentRl.setBackgroundResource(R.drawable.round_blue_select);
        updateCategoryViews(context, binding, states[0]);
        if (categoryListener != null) {
            categoryListener.onGood(installedApp.getAppPackage());
        }
    }

    /**
     * Clears both flags. An app with neither flag set is read back as DEFAULT by categorize.
     */
    private void markDefault(final InstalledAppData installedApp, final CategoryListener categoryListener, View v) {
        InstalledAppData.setAppIsGood(AppTimerDbHelper.getInstance(context).getWritableDatabase(),
                installedApp.getAppPackage(), false);
        InstalledAppData.setAppIsBad(AppTimerDbHelper.getInstance(context).getWritableDatabase(),
                installedApp.getAppPackage(), false);
        states[0] = AppSelectionFragment.AppTab.DEFAULT;
        binding.badAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
        binding.defaultParentRr.setBackgroundResource(R.drawable.round_blue_select);
        binding.goodAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
        updateCategoryViews(context, binding, states[0]);
        if (categoryListener != null) {
            categoryListener.onDefault(installedApp.getAppPackage());
        }
    }

    /**
     * Shows exactly one of the three disclaimer blocks. GOOD_APPS builds two bullet lines joined
     * by the new_line string, and BAD_APPS builds a single bullet line. Any other state, including
     * DEFAULT, shows the neutral block and sets no text here.
     */
    private void updateCategoryViews(Context context, GoodBadAppsSheetBinding binding, AppSelectionFragment.AppTab state) {
        if (state == AppSelectionFragment.AppTab.GOOD_APPS) {
            binding.badAppsDisclaimersLl.setVisibility(View.GONE);
            binding.goodAppsDisclaimersLl.setVisibility(View.VISIBLE);
            binding.neutralAppsLl.setVisibility(View.GONE);
            String notRateUsage = context.getString(R.string.bullet_point) + context.getString(R.string.space)
                    + context.getString(R.string.we_will_not_warn_you_about_overusing) + context.getString(R.string.new_line)
                    + context.getString(R.string.bullet_point) + context.getString(R.string.space)
                    + context.getString(R.string.we_will_not_suggest_improvements);
              binding.goodAppsBulletsTv.setText(notRateUsage);
        } else if (state == AppSelectionFragment.AppTab.BAD_APPS) {
            binding.badAppsDisclaimersLl.setVisibility(View.VISIBLE);
            binding.goodAppsDisclaimersLl.setVisibility(View.GONE);
            binding.neutralAppsLl.setVisibility(View.GONE);
            String rateUsage = context.getString(R.string.bullet_point) + context.getString(R.string.space)
                    + context.getString(R.string.we_will_tell_you_if_you_overuse_them);
            binding.badAppsBulletPointsTv.setText(rateUsage);
        } else {
            binding.badAppsDisclaimersLl.setVisibility(View.GONE);
            binding.goodAppsDisclaimersLl.setVisibility(View.GONE);
            binding.neutralAppsLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to UsageSummaryRow.show in NOW mode. The boolean result tells showBadAppsSheet
     * whether a row was actually added, and tapping that row opens the app's progress screen.
     */
    private boolean addAppRow(AdConsentChecker sessionStore, BottomSheetDialog bottomSheetDialog, LinearLayout llToAdd, InstalledAppData appData) {
        return UsageSummaryRow.show
                (UsageSummaryRow.Mode.NOW, appData, llToAdd, sessionStore, () -> openProgress(bottomSheetDialog, appData));
    }

    /**
     * Dismisses the bad-apps sheet before starting ProgressActivity, passing the package under the
     * "package" extra key.
     */
    private void openProgress(BottomSheetDialog bottomSheetDialog, InstalledAppData appData) {
        bottomSheetDialog.dismiss();
        Intent i = new Intent(context, ProgressActivity.class);
        i.putExtra( "package" , appData.getAppPackage());
        context.startActivity(i);
    }

    private static void runAndDismiss(Runnable runnable, BottomSheetDialog bottomSheetDialog, View view) {
        runnable.run();
        bottomSheetDialog.dismiss();
    }

    /**
     * Only the good flag changes here; the stored bad flag is left as it is, whereas markGood
     * clears it.
     */
    private void onGoodToggled(InstalledApp app, SelectedAppQuickOptionsBinding binding, CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            InstalledAppData.setAppIsGood(AppTimerDbHelper.getInstance(context).getWritableDatabase(), app.getAppPackage(), true);
            binding.goodIndicator.setVisibility(View.VISIBLE);
        } else {
            InstalledAppData.setAppIsGood(AppTimerDbHelper.getInstance(context).getWritableDatabase(), app.getAppPackage(), false);
            binding.goodIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the flags from appData into a fresh states array and repaints the last category
     * sheet. It needs the binding from an earlier showAppOptions call.
     */
    public void refreshCategory(InstalledAppData appData) {
        states = categorize(appData, binding);
    }

    /**
     * Saves SORT_ALTERNATIVE before running the callback, so the callback already sees the new
     * sorting value; the sheet is dismissed after that.
     */
    private void chooseOptionOne(Runnable runnable, BottomSheetDialog bottomSheetDialog, View view) {
        AppPreferences.setStringValue(AppPreferences.blocksCollectionSorting, context, PrefKeys.SORT_ALTERNATIVE);
        runnable.run();
        bottomSheetDialog.dismiss();
    }

    /**
     * Same order as chooseOptionOne, but stores SORT_DEFAULT.
     */
    private void chooseOptionTwo(Runnable runnable, BottomSheetDialog bottomSheetDialog, View view) {
        AppPreferences.setStringValue(AppPreferences.blocksCollectionSorting, context, PrefKeys.SORT_DEFAULT);
        runnable.run();
        bottomSheetDialog.dismiss();
    }

    /**
     * Quick options sheet for one app. The action button runs the caller's Runnable and then
     * dismisses, and the switch edits only the stored good flag.
     */
    public void showAppDetail(InstalledApp app, final Runnable runnable) {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialog);
    SelectedAppQuickOptionsBinding binding = SelectedAppQuickOptionsBinding.inflate(LayoutInflater.from(context));

    bottomSheetDialog.setContentView(binding.getRoot());

    binding.appIcon.setImageDrawable(app.getAppIcon());
    binding.appLabel.setText(app.getAppLabel());

    binding.actionBtn.setOnClickListener(view -> runAndDismiss(runnable, bottomSheetDialog, view));
    // The switch is checked before its listener is attached, so restoring the stored state does
    // not fire onGoodToggled and rewrite the database.
    if (InstalledAppData.isAppGood(AppTimerDbHelper.getInstance(context).getReadableDatabase(), app.getAppPackage())) {
        binding.goodIndicator.setVisibility(View.VISIBLE);
        binding.goodSwitch.setChecked(true);
    }
        binding.goodSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onGoodToggled(app, binding, buttonView, isChecked));
    bottomSheetDialog.show();
}

    /**
     * Marks the current choice with an orange check. A stored sorting of SORT_DEFAULT, which is
     * also the value used when none is stored, puts the check on recentBtn; any other value puts
     * it on starsBtn.
     */
    public void showChoiceSheet(final Runnable runnable) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialog);
        BlocksSortingSheetBinding binding = BlocksSortingSheetBinding.inflate(LayoutInflater.from(context));
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        if (AppPreferences.getStringOrDefault(AppPreferences.blocksCollectionSorting, context, PrefKeys.SORT_DEFAULT).equals(PrefKeys.SORT_DEFAULT)) {
            binding.recentBtn.setCompoundDrawablesWithIntrinsicBounds
                    (null, null, context.getResources().getDrawable(R.drawable.ic_check_orange_24dp), null);
        } else {
            binding.starsBtn.setCompoundDrawablesWithIntrinsicBounds
                    (null, null, context.getResources().getDrawable(R.drawable.ic_check_orange_24dp), null);
        }

         // starsBtn stores SORT_ALTERNATIVE and recentBtn stores SORT_DEFAULT, matching where the
         // check was placed above.
         binding.starsBtn.setOnClickListener(view -> chooseOptionOne(runnable, bottomSheetDialog, view));
        binding.recentBtn.setOnClickListener(view -> chooseOptionTwo(runnable, bottomSheetDialog, view));

        bottomSheetDialog.show();
    }

    /**
     * Fills up to five row containers with bad apps in the order returned by
     * getBadAppsWithTotalTimeTodayOrdered, three per row and at most fifteen in total.
     */
    public void showBadAppsSheet(final AdConsentChecker sessionStore) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialog);
        AvgChangeSheetBinding binding = AvgChangeSheetBinding.inflate(LayoutInflater.from(context));
        bottomSheetDialog.setContentView(binding.getRoot());

        List<InstalledAppData> list = InstalledAppData.getBadAppsWithTotalTimeTodayOrdered(AppTimerDbHelper.getInstance(context).getReadableDatabase(), context);
        DateHelper.daysAgo(sessionStore.getUser().getRegisteredDate());

        // Index 0 is a null placeholder, so the 1-based row number from the ceiling division can
        // index the array directly: rows 1 to 5 map to parentA through parentE.
        LinearLayout[] linearLayout = new LinearLayout[] {null, binding.parentA,
                binding.parentB, binding.parentC, binding.parentD, binding.parentE };

        // counter is the 1-based slot for the next app. The loop stops once counter reaches 16, so
        // at most slots 1 to 15 are filled.
        int limited = 16;
        int counter = 1;
        for (int i = 0; i < list.size(); i++) {
            if (counter == limited) {
                break;
            } else {
                // Three apps per row
                int pos = (int)Math.ceil((double)counter / 3);
                // Example: counter 7 gives ceil(7/3) = 3, so the app goes into parentC, and
                // counters 13 to 15 give 5, which is parentE. counter advances only when a row was
                // added, so a skipped app leaves no gap.
                boolean added = addAppRow(sessionStore,
                        bottomSheetDialog, linearLayout[pos], list.get(i));
                if (added) {
                    counter++;
                }
            }
        }
        bottomSheetDialog.show();
    }

    /**
     * Opens the app's progress screen through ProgressActivity.launch without dismissing the
     * sheet.
     */
    private void openAppTimer(InstalledAppData installedApp, View view) {
        ProgressActivity.launch(context, installedApp.getAppPackage());
    }

    private void openPickApps(View view) {
        context.startActivity(new Intent(context, PickGoodBadAppsWrapperActivity.class));
    }

    /**
     * Runs on every dismissal of the category sheet, whatever closed it. It clears dialogShowing
     * before handing control back through the caller's Runnable.
     */
    private void onSheetDismissed(final Runnable runnable, DialogInterface dialogInterface) {
        dialogShowing = false;
        runnable.run();
    }

    private static void closeSheet(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Builds the category sheet: it stores the binding, paints the current category through
     * categorize, wires the three category rows to the mark handlers and fills a tag container
     * from the database. When showOpenSettings is false, the go-to-app button replaces the
     * pick-more row. rowAvailable turns on grouping by duration for the tags. The close icon, the
     * save button and the tag callbacks all end in onSheetDismissed through the dismiss listener.
     */
    public void showAppOptions(boolean showOpenSettings, final InstalledAppData installedApp,
                               CategoryListener categoryListener,
                               final Runnable runnable, boolean rowAvailable,
                               DialogHelper.StringCallback tagChosen) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialog);

        binding = GoodBadAppsSheetBinding.inflate(LayoutInflater.from(context));
        bottomSheetDialog.setContentView(binding.getRoot());

        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        binding.closeIc.setOnClickListener(view -> closeSheet(bottomSheetDialog, view));

        binding.appIconIv.setImageDrawable(installedApp.getAppIcon());
        binding.appIconIvB.setImageDrawable(installedApp.getAppIcon());

        binding.goToAppButton.appIconSmol.setImageDrawable(installedApp.getAppIcon());

        // When showOpenSettings is false, the go-to-app button opens the progress screen for this
        // package.
        if (!showOpenSettings) {
            binding.selectMoreGoodAppsBtnParentLl.setVisibility(View.GONE);
            binding.goToAppLl.setVisibility(View.VISIBLE);
            binding.goToAppButton.container.setOnClickListener(view -> openAppTimer(installedApp, view));
        }

        // Must run after binding is assigned, because categorize paints this binding's rows and
        // the mark handlers later update states[0].
        states = categorize(installedApp, binding);

        binding.badAppsParentRl.setOnClickListener(view -> markBad(installedApp, categoryListener, view));
        binding.goodAppsParentRl.setOnClickListener(view -> markGood(installedApp, categoryListener, view));
        binding.defaultParentRr.setOnClickListener(view -> markDefault(installedApp, categoryListener, view));

        binding.saveBtn.setOnClickListener(view -> dismissSheet(bottomSheetDialog, view));

        binding.selectMoreGoodAppsBtnParentLl.setOnClickListener(view -> openPickApps(view));

        // Set before the sheet is shown, so isDialogShowing stays true for as long as this sheet
        // is up.
        dialogShowing = true;
        bottomSheetDialog.setOnDismissListener(dialogInterface -> onSheetDismissed(runnable, dialogInterface));
        TagContainerLayout mTagContainerLayout = bottomSheetDialog.findViewById(R.id.tagcontainerLayout);
        TagManager manager = new TagManager(context);
        // Only the duration grouping follows a parameter; the other three groupings are switched
        // off.
        manager.setGroupByCategory(false);
        manager.setGroupByDuration(rowAvailable);
        manager.setGroupByName(false);
        manager.setGroupByUsage(false);
        manager.populateFromDatabase(context, mTagContainerLayout, new TagManager.TagListener() {

            @Override
            public void onGoodAppTag() {

            }

            @Override
            public void onUndefinedTag() {

            }

            @Override
            public void onCategoryAssigned(String category, int position) {
                // Hands the category to tagChosen before dismissing, so the caller gets the result
                // before the Runnable that onSheetDismissed runs.
                tagChosen.onResult(category);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onManageTag() {
                // Dismissing here also runs onSheetDismissed, and only then is
                // ManageCategoriesActivity started.
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(context, ManageCategoriesActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onNewCategoryTag() {

            }

            @Override
            public void onAllAppsTag(String tagName) {

            }

            @Override
            public void onTagLongPress(String category) {
                // A long press only shows the category name in a short toast.
                Toast.makeText(context, category, Toast.LENGTH_SHORT).show();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Returns a new one-element state array and paints the given binding to match. Bad is checked
     * before good, so an app with both flags set shows as BAD_APPS, and one with neither set shows
     * as DEFAULT.
     */
    AppSelectionFragment.AppTab[] categorize(InstalledAppData installedApp, GoodBadAppsSheetBinding binding) {
        AppSelectionFragment.AppTab[] state = new AppSelectionFragment.AppTab[1];
        if (installedApp.isAppBad()) {
            state[0] = AppSelectionFragment.AppTab.BAD_APPS;
            binding.badAppsParentRl.setBackgroundResource(R.drawable.round_blue_select);
            binding.goodAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
            binding.defaultParentRr.setBackgroundResource(R.drawable.round_grey_stroke);
            updateCategoryViews(context, binding, state[0]);
        } else if (installedApp.isAppGood()) {
            state[0] = AppSelectionFragment.AppTab.GOOD_APPS;
            binding.badAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
            binding.defaultParentRr.setBackgroundResource(R.drawable.round_grey_stroke);
            binding.goodAppsParentRl.setBackgroundResource(R.drawable.round_blue_select);
            updateCategoryViews(context, binding, state[0]);
        } else {
            state[0] = AppSelectionFragment.AppTab.DEFAULT;
            binding.badAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
            binding.defaultParentRr.setBackgroundResource(R.drawable.round_blue_select);
            binding.goodAppsParentRl.setBackgroundResource(R.drawable.round_grey_stroke);
            updateCategoryViews(context, binding, state[0]);
        }
        return state;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Receives the package name after the new category has been written and the sheet repainted.
     * Exactly one of these methods fires for each category tap.
     */
    public interface CategoryListener {
        void onBad(String packageName);
        void onGood(String packageName);

        void onDefault(String packageName);
    }
}
