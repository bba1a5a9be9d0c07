package com.app.floatingapptimer.com;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.app.floatingapptimer.com.NewOnboardingFreeTrialActivity.OnboardingStep;

import java.util.Calendar;

import app.ui.AppPreferences;

/**
 * A user going through the first-run onboarding pager page by page, with the buttons a user
 * taps; and the phone such a user has (three apps used on each of the last five days).
 */
final class OnboardingUser {

    static final String SOCIAL = "com.facebook.katana";
    static final String CHAT = "com.whatsapp";
    static final String NOTES = "com.example.notes";

    final NewOnboardingFreeTrialActivity screen;

    OnboardingUser(Activity screen) {
        this.screen = (NewOnboardingFreeTrialActivity) screen;
    }

    /** Each of the last five days from 08:00: the social app 130 minutes, then chat 10, notes 5. */
    static void distractedPhone(Application app) {
        for (String pkg : new String[]{SOCIAL, CHAT, NOTES}) HostState.installApp(app, pkg);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        for (int d = 1; d <= 5; d++) {
            day.add(Calendar.DATE, -1);
            long t = day.getTimeInMillis();
            HostState.use(app, SOCIAL, t, t + 130 * 60_000L);
            HostState.use(app, CHAT, t + 140 * 60_000L, t + 150 * 60_000L);
            HostState.use(app, NOTES, t + 160 * 60_000L, t + 165 * 60_000L);
        }
    }

    /**
     * The pager as it opens on a new install whose random cohort draw gave the wanted cohort
     * (NO_TRIAL, FREE_TRIAL or FREE_TRIAL_OPTIONAL). A trial draw is stored and wins over later
     * draws, so each new install starts without it; the screen opens again with the intent the
     * permission screen gave until the draw fits.
     */
    OnboardingUser drawn(int cohort) throws Exception {
        Application app = screen.getApplication();
        OnboardingUser user = this;
        for (int draw = 0; draw < 100 && NewOnboardingFreeTrialActivity.trialAssignment != cohort; draw++) {
            AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrial, app, false);
            AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrialOptional, app, false);
            user = new OnboardingUser(AppStart.start(screen.getIntent()));
        }
        if (NewOnboardingFreeTrialActivity.trialAssignment != cohort) throw new AssertionError("cohort never drawn");
        return user;
    }

    ViewPager2 pager() {
        return screen.findViewById(R.id.viewPager2);
    }

    OnboardingStep step() {
        return OnboardingStep.fromClassName(screen.adapter.getFragment(pager().getCurrentItem()).getClass().toString());
    }

    <T> T page() {
        @SuppressWarnings("unchecked")
        T fragment = (T) screen.adapter.getFragment(pager().getCurrentItem());
        return fragment;
    }

    /** The welcome card's button, then the name card: the name typed and its button. */
    void welcome(String name) {
        screen.findViewById(R.id.coolBtn).performClick();
        AppStart.idle(1000);
        TextView nameField = screen.findViewById(R.id.nameEt);
        nameField.setText(name);
        View nameCard = (View) nameField.getParent().getParent();
        nameCard.findViewById(R.id.coolBtn).performClick();
        AppStart.idle(1000);
    }

    /** Waits out the page's intro, then taps whichever next button the page shows. */
    void next() {
        AppStart.idle(6000);
        View big = screen.findViewById(R.id.big_next_btn);
        (big.isShown() ? big : screen.findViewById(R.id.next_btn)).performClick();
        AppStart.idle(1000);
    }

    void goTo(OnboardingStep target) {
        if (step() == OnboardingStep.WELCOME) welcome("Alex");
        while (step() != target) next();
        AppStart.idle(6000);
    }

    void finish() {
        goTo(OnboardingStep.SUMMARY);
        screen.findViewById(R.id.lets_go_btn).performClick();
        AppStart.idle(0);
    }
}
