/*
 * Builds a shareable card that summarizes time saved or overused per app, lets the user trim it,
 * then renders it to a PNG and opens the system share sheet. onCreate reads the intent's
 * shareMode, and only for TIME_SAVED does loadTimeSavedData parse the per-app JSON, inflate the
 * card into placeholderFrame, and call populateAppList, setupPager, setupListeners and showStreak.
 * updateSummary writes the headline text. The share button is a two-step toggle kept in
 * readyToSend: the first press hides the editing controls and the second captures and shares,
 * while reset restores everything. Every method that touches contentBinding needs the card
 * inflated first.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.blocking.ViewPagerAdapter;
import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import app.ui.binding.CustomViewShareActivityBinding;
import app.ui.binding.SavedAppItemBinding;
import app.ui.binding.StreakTabsBinding;
import app.ui2.ViewVisibility;
import database.InstalledAppsHelper;

public class ShareCustomViewActivity extends AppTimerActivity {

    /**
     * Raw list of TimeSavedPerApp parsed from the intent; it is kept so that reset can rebuild
     * every lozenge, including deleted ones.
     */
    List timeSavedApps;
    /**
     * Bindings of the lozenges currently on screen; hideForCapture and the streak delete loop
     * iterate over this list, so removed lozenges must leave it.
     */
    List<SavedAppItemBinding> appViews = new ArrayList<>();

    float totalTimeSaved;

    int streak;

    StreakTabsBinding contentBinding;

    ShareMode shareMode;

    private CustomViewShareActivityBinding topBinding;

    /**
     * True means the next share press enters preview mode; false means it captures and sends.
     */
    boolean readyToSend = true;

    enum ShareMode {
        TIME_SAVED,
        SLEEP_SCORE
    }

    private void clearTextFocus() {
        contentBinding.mainTextEt.clearFocus();
        hideKeyboard(contentBinding.mainTextEt);
    }

    /**
     * A streak of 0 or 1 leaves the row untouched; a streak of 3 shows "x3".
     */
    private void showStreak() {
        if (streak > 1) {
            visible(contentBinding.streakParentLl);

            contentBinding.multiplierTv.setText("x" + streak);
        }
    }


    private void updateSummary() {
        User user = User.getCurrentUser(this);

        String name = user.getName();
        // A name of ";)" or ":)" is replaced by the R.string.i text.
        if (user.getName().equals(";)") || user.getName().equals(":)")) {
            name = getString(R.string.i);
        }

        // A positive total uses the "decreased" template with the name; zero or negative totals
        // use the overuse template and pass true to the formatter.
        if (totalTimeSaved > 0) {

            SpannableString saved = TimeFormatter.formatSavedTime(this, totalTimeSaved, false);


            // The "£££" marker goes through getString formatting and is then swapped for the
            // styled span, so the formatter's spans survive, which plain string formatting would
            // drop; every translation must keep that argument, or indexOf gives -1.
            String templateWithPlaceholders = getString(R.string.daniel_decreased_his_screen_time_by_50_minutes, name, "£££");
            SpannableStringBuilder finalSpannable = new SpannableStringBuilder(templateWithPlaceholders);

            // Find placeholder and replace with the formatted time
            String placeholder = "£££";

            int start = finalSpannable.toString().indexOf(placeholder);
            finalSpannable.replace(start, start + placeholder.length(), saved);

            contentBinding.mainTextEt.setText(finalSpannable, TextView.BufferType.SPANNABLE);

        } else {

            //set SpannableString

            SpannableString savedSpannable = TimeFormatter.formatSavedTime(this, totalTimeSaved, true);

            // Step 1: Create template string with placeholder
            String templateWithPlaceholders = getString(R.string.i_overused_my_distracting_apps_today_by_s, "£££");

            // Step 2: Convert to SpannableStringBuilder for replacing part
            SpannableStringBuilder finalSpannable = new SpannableStringBuilder(templateWithPlaceholders);

            // Find placeholder and replace with the formatted time
            String placeholder = "£££";

            int start = finalSpannable.toString().indexOf(placeholder);
            finalSpannable.replace(start, start + placeholder.length(), savedSpannable);


            contentBinding.mainTextEt.setText(finalSpannable, TextView.BufferType.SPANNABLE);
        }
    }


    private void populateAppList(List timeSavedApps) {

        // Both rows and appViews are cleared first, so repeated calls from reset do not duplicate
        // lozenges.
        appViews.clear();

        contentBinding.rowA.removeAllViews();
        contentBinding.rowB.removeAllViews();

        int numTotalApps = timeSavedApps.size();

        for (int i = 0; i < timeSavedApps.size(); i++) {
            TimeSavedPerApp timeSavedPerApp = (TimeSavedPerApp) timeSavedApps.get(i);

            InstalledApp installedApp = InstalledAppsHelper.getInstance(this).getInstalledAppData(timeSavedPerApp.getAppPackage());

            // inflate from layout file
            View itemView = LayoutInflater.from(this).inflate(R.layout.time_saved_app_lozenge, null, false);
            // The view is inflated with no parent because its row is chosen further down.
            SavedAppItemBinding timeSavedAppLozengeBinding = SavedAppItemBinding.bind(itemView);

            timeSavedAppLozengeBinding.appIcon.setImageDrawable(installedApp.getAppIcon());

            // Negative minutes pass true, which matches the overuse formatting used in the
            // summary.
            timeSavedAppLozengeBinding.timeSavedTv.setText(TimeFormatter.formatSavedTime(this, timeSavedPerApp.getSavedMinutes(), timeSavedPerApp.getSavedMinutes() < 0));

            // The badge shows only for apps with positive savings while a streak above 1 is
            // active.
            if (timeSavedPerApp.getSavedMinutes() > 0 && streak > 1) {
                visible(timeSavedAppLozengeBinding.streakBadge);
            }

            timeSavedAppLozengeBinding.deleteIcon.setOnClickListener(v -> removeAppLozenge(timeSavedAppLozengeBinding, itemView, v));

            appViews.add(timeSavedAppLozengeBinding);

            // With four or more apps, even indexes go to rowA and odd indexes to rowB, so 5 apps
            // give rowA 3 and rowB 2; fewer than four all go in rowA.
            if (numTotalApps >= 4) {
                if (i % 2 == 0) {
                    contentBinding.rowA.addView(itemView);
                } else {
                    contentBinding.rowB.addView(itemView);
                }
            } else {
                //one row
                contentBinding.rowA.addView(itemView);
            }
        }
    }

    private void removeAppLozenge(SavedAppItemBinding lozenge, View lozengeView, View v) {
        // The lozenge is detached from whichever row holds it, then dropped from appViews so later
        // loops skip it; resetToShareView brings it back.
        ViewGroup parentView = (ViewGroup) lozenge.getRoot().getParent();
        parentView.removeView(lozengeView);

        appViews.remove(lozenge);
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void onShareClicked(View view) {
            // After sharing, readyToSend stays false, so further presses share again until reset.
            if (readyToSend) {
                hideForCapture();
                this.readyToSend = false;
                topBinding.shareBtn.setText(R.string.ready_to_send);
            } else {
                // This captures only the card, not the toolbar or the share button.
                Bitmap b = captureView(contentBinding.getRoot());
                shareBitmap(b, "stayoff_progress");
            }
    }

    /**
     * Reset overwrites any edits to the summary text, returns to the first image page, and
     * rebuilds the lozenges with their delete icons showing again.
     */
    private void resetToShareView(View v) {
        topBinding.shareBtn.setText(R.string.share);
        readyToSend = true;
        updateSummary();
        contentBinding.viewpager.setCurrentItem(0, true);
        populateAppList(timeSavedApps);
        visible(contentBinding.tabLayout);
        visible(contentBinding.deleteDateIv);
        visible(contentBinding.optionalDateTv);
        visible(contentBinding.tabLayout);
        visible(contentBinding.multiplierTv);
        visible(contentBinding.deleteStreakIv);
        visible(contentBinding.deleteImageIv);
    }

    private void hideActionButtons(View v) {
        gone(contentBinding.optionalDateTv);
        gone(contentBinding.deleteDateIv);
    }

    /**
     * Returning false leaves the touch unconsumed; the only effect is dropping focus and the
     * keyboard.
     */
    private boolean onTouchDismiss(View v, MotionEvent event) {

        clearTextFocus();
        return false;
    }


    private void setupListeners() {
        topBinding.shareBtn.setOnClickListener(this::onShareClicked);
        topBinding.resetBtn.setOnClickListener(this::resetToShareView);

        contentBinding.deleteDateIv.setOnClickListener(this::hideActionButtons);

        contentBinding.getRoot().setOnTouchListener(this::onTouchDismiss);

        // Reset makes the multiplier and its delete button visible again, and repopulating
        // recreates the badges.
        contentBinding.deleteStreakIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide the streak multiplier and its delete button
                gone(contentBinding.deleteStreakIv);
                gone(contentBinding.multiplierTv);

                // hide the badge on each app lozenge
                for (SavedAppItemBinding lozenge : appViews) {
                    gone(lozenge.streakBadge);
                }
            }
        });
    }

    /**
     * There are five image pages, and the offscreen limit equals the page count, so every page
     * stays alive while swiping.
     */
    private void setupPager() {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();

        pagerAdapter.addPageId(R.id.imgA);
        pagerAdapter.addPageId(R.id.imgB);
        pagerAdapter.addPageId(R.id.imgC);
        pagerAdapter.addPageId(R.id.imgD);
        pagerAdapter.addPageId(R.id.imgE);

        contentBinding.viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        contentBinding.viewpager.setAdapter(pagerAdapter);
        contentBinding.tabLayout.setupWithViewPager(contentBinding.viewpager, true);
    }

    private void loadTimeSavedData() {
        if (shareMode == ShareMode.TIME_SAVED) {

            // Intent extras hold the JSON list, the total minutes (default 0) and the streak
            // (default 0).
            String timeSavedPerAppListJson = getIntent().getStringExtra("timeSavedPerAppListJson");
            totalTimeSaved = getIntent().getFloatExtra("totalTimeSaved", 0);
            streak = getIntent().getIntExtra("streak", 0);

            if (timeSavedPerAppListJson != null) {
                // The TypeToken keeps the element type, so Gson builds TimeSavedPerApp objects
                // that the cast in populateAppList expects.
                timeSavedApps = new Gson().fromJson(
                        timeSavedPerAppListJson,
                        new TypeToken<List<TimeSavedPerApp>>() {
                        }.getType()
                );

                // The frame is emptied and the card is inflated against it but not attached, then
                // added once, so only one card ever sits in the frame.
                topBinding.placeholderFrame.removeAllViews();

                // inflate from layout file
                View itemView = LayoutInflater.from(this)
                        .inflate(R.layout.custom_shareable_timesaved, topBinding.placeholderFrame, false);

                contentBinding = StreakTabsBinding.bind(itemView);

                topBinding.placeholderFrame.addView(itemView);


                // Each of these calls reads contentBinding, so they must follow the bind above.
                populateAppList(timeSavedApps);

                setupPager();
                setupListeners();
                showStreak();

            }

            updateSummary();
        }
    }
    /**
     * Delete icons, tabs and delete buttons are hidden, and text focus is dropped, so that no
     * cursor or editing control appears in the capture.
     */
    private void hideForCapture() {
        for (SavedAppItemBinding app : appViews) {
            gone(app.deleteIcon);
        }

        gone(contentBinding.tabLayout);
        gone(contentBinding.deleteDateIv);
        gone(contentBinding.deleteImageIv);
        gone(contentBinding.deleteStreakIv);

        clearTextFocus();
    }


    public Bitmap captureView(View view) {
        // The bitmap uses the view's laid-out size; a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void shareBitmap(Bitmap bitmap, String fileNameToSave){
        try {
            // Save Bitmap
            File file = new File(getCacheDir(), "images");
            // The file name is fixed per call, so each share overwrites the previous PNG in
            // cache/images.
            file.mkdirs();

            file = new File(file, fileNameToSave + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            // The authority must match the FileProvider declared for packageName + ".provider";
            // the read grant lets the receiving app open the URI.
            Uri imageUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gone(View view) {
        // The visibility helpers route through ViewVisibility rather than setting the view state
        // directly.
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.topBinding = CustomViewShareActivityBinding.inflate(getLayoutInflater());
        setContentView(topBinding.getRoot());

        String shareModeStr = getIntent().getStringExtra("shareMode");

        if (shareModeStr != null) {
            // Enum.valueOf throws IllegalArgumentException for a name that is not TIME_SAVED or
            // SLEEP_SCORE.
            shareMode = ShareMode.valueOf(shareModeStr);
            loadTimeSavedData();

            String date = getIntent().getStringExtra("date");

            if (date != null) {
                try {
                    // The date extra is parsed in the dashed day-month-year form and reshown with
                    // weekday text; a parse failure leaves the date view as the layout defines it.
                    Date datee = DateHelper.dayMonthYearDashed.parse(date);
                    String datePretty = DateHelper.weekdayDayMonthText.format(datee);

                    this.contentBinding.optionalDateTv.setText(datePretty);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            
        }

        // The close icon simply runs back navigation.
        topBinding.toolbarIcon.setOnClickListener(this::onCloseClicked);

    }


    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
