/*
 * Adds a child-or-adult question card to a given LinearLayout and stores the answer in
 * AppPreferences as 1 for child or 2 for adult. addChildPrompt shows the card only while the
 * stored value is 0. A tap there saves the answer at once, sets the IS_CHILD_DEVICE user property,
 * slides the card out and runs the caller's reload. addOnboardingPrompt instead keeps the choice
 * in the isChild field and updates the highlight on each tap; nothing is stored until
 * saveChildSetting is called.
 */
package app.blocking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;

import app.analytics.AnalyticsEvents;
import app.analytics.UserProperties;
import app.helpers.AnimationHelper;
import app.ui.AppPreferences;

public class ChildModePrompt {

    Context context;
    /**
     * Onboarding choice, persisted only by saveChildSetting.
     */
    boolean isChild = false;

    public ChildModePrompt(Context context) {
        this.context = context;
    }

    /**
     * With isChild true the first view turns blue and the second black, otherwise the reverse;
     * callers pass the child option first, so blue marks the chosen option.
     */
    private void highlightChoice(boolean isChild, View selectedView, View unSelectedView) {
        if (isChild) {
            selectedView.setBackgroundResource(R.drawable.blue_button_round);
            unSelectedView.setBackgroundResource(R.drawable.black_button_round);
        } else {
            selectedView.setBackgroundResource(R.drawable.black_button_round);
            unSelectedView.setBackgroundResource(R.drawable.blue_button_round);
        }
    }

    public boolean addChildPrompt(LinearLayout contentLayout, Runnable reload) {
        // Any nonzero stored value, such as 1 or 2 from an earlier answer, skips the card and
        // returns false.
        if (AppPreferences.getChildPhone(context) != 0)
            return false;

        View topRowView = LayoutInflater.from(context).inflate(R.layout.is_child_phone, null);

        LinearLayout childLl = topRowView.findViewById(R.id.childLl);
        LinearLayout adultLl = topRowView.findViewById(R.id.adultLl);
        // The root is cast to LinearLayout so the handler slides out the whole card, not only the
        // tapped option.
        childLl.setOnClickListener(v -> onChildButtonClicked((LinearLayout) topRowView, reload, v));
        adultLl.setOnClickListener(v -> onAdultButtonClicked((LinearLayout) topRowView, reload, v));

        // getDimension returns pixels as a float and the cast truncates it, so 12.75 becomes 12.
        int topMargin = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topMargin, 0, 0);
        topRowView.setLayoutParams(params);
        contentLayout.addView(topRowView);
        return true;
    }

    /**
     * Unlike addChildPrompt, this ignores the stored value and always returns true.
     */
    public boolean addOnboardingPrompt(boolean isChild, LinearLayout contentLayout, Runnable reloadChild,
                                       Runnable reloadAdult) {
        View topRowView = LayoutInflater.from(context).inflate(R.layout.is_child_phone_onboarding, null);

        LinearLayout childLl = topRowView.findViewById(R.id.childLl);
        LinearLayout adultLl = topRowView.findViewById(R.id.adultLl);
        if (isChild) {
            highlightChoice(true, childLl, adultLl);
            this.isChild = true;
        } else {
            highlightChoice(false, childLl, adultLl);
            this.isChild = false;
        }

        childLl.setOnClickListener(v -> onChildOptionSelected(childLl, adultLl, reloadChild, v));
        adultLl.setOnClickListener(v -> onAdultOptionSelected(childLl, adultLl, reloadAdult, v));

        int topMargin = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topMargin, 0, 0);
        topRowView.setLayoutParams(params);
        contentLayout.addView(topRowView);
        return true;
    }

    public void saveChildSetting() {
        // true writes 1 and false writes 2, the same codes the addChildPrompt handlers write, and
        // the analytics event follows the same choice.
        AppPreferences.setChildPhone(context, isChild ? 1 : 2);
        UserProperties.setUserProperty(context,UserProperties.IS_CHILD_DEVICE, isChild);

        String eventName = isChild ? AnalyticsEvents.IS_CHILD_SELECTED : AnalyticsEvents.IS_NOT_CHILD_SELECTED;
        AnalyticsEvents.logDefaultEvent(eventName, context);
    }

    private void onChildButtonClicked(LinearLayout topRowView, Runnable reload, View v) {
        AnimationHelper.slideOutSide(topRowView, true);
        // Written before reload runs, so a later addChildPrompt call returns false.
        AppPreferences.setChildPhone(context, 1);
        UserProperties.setUserProperty(context,
                UserProperties.IS_CHILD_DEVICE,
                true);

        reload.run();
    }

    private void onAdultButtonClicked(LinearLayout topRowView, Runnable reload, View v) {
        AnimationHelper.slideOutSide(topRowView, true);
        AppPreferences.setChildPhone(context, 2);
        UserProperties.setUserProperty(context,
                UserProperties.IS_CHILD_DEVICE,
                false);


        reload.run();
    }


    private void onChildOptionSelected(LinearLayout childLl, LinearLayout adultLl, Runnable reload, View view) {
        highlightChoice(true, childLl, adultLl);
        // Only the field and the highlight change; saveChildSetting must follow to persist the
        // choice.
        isChild = true;
        reload.run();
    }

    private void onAdultOptionSelected(LinearLayout childLL, LinearLayout adultLl, Runnable reload, View view) {
        highlightChoice(false, childLL, adultLl);
        isChild = false;
        reload.run();
    }



}
