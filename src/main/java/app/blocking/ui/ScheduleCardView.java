/*
 * Renders the schedule collection on the shared progress-card layout. addCollectionCard inflates
 * and binds the layout before calling appendCard, which sorts the profiles and calls bindItem once
 * per index. Each bound lozenge shows a sleep or regular schedule icon and the win count, opens
 * its profile when clicked, and is dimmed when paused or inactive; only undimmed items are counted
 * as active.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

import java.util.List;

import app.ui.binding.BlockTypeBinding;
import app.ui.binding.ActiveBlocksCollectionCardProgressBinding;

public class ScheduleCardView extends ScheduleCollectionCard {

    /**
     * The view getters dereference this binding, so addCollectionCard sets it before appendCard
     * runs.
     */
    ActiveBlocksCollectionCardProgressBinding progressCardBinding;
    public ScheduleCardView(Context context,  List list, BlockItemCard.BlockActionCallback actionCallback, BlockCardBase.BlockCardSortCallback sortCallback) {
        super(context, list, actionCallback, sortCallback);
    }

    /**
     * Opens the profile through openItem, which reports it with onScheduleChanged(profile, false).
     */
    private void onScheduleClicked(int position, View view) {
        openItem(position, actionCallback);
    }

    public void addCollectionCard(LinearLayout blocksParentLl) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.active_blocks_collection_card_progress, null);
        progressCardBinding = ActiveBlocksCollectionCardProgressBinding.bind(cardView);
        appendCard(blocksParentLl, cardView);
    }


    @Override
    void bindItem(int i) {
        LinearLayout lb = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.active_blocks_lozenge_more_info_sched, null);

        BlockTypeBinding lbb = BlockTypeBinding.bind(lb);

        AppBlockingProfile profile = scheduleBlocks.get(i);

        if(profile.isSleepingSchedule()){
            lbb.blockTypeIcon.setImageResource(R.drawable.sleeping_shedule_white);
        }else{
            lbb.blockTypeIcon.setImageResource(R.drawable.schedule_blocking_white);
        }


        // Accumulated into the base card's winCount, which buildCard writes to the wins view.
        this.winCount += getWins(i);

        lbb.starsCount.setText("" + profile.getWins());
        getItemContainer().addView(lb);
        // Captures the position in the current sorted order of scheduleBlocks.
        lb.setOnClickListener(v -> onScheduleClicked(i, v));

        // Overwritten for every item, so after binding isDisabled reflects the last bound profile.
        this.isDisabled = !isItemEnabled(i);

        // Paused or inactive items are drawn at half opacity with the paused icon showing; only
        // the other items raise activeBlocksCount.
        if (isPaused(i) || isDisabled) {
            lbb.pausedIcon.setVisibility(View.VISIBLE);

            lbb.container.setAlpha(0.5f);
            lbb.blockTypeIcon.setAlpha(0.5f);
            lbb.starsIcon.setAlpha(0.5f);
            lbb.starsCount.setAlpha(0.5f);

        }else{
            activeBlocksCount++;
        }
    }


    HorizontalScrollView getScrollView(){
        return progressCardBinding.horizontalScrollView;
    }

    View getLeftFade(){
        return progressCardBinding.gradientScrollCover;
    }

    /**
     * The sort icon serves as the right fade that the base card shows, hides and, in buildCard,
     * makes clickable.
     */
    ImageView getRightFade(){
        return progressCardBinding.sortBlocksIv;
    }

    ImageView getIconView(){
        return progressCardBinding.blockFeatureIv;
    }

    LinearLayout getItemContainer(){
        return progressCardBinding.blocksCollectionParentLl;
    }



    TextView getTitleView(){
        return progressCardBinding.blocksCollectionTitleTv;
    }



}
