/*
 * Builds a settings card with daily and weekly report switches and a button that sends a sample
 * daily report. addCard inflates the card, adds it to the list, copies the FeatureSettings values
 * into the switches, and only then attaches listeners. bind later swaps in new settings the same
 * way after detaching the listeners. Each switch change writes into the current settings object
 * and tells the callbacks to save. Switch changes and try presses both hide the new-report badge.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.FeatureSettings;

import app.analytics.AnalyticsEvents;
import app.blocking.PremiumFeaturesFragment;
import app.ui.ReportNotifier;

public class ReminderSettingsCard {

    SwitchCompat dayReportSwitch;
    SwitchCompat weekReportSwitch;
    ImageButton tryButton;
    TextView newReportBadge;
    /**
     * Receives onSettingsSaved after a switch change, and onNoOp after every switch change or try
     * press.
     */
    PremiumFeaturesFragment.FeatureCallbacks listener;
    /**
     * Changed in place by the switch listeners; bind replaces it.
     */
    FeatureSettings settings;
    Context context;

    public ReminderSettingsCard(Context context, PremiumFeaturesFragment.FeatureCallbacks listener, FeatureSettings settings) {
        this.context = context;
        this.listener = listener;
        this.settings = settings;
    }

    /**
     * Copies the settings into the switches. Run it only while no listeners are attached;
     * otherwise a setChecked that changes state would fire them and save settings again.
     */
    private void syncSwitches() {
        boolean isReport = settings.isDayReport();
        if (isReport) {
            dayReportSwitch.setChecked(true);
        } else {
            dayReportSwitch.setChecked(false);
        }
        if (settings.isWeekReport()) {
            weekReportSwitch.setChecked(true);
        } else {
            weekReportSwitch.setChecked(false);
        }
    }

    private void bindListeners() {
        dayReportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settings.setDayReport(b);
                listener.onSettingsSaved();
                listener.onNoOp();
                newReportBadge.setVisibility(View.GONE);
            }
        });
        weekReportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settings.setWeekReport(b);
                listener.onSettingsSaved();
                listener.onNoOp();
                newReportBadge.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Detaching first lets syncSwitches update the switches without writing back into settings or
     * calling the callbacks.
     */
    private void clearListeners() {
        dayReportSwitch.setOnCheckedChangeListener(null);
        weekReportSwitch.setOnCheckedChangeListener(null);
    }

    public void addCard(LinearLayout readingsListHolder) {
        View card = View.inflate(context, R.layout.reminders_setting_card, null);
        tryButton = card.findViewById(R.id.tryBtn);
        dayReportSwitch = card.findViewById(R.id.switchA);
        weekReportSwitch = card.findViewById(R.id.switchB);
        newReportBadge = card.findViewById(R.id.newTvReport);
        // Equal left and right margins, a small top margin and no bottom margin; the card keeps
        // its content height.
        int topMarginPx = (int) context.getResources().getDimension(R.dimen.top_margin_small_stats_card);
        int sideMarginPx = (int) context.getResources().getDimension(R.dimen.margin_premium_feature_card);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(sideMarginPx, topMarginPx, sideMarginPx, 0);
        card.setLayoutParams(params);
        // Sends a daily report through ReportNotifier with DAY_KEY, then calls onNoOp and hides
        // the badge without changing settings.
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_TRY_REPORT, context);
                new ReportNotifier(context, ReportNotifier.DAY_KEY).send();
                listener.onNoOp();
                newReportBadge.setVisibility(View.GONE);
            }
        });
        readingsListHolder.addView(card);
        // Listeners are bound after syncing, so the initial setChecked calls are not treated as
        // user changes.
        syncSwitches();
        bindListeners();
    }

    /**
     * Needs addCard to have run first, since that is where the switches and the badge are found.
     */
    public void bind(FeatureSettings settings) {
        this.settings = settings;
        clearListeners();
        syncSwitches();
        bindListeners();
    }
}
