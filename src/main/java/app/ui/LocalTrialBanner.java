/*
 * Adds a dismissible banner showing the local trial's day count to a given layout. show decides
 * whether to draw it from the trial start date, the stored last-dismissed day count and the trial
 * state. Closing or tapping the banner slides it out and stores the current count, so it stays
 * hidden until the count changes.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DateHelper;

public class LocalTrialBanner {

    Context context;
    AdConsentChecker settings;

    public LocalTrialBanner(Context context,
                    AdConsentChecker settings){

        this.context = context;
        this.settings = settings;

    }

    private void addCountdownBanner(LinearLayout scrollViewLL, int days) {


        LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.local_trial_countdown_c, null);
        TextView dayNumberTV = banner.findViewById(R.id.countDaysTv);

        dayNumberTV.setText(days+"");

        ImageButton closeButton = banner.findViewById(R.id.closeIv);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimationHelper.slideOutSide(banner, true);

                AppPreferences.setLocalTrialCountdownDay(context, days);
            }
        });

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NEW_LOCAL_TRIAL_COUNTDOWN_CLICKED, context);

                // A tap also logs the click and opens the explanation sheet for the same day
                // count.
                AppCategoryController.showExplainSheet(context, days);

                AnimationHelper.slideOutSide(banner, true);

                AppPreferences.setLocalTrialCountdownDay(context, days);

            }
        });

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NEW_LOCAL_TRIAL_COUNTDOWN_DRAWN, context);

        scrollViewLL.addView(banner);
    }



    public void show(LinearLayout scrollViewLL) {

        int days = DateHelper.daysUntil(settings.getUser().getLocalTrialStartDate());

        // The banner appears only when days is below AppConstants.warningMinutes, differs from the
        // stored count, is positive and a local trial is active; for example, days 0 fails the
        // last check.
        if (AppConstants.warningMinutes <= days) return;

        if (days == AppPreferences.getLocalTrialCountdownDay(context)) return;

        if (!settings.isOnLocalTrial() || days <= 0) return;

        addCountdownBanner(scrollViewLL,days);
    }
}
