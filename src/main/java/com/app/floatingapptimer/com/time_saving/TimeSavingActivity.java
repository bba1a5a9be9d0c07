/*
 * Shows the time-saving challenges screen: onCreate builds the toolbar, the week summary card for
 * today's date and the ad setup. onResume rereads every saved time-saving result from the
 * database, so the count stays current after returning to the screen. The native ad is requested
 * only when at least one result exists. closeOnboarding hides the onboarding panel and stores its
 * dismissal in preferences.
 */
package com.app.floatingapptimer.com.time_saving;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.TimeSavingLog;

import java.util.Date;
import java.util.Map;

import app.ui.AppPreferences;

import app.cards.ChallengeWeekCard;

import app.helpers.DateHelper;

import app.ui2.ViewVisibility;

import database.AppTimerDbHelper;

import app.ads.AdConsentChecker;

public class TimeSavingActivity extends AppTimerActivity {
    /**
     * Number of saved time-saving results, refreshed on each onResume and reused by
     * closeOnboarding.
     */
    int savingsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_saving_activity);

        ((TextView) findViewById(R.id.sectionTv)).setText(R.string.time_saving_challenges);

        ((ImageView) findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both fields are inherited from the base activity; the consent checker must exist before
        // the card below, which receives it.
        nativeAdContainer = findViewById(R.id.nativeAdParent);
        adsSettings = new AdConsentChecker(this);

        LinearLayout summaryParent = findViewById(R.id.summaryCardParentLl);
        new ChallengeWeekCard(this, DateHelper.dayMonthYearDashed.format(new Date()), adsSettings).bind(summaryParent);

        loadInterstitialAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so results added while away are counted; zero
        // results skips the native ad request.
        Map<String, TimeSavingLog> allTimeSavingResults = TimeSavingLog.getAllTimeSavingResults(AppTimerDbHelper.getInstance(this).getReadableDatabase());
        savingsCount = allTimeSavingResults.size();
        if (savingsCount != 0) {
            loadNativeAdDefault();
            updateSavingsCount(savingsCount);
        }
    }

    private void updateSavingsCount(int counts) {
    }

    public void closeOnboarding(View view) {
        findViewById(R.id.timeSavingOnboarding).setVisibility(View.GONE);
        AppPreferences.setTimeSavingPopupDismissed(this, true);
        updateSavingsCount(savingsCount);
    }

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
