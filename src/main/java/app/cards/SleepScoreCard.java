/*
 * Shows a sleep score card for one date: attachSleepCard loads the current blocker, leaves the
 * card out when sleep suggestion is off or nothing is blocked, and otherwise adds it; updateCard
 * then fills it from a SleepScoreSessionReader. When a blocker is set but no bad apps exist,
 * attach shows a no-score state and noScore keeps updateCard from overwriting it. updateCard does
 * nothing before attach has built cardRoot, hides the card when the reader has no data for
 * featureKey, and schedules the daily sleep notification when that preference is on, which it is
 * by default.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SelectedAppsAdapter;
import com.app.floatingapptimer.com.SleepScoreHistoryListActivity;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.workers.receivers.DailySleepNotiReceiver;

import java.util.concurrent.TimeUnit;

import database.AppTimerDbHelper;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;

import app.ui.AppPreferences;
import app.ui.BlockingState;
import app.ui.SleepScoreFormatter;
import app.ui.SleepScoreSessionReader;
import app.ui.binding.SleepScoreCardBinding;

/**
 * Card showing the sleep score for its date. It is left out while the sleep score (sleep suggestion) is turned off.
 */
public class SleepScoreCard extends BaseCard2 {

    String logTag = "SleepScoreCard, ";
    SleepScoreCardBinding binding;
    BlockingState sleepHelper;
    LinearLayout cardRoot;
    boolean cardAdded;
    boolean hasData;
    boolean noScore = false;

    public SleepScoreCard(Context context, String dateKey) {
        super(context, dateKey);
    }

    private void openHistory(View view) {
        Intent intent = new Intent(context, SleepScoreHistoryListActivity.class);
        context.startActivity(intent);
    }

    /**
     * loadBlocker must run before getCurrentBlocker or isBlockerSet are read.
     */
    private void initHelper() {
        sleepHelper = new BlockingState(context);
        sleepHelper.loadBlocker();
    }

    public void attachSleepCard(LinearLayout decorView) {

        // Pre-init state
        initHelper();
        if (sleepHelper.getCurrentBlocker().isSleepSuggestionTurnedOff()) return;

        // Inflated without a parent, so margins are set through new layout params below.
        binding = SleepScoreCardBinding.inflate(LayoutInflater.from(context));

        cardRoot = binding.getRoot();
        int marginStartEnd = (int) context.getResources().getDimension(R.dimen.horizontal_margin_tiles);
        int marginTop = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(marginStartEnd, marginTop, marginStartEnd, marginTop);

        cardRoot.setLayoutParams(params);
        // Tapping anywhere on the card opens the sleep score history list.
        cardRoot.setOnClickListener(v -> openHistory(v));

        // does not add the card if no blocker is set and no apps are blocked
        if (!sleepHelper.isBlockerSet() && (sleepHelper.getCurrentBlocker().getApps() == null || sleepHelper.getCurrentBlocker().getApps().size() == 0)) {
            // Returning here leaves cardRoot built but not added, with cardAdded false.
            return;
        }

        // A set blocker with no bad apps switches the card to its no-score state instead of an
        // empty score.
        if (sleepHelper.isBlockerSet() && InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(context).getReadableDatabase(), context).size() == 0) {
            noScore = true;
            binding.selectedAppsRecycler.setVisibility(View.GONE);
            binding.noAppsText.setVisibility(View.VISIBLE);
            binding.sleepScoreRatingText.setText(R.string.no_score);
            binding.riskyAppsDurationText.setText("0m");
            binding.sleepScoreParent.setVisibility(View.GONE);
        }

        decorView.addView(cardRoot);
        cardAdded = true;
    }

    public void updateCard() {

        // Keeps the no-score state from attach in place.
        if (noScore) return;
        if (cardRoot == null) return;

        // A card that was built but not added is hidden rather than filled.
        if (!cardAdded && !hasData) {
            cardRoot.setVisibility(View.GONE);
            return;
        }

        SleepScoreSessionReader reader = new SleepScoreSessionReader(context, sleepHelper.getCurrentBlocker(), sleepHelper.isBlockerSet());

        boolean useCurrentLog = false;
        // A false result means there is no session to show for featureKey, so the card is hidden.
        boolean ready = reader.loadDate(featureKey, useCurrentLog);

        if (!ready) {
            cardRoot.setVisibility(View.GONE);
            return;
        }

        if (AppPreferences.getBooleanOrDefault(AppPreferences.showSleepScoreNotif, context, true)) {
            boolean scheduled = DailySleepNotiReceiver.isAlarmSet(context);
            DailySleepNotiReceiver.scheduleSleepNoti(context, sleepHelper.getCurrentBlocker());
            scheduled = DailySleepNotiReceiver.isAlarmSet(context);
        }


        int daysSince = DateHelper.daysSince(featureKey);
        // Five or more days after featureKey the bed and wake time texts are disabled and dimmed;
        // four days still allows editing.
        if (daysSince >= 5) {
            binding.toBedTimeText.setEnabled(false);
            binding.toBedTimeText.setAlpha(0.5f);
            binding.outOfBedTimeText.setEnabled(false);
            binding.outOfBedTimeText.setAlpha(0.5f);
        }

        reader.showDialog(false, binding.toBedTimeText, binding.outOfBedTimeText, null);
        // Lists the individual apps the reader found for the session in a horizontal row of small
        // icons.
        SelectedAppsAdapter adapter = new SelectedAppsAdapter(SelectedAppsAdapter.defaultMaxCount, reader.getIndividualApps(), context, SelectedAppsAdapter.IconSize.SMALL.toString(), null);

        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.selectedAppsRecycler.setLayoutManager(llm);
        binding.selectedAppsRecycler.setAdapter(adapter);

        // Total session milliseconds become whole minutes: 5,400,000 ms gives 90 minutes, which
        // also sets the score style below.
        binding.riskyAppsDurationText.setText(TimeFormatter.formatMinutesAsHm(TimeUnit.MILLISECONDS.toMinutes(reader.getTotalMillis())));
        int scoreMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(reader.getTotalMillis());
        SleepScoreFormatter.setScoreStyle(scoreMinutes, binding.sleepScoreRatingText, binding.riskyAppsDurationText);
    }
}
