/*
 * Supplies the schedule data behind the card: the item hooks index into scheduleBlocks. The list
 * is sorted newest first or by wins, highest first, and an item's enabled state comes from
 * actionCallback.isBlockActive using the profile id and the schedule feature key.
 */
package app.blocking.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

import java.util.List;

public abstract class ScheduleCollectionCard extends BlockCarousel {


    /**
     * Schedule items have no subtitle.
     */
    String getSubtitle(int position) {
        return null;
    }

    /**
     * Schedule items have no custom background.
     */
    Drawable getItemBackground(int position) {
       return null;
    }







    /**
     * The constructor stores the caller's list reference, so sorting reorders the caller's list as
     * well.
     */
    List<AppBlockingProfile> scheduleBlocks;

    public ScheduleCollectionCard(Context context, List<AppBlockingProfile> scheduleBlocks, BlockItemCard.BlockActionCallback actionCallback, BlockCardBase.BlockCardSortCallback sortCallback) {
        super(context, "block_feature_schedule", actionCallback, sortCallback);
        this.scheduleBlocks = scheduleBlocks;
    }


    /**
     * Arguments are reversed so the newest dateTime sorts first.
     */
    private static int compareByDateTime(AppBlockingProfile l1, AppBlockingProfile l2) {
        return l2.getDateTime().compareTo(l1.getDateTime());
    }

    /**
     * Highest win count first; Integer.compare gives the sign without subtraction overflow.
     */
    private static int compareByWins(AppBlockingProfile l1, AppBlockingProfile l2) {
        return Integer.compare(l2.getWins(), l1.getWins());
    }

    @Override
    void clearItems() {
        // Forwards the schedule feature key to the inherited sort listener.
        listener.onSortSelected("block_feature_schedule");
    }

    @Override
    boolean canPause(int i) {
        return scheduleBlocks.get(i).isCanPause();
    }

    @Override
    void openItem(int i, BlockItemCard.BlockActionCallback callback) {
        AppBlockingProfile item = scheduleBlocks.get(i);
        // Opening an existing profile is reported with isAdded set to false.
        callback.onScheduleChanged(item, false);
    }

    @Override
    void sortByRecent() {

        // Lists with zero or one profile need no sorting.
        if(scheduleBlocks.size() > 1){
            scheduleBlocks.sort((l1, l2) -> compareByDateTime(l1, l2));
        }
    }

    @Override
    void sortByStars() {
        if(scheduleBlocks.size() > 1){
            scheduleBlocks.sort((l1, l2) -> compareByWins(l1, l2));
        }
    }

    @Override
    void setTitle(TextView tv){
        tv.setText(R.string.schedule);
    }

    @Override
    void setIcon(ImageView i){
        i.setImageResource(R.drawable.schedule_blocking_icon_png);
        i.setBackground(context.getDrawable(R.drawable.oval_light_green));
    }

    @Override
    int getItemCount() {
        return scheduleBlocks.size();
    }

    @Override
    int getWins(int i) {
        return scheduleBlocks.get(i).getWins();
    }

    @Override
    boolean isItemEnabled(int i) {
        AppBlockingProfile profile = scheduleBlocks.get(i);
        // Active state is decided by the host through the callback, keyed by profile id and the
        // schedule feature.
        return actionCallback.isBlockActive(profile.getId(),  "block_feature_schedule");
    }

    @Override
    boolean isPaused(int i) {
        return scheduleBlocks.get(i).isPaused();
    }
}
