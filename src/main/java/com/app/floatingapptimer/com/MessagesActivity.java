/*
 * Builds the actions screen as a vertical list of prompt cards and a horizontal strip of rows,
 * rebuilt from scratch on every resume. Each card helper adds its view and returns whether it did,
 * and the activity counts those returns. The "no more actions" layout is shown only when that
 * count is zero. The three containers are looked up in onCreate, which runs before onResume calls
 * refreshCards.
 */
package com.app.floatingapptimer.com;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.blocking.ChildModePrompt;
import app.blocking.ClickableRowBuilder;
import app.cards.BatteryPermissionCard;
import app.cards.DailyCards;
import app.cards.ReminderBadgeCard;
import app.helpers.DateHelper;
import app.ui.MessageCards;
import app.ui.PermissionUtils;
import app.ui2.ViewVisibility;

import java.util.Date;

public class MessagesActivity extends AppTimerActivity {

    LinearLayout cardsContainer, horizontalContainer, noMoreActionsLayout;

    private void openNotificationSettings() {
        PermissionUtils.requestNotificationPermission(this);
    }

    /**
     * Clears both containers first so that repeated calls, from onResume or from the child-mode
     * prompt's callback, do not stack duplicate cards. Example: on API 32 with only the battery
     * card added, cards ends at 1 and the empty-state layout is hidden.
     */
    public void refreshCards() {
        cardsContainer.removeAllViews();
        horizontalContainer.removeAllViews();
        int cards = 0;
        String date = DateHelper.dayMonthYearDashed.format(new Date());
        if (new ChildModePrompt(MessagesActivity.this).addChildPrompt(cardsContainer, this::refreshCards)) cards++;
        if (new BatteryPermissionCard(MessagesActivity.this, date).addBatteryCard(cardsContainer)) cards++;
        if (new MessageCards(MessagesActivity.this, date).addUnassignedCard(cardsContainer)) cards++;
        // The notification row is offered only on API 33 and later, where notification permission
        // is a runtime grant, and it counts as a pending action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ReminderBadgeCard.needsNotificationPermission(MessagesActivity.this)) {
            cards++;
            new ClickableRowBuilder(MessagesActivity.this)
                    .addRow(horizontalContainer, getString(R.string.notifications_tile_text), false, 0, this::openNotificationSettings);
        }
        // Daily cards are added but not counted, so they alone never hide the empty-state layout.
        new DailyCards(date, MessagesActivity.this).addCards(horizontalContainer);
        if (cards == 0) noMoreActionsLayout.setVisibility(View.VISIBLE);
        else noMoreActionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void gone(View v) {
        ViewVisibility.hide(this, v);
    }

    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actions_activity);
        adsSettings = new AdConsentChecker(this);
        TextView sectionTv = findViewById(R.id.sectionTv);
        sectionTv.setText(R.string.actions_centre);
        ((ImageView) findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.VIEW_ACTIONS_CENTRE_SCREEN, MessagesActivity.this);
        cardsContainer = findViewById(R.id.cardsParent);
        horizontalContainer = findViewById(R.id.parentLlHorizontal);
        noMoreActionsLayout = findViewById(R.id.noMoreActionsLl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume lets the cards reflect changes made elsewhere, such as a
        // permission granted in system settings.
        refreshCards();
    }

    @Override
    public void visible(View v) {
        ViewVisibility.show(this, v);
    }
}
