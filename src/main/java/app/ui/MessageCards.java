/*
 * Adds up to two dismissible prompt cards to a card layout: one listing apps that have no category
 * yet, and one asking the user to pick good apps. Each card is added only when
 * DateHelper.isTodayDateString accepts userId and at least dayHoursMax hours have passed since
 * that card's own remind-later timestamp. The unassigned card fills a horizontal RecyclerView.
 * When an app is tapped, UnassignedAdapterListener and CategoryPickCallback use its adapter and
 * item list, together with the appCategoryController set here. Each remind button slides its card
 * out and stores the current time, which restarts the wait.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.AllAppsActivity;
import com.app.floatingapptimer.com.MessagesActivity;
import com.app.floatingapptimer.com.NewAppSelectionActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SelectedAppsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import database.AppCategory;
import database.InstalledAppsHelper;

/**
 * Builds optional message cards and adds them to a card list. adapter and appCategoryController
 * are shared with the click callbacks.
 */
public class MessageCards {
    //Constructor fields
    Context context;
    /**
     * Passed to DateHelper.isTodayDateString as the gate for both cards.
     */
    String userId;

    SelectedAppsAdapter adapter = null;
    AppCategoryController appCategoryController;

    public MessageCards(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }


    /**
     * The same list object goes to the adapter and to the listener, so a position reported by a
     * click indexes both.
     */
    private void setupCategoryList(RecyclerView rv, List itemsList) {

        SelectedAppsAdapter.IconSize iconSize = SelectedAppsAdapter.IconSize.MEDIUM;
        adapter = new SelectedAppsAdapter(itemsList, this.context, iconSize.toString(),
                new UnassignedAdapterListener(this, itemsList));

        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);

    }

    /**
     * Returns true only when the card was added, and false for each skip condition.
     */
    public boolean addUnassignedCard(LinearLayout cardLayout) {

        if (!DateHelper.isTodayDateString(userId)) {
            return false;
        }

        long timeToday = System.currentTimeMillis();
        long timeClosed = AppPreferences.getClosedUnassignedCatsTimestamp(this.context);

        // For example, if the card was closed at time T, it stays hidden until T plus dayHoursMax
        // hours has passed.
        long remindDelay = TimeUnit.HOURS.toMillis(AppConstants.dayHoursMax);


        if (timeToday < timeClosed + remindDelay) {
            return false;
        } else {

            // A new ArrayList holding the apps under UNDEFINED_KEY, so edits through the adapter
            // act on this copy rather than on the list the helper returned.
            List itemsList = new ArrayList(InstalledAppsHelper.getInstance(this.context).getAllApps(AppCategory.UNDEFINED_KEY, false));

            // With no unassigned apps there is nothing to list, so no card is built.
            if (itemsList.size() == 0) {
                return false;
            }

            // Created before setupCategoryList, so it already exists when an item click reaches
            // the listener.
            appCategoryController = new AppCategoryController(this.context);


            LayoutInflater inflater = LayoutInflater.from(this.context);
            LinearLayout card = (LinearLayout) inflater.inflate(R.layout.unassigned_cats_card, null);

            // Get the widgets reference from XML layout
            TextView tv = card.findViewById(R.id.titleTv);
            Button assignCategoriesBtn = card.findViewById(R.id.assignCategoriesBtn);
            Button remindBtn = card.findViewById(R.id.remindLaterBtn);
            RecyclerView rv = card.findViewById(R.id.recyclerView);


            assignCategoriesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, NewAppSelectionActivity.class);
                    // Opens the app selection screen in categories mode through the "mode" extra.
                    i.putExtra("mode", "categories");
                    context.startActivity(i);
                }
            });

            remindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnimationHelper.slideOutSide(card, true);
                    // Stores the dismissal time, then calls refreshCards, which requires the
                    // context to be a MessagesActivity.
                    AppPreferences.setClosedUnassignedCatsTimestamp(context, System.currentTimeMillis());
                    ((MessagesActivity)context).refreshCards();
                }
            });

            setupCategoryList(rv, itemsList);



            // Add layout margin top

            int marginTop = (int) this.context.getResources().getDimension(R.dimen.top_margin_block_card);
            // Full width with a top margin, set here because the card was inflated without a
            // parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, marginTop, 0, 0);
            card.setLayoutParams(layoutParams);


            // Add the card
            cardLayout.addView(card);

            return true;

        }
    }

    /**
     * Unlike addUnassignedCard, this returns nothing and sets no top margin or list content.
     */
    public void addGoodAppsCard(LinearLayout cardLayout) {

        if (!DateHelper.isTodayDateString(userId)) {
            return;
        }

        long timeToday = System.currentTimeMillis();
        long timeClosed = AppPreferences.getClosedGoodAppsTimestamp(this.context);

        long remindDelay = TimeUnit.HOURS.toMillis(AppConstants.dayHoursMax);


        if (timeToday < timeClosed + remindDelay) {
            return;
        } else {

            LayoutInflater inflater = LayoutInflater.from(this.context);
            LinearLayout card = (LinearLayout) inflater.inflate(R.layout.select_good_apps_card, null);

            // Get the widgets reference from XML layout
            Button assignCategoriesBtn = card.findViewById(R.id.assignCategoriesBtn);
            Button remindBtn = card.findViewById(R.id.remindLaterBtn);
            RecyclerView rv = card.findViewById(R.id.recyclerView);


            assignCategoriesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, AllAppsActivity.class);
                    // Sets the selectCategoryExtraKey extra to true for the all-apps screen.
                    i.putExtra(AllAppsActivity.selectCategoryExtraKey, true);
                    context.startActivity(i);
                }
            });

            remindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnimationHelper.slideOutSide(card, true);
                    // Only stores the dismissal time; the card list is not refreshed here.
                    AppPreferences.setClosedGoodAppsTimestamp(context, System.currentTimeMillis());
                }
            });




            // Add the card
            cardLayout.addView(card);



        }
    }
}
