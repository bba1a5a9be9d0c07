/*
 * Shows a one-time day-one onboarding card that asks for the user's name and, once confirmed,
 * completes that onboarding step. addCard decides whether the card belongs in the list today,
 * builds it, and wires the name field and the button. A button press runs saveIfValid, then
 * validateName, then completeOnboarding, which calls saveUser. The listener passed to addCard is
 * kept for scroll and trial requests, so the click handlers work only after addCard has built the
 * card. Completion sets the onboardingCompletedNameBit preference, which makes later addCard calls
 * return early.
 */
package app.cards;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.NewOnboardingFreeTrialActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.User;

import java.util.Date;

import app.analytics.AnalyticsEvents;
import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;
import ui.usage.UsageListFragment;

public class NameOnboardingCard {

    /**
     * Day-one onboarding stage, read from preferences in addCard; only stage 0 shows the name
     * field and requires a non-empty name.
     */
    int stage = 0;
    LinearLayout cardLayout;
    LinearLayout summaryLayout;
    LinearLayout nameLayout;
    ImageView readingsImage;
    Button coolButton;
    EditText nameInput;
    Context context;
    String todayKey;
    /**
     * Set once the card is inserted, so a repeated addCard call on the same instance does not add
     * a second card.
     */
    boolean added;
    UsageListFragment.UsageActionListener listener;

    public NameOnboardingCard(Context context, String todayKey) {
        this.context = context;
        this.todayKey = todayKey;
    }

    /**
     * Hides the name row first and shows it again only for stage 0. For any other stage only the
     * button is shown, and pressing it completes onboarding without checking the name.
     */
    private void setupButton() {
        coolButton.setText(context.getString(R.string.ok_cool));
        nameLayout.setVisibility(View.GONE);
        coolButton.setOnClickListener(v -> this.onCoolClick(v));
        if (stage == 0) {
            nameLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onCoolClick(View v) {
        saveIfValid();
    }

    /**
     * Both a click and a focus gain on the name field ask the listener to scroll; losing focus
     * does nothing.
     */
    private void onNameClick(View view) {
        listener.onScrollRequested();
    }

    private void onNameFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            listener.onScrollRequested();
        }
    }

    /**
     * Runs 600 ms after addCard through a Handler post; the cast requires the context to be a
     * NewOnboardingFreeTrialActivity.
     */
    private void focusNameInput() {
        ((NewOnboardingFreeTrialActivity) context).showKeyboard(nameInput);
    }

    /**
     * The card is animated out and the keyboard hidden before the completion bit and rating date
     * are stored and the user row is written; the trial is requested last, after the name has been
     * saved.
     */
    private void completeOnboarding() {
        AnimationHelper.slideOutVertical(cardLayout, false);
        ((AppTimerActivity) context).hideKeyboard(nameInput);
        listener.onScrollToTop();
        AppPreferences.setBooleanValue(AppPreferences.onboardingCompletedNameBit, context, true);
        AppPreferences.setRatingRegisteredDate(context, System.currentTimeMillis());
        saveUser();
        listener.onTrialRequested();
    }

    /**
     * When validation fails nothing happens beyond the wobble, so the card stays and the user can
     * retry.
     */
    private void saveIfValid() {
        boolean isFormValid = validateName();
        if (isFormValid == false) {
            return;
        }
        completeOnboarding();
    }

    /**
     * Static and shared by every instance: it holds the trimmed name written by the latest
     * saveUser call, or an empty string before any save.
     */
    static public String lastSavedName = "";

    /**
     * Loads the current user, replaces the name with the trimmed input, and clears habits, then
     * writes the row through the shared database helper; for input "  Sam " the stored name is
     * "Sam".
     */
    private void saveUser() {
        User localUser = User.getCurrentUser(context);
        String insertName;
        insertName = nameInput.getText().toString().trim();
        localUser.setName(insertName);
        localUser.setHabits("");
        lastSavedName = localUser.getName();
        SQLiteOpenHelper helper = AppTimerDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        User.updateUserOnboarding(localUser, db);
    }

    /**
     * Whitespace-only input counts as empty after trim, so "   " is rejected; in stages other than
     * 0 the name is not checked at all.
     */
    private boolean validateName() {
        boolean isNameValid = true;
        if (stage == 0) {
            String name = nameInput.getText().toString().trim();
            if (name.equals("")) {
                AnimationHelper.wobble(nameInput);
                isNameValid = false;
            }
        }
        return isNameValid;
    }

    /**
     * Four guards run before anything is built. The card's date key must equal today's date in the
     * dashed day-month-year format, the day-one OK button must have been pressed, the name step
     * must not be completed, and this instance must not have added the card yet.
     */
    public void addCard(LinearLayout listHolder, UsageListFragment.UsageActionListener listener) {
        String lastDayMonthYear = DateHelper.dayMonthYearDashed.format(new Date());
        if (!todayKey.equals(lastDayMonthYear)) {
            return;
        }
        boolean pressedOkDayOne = AppPreferences.isPressedOkCoolDayOne(context);
        if (!pressedOkDayOne) {
            return;
        }
        boolean nameStepCompleted = AppPreferences.getBooleanValue(AppPreferences.onboardingCompletedNameBit, context);
        if (nameStepCompleted) {
            return;
        }
        if (added) return;
        this.listener = listener;
        cardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.profile_builder_first_day_card, null);
        coolButton = cardLayout.findViewById(R.id.coolBtn);
        summaryLayout = cardLayout.findViewById(R.id.readingsSummaryParentLl);
        readingsImage = cardLayout.findViewById(R.id.readingsImageView);
        nameInput = cardLayout.findViewById(R.id.nameEt);
        nameLayout = cardLayout.findViewById(R.id.nameLl);
        nameInput.setOnClickListener(v -> this.onNameClick(v));
        nameInput.setOnFocusChangeListener((v, hasFocus) -> this.onNameFocusChanged(v, hasFocus));
        // The keyboard is requested 600 ms later, after the card has been added to listHolder
        // below; new Handler() uses the looper of the calling thread.
        new Handler().postDelayed(() -> focusNameInput(), 600);
        // Stage must be read before setupButton, which uses it to decide whether the name row is
        // visible.
        stage = AppPreferences.getDayOneOnboardingStage(context);
        setupButton();
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SAW_ONBOARDING_FIRST_NAME_CARD, context);
        listHolder.addView(cardLayout);
        this.added = true;
    }
}
