/*
 * Entry screen that records a startup analytics event and the user's language, opens the app
 * database for writing, and cancels TimeChallengesLogJob. It then sets its layout, tags
 * Crashlytics with the locale's language and country, and starts PermissionOnboardingActivity. It
 * does not finish itself, and back presses here are swallowed.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsEvents;
import app.analytics.UserProperties;
import app.helpers.Logger;
import app.jobs.TimeChallengesLogJob;
import app.ui2.ViewVisibility;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import database.AppTimerDbHelper;

import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppTimerActivity {


    private static String logTag = "MainActivity, ";

    TextView labelView;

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

        Logger.logCreatingUserAndSaving(logTag + "onCreate");

        // The event's date parameter is the current time in epoch milliseconds, as a decimal
        // string.
        String timestamp = String.valueOf(new Date().getTime());
        AnalyticsEvents.logStringEvent(AnalyticsEvents.SEEN_MAIN_ACTIVITY, AnalyticsEvents.DATE_PARAM, timestamp, MainActivity.this);
        Locale currentLocale = Locale.getDefault();
        UserProperties.setUserProperty(MainActivity.this, UserProperties.USER_LANGUAGE_CODE, currentLocale.getLanguage());

        // The returned database is discarded; the call is made only to open it for writing before
        // the rest of startup runs.
        AppTimerDbHelper.getInstance(this).getWritableDatabase();

        TimeChallengesLogJob.cancelJob();

        setContentView(R.layout.activity_main);

        labelView = findViewById(R.id.labelTv);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("User_Locale", currentLocale.getLanguage());
        crashlytics.setCustomKey("User_Country", currentLocale.getCountry());

        // Runs last, after the layout and the Crashlytics keys are set.
        launchPermissionOnboarding();
    }

    /**
     * Single point through which this screen starts other activities.
     */
    void launchActivity(Intent intent) {
        startActivity(intent);
    }

    private void launchPermissionOnboarding() {
        Intent intent = new Intent(MainActivity.this, PermissionOnboardingActivity.class);

        this.launchActivity(intent);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }

    // back navigation is ignored on this screen
    @Override public void onBackPressed() {

    }
}
