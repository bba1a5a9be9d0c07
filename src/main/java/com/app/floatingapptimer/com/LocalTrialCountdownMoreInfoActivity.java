/*
 * Shows a more-info screen: a toolbar titled with the more-info string, a back-arrow icon that
 * runs the back action, and a trial-expired card that WelcomeCardController adds into
 * cardParentLl.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdConsentChecker;
import app.cards.WelcomeCardController;
import app.helpers.DateHelper;
import app.ui2.ViewVisibility;

import java.util.Date;

public class LocalTrialCountdownMoreInfoActivity extends AppTimerActivity {

    /**
     * Visibility hooks required by AppTimerActivity, each delegating to ViewVisibility.
     */
    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_info_activity_layout);

        ((TextView) findViewById(R.id.sectionTv)).setText(R.string.more_info_section);

        ((ImageView) findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);

        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final AdConsentChecker adsSettings = new AdConsentChecker(this);

        final LinearLayout parentLl = (LinearLayout) findViewById(R.id.cardParentLl);
        // The controller is keyed to today's date, formatted with dayMonthYearDashed.
        final WelcomeCardController cardController = new WelcomeCardController(this, DateHelper.dayMonthYearDashed.format(new Date()));

        // The consent checker and the true flag are passed to the card as given.
        cardController.addTrialExpiredCard(parentLl, adsSettings, true);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
