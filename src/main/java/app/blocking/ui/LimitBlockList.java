/*
 * Carousel of daily time-limit blocks backed by a raw List of AppLimitBlock. Each per-index hook
 * casts one list element and reads one property, and taps hand the block to
 * actionCallback.onLimitChanged. The two sort methods reorder that list in place, by wins or by
 * date, largest first.
 */
package app.blocking.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppLimitBlock;

import app.helpers.Logger;

import java.util.Collections;
import java.util.List;

public class LimitBlockList extends BlockCarousel {

    /**
     * Elements must be AppLimitBlock; each accessor casts, and any other type throws
     * ClassCastException. The constructor's reference is stored, so sorting reorders the caller's
     * list.
     */
    List blocks;

    public LimitBlockList(Context context, List blocks,
                          BlockItemCard.BlockActionCallback actionCallback,
                          BlockCardSortCallback listener) {
        super(context, "block_feature_timelimit", actionCallback,
                listener);
        this.blocks = blocks;
    }

    public LimitBlockList(Context context, List blocks,
                          boolean featureEnabled,
                          BlockItemCard.BlockActionCallback actionCallback,
                          BlockCardSortCallback listener) {
        super(context, "block_feature_timelimit", featureEnabled,
                actionCallback, listener);
        this.blocks = blocks;
    }

    @Override
    String getSubtitle(int i) {
        // No subtitle for more-info lozenges.
        return null;
    }

    @Override
    boolean canPause(int index) {
        return ((AppLimitBlock) blocks.get(index)).isCanPause();
    }

    @Override
    void setTitle(TextView view) {
        view.setText(R.string.daily_time_limit);
    }

    @Override
    void setIcon(ImageView view) {
        view.setImageResource(R.drawable.time_limit_blocking_icon_png);
        view.setBackground(context.getDrawable(R.drawable.oval_light_blue));
    }

    @Override
    Drawable getItemBackground(int index) {
        return ((AppLimitBlock) (blocks.get(index))).getInstalledAppData().getAppIcon();
    }

    @Override
    int getItemCount() {
        return blocks.size();
    }

    @Override
    void openItem(int index, BlockItemCard.BlockActionCallback actionCallback) {
        // Passes the card-wide !isDisabled, not this item's own active state.
        actionCallback.onLimitChanged(((AppLimitBlock) blocks.get(index)), !isDisabled);
    }

    @Override
    int getWins(int index) {
        return ((AppLimitBlock) blocks.get(index)).getWins();
    }

    @Override
    boolean isItemEnabled(int i) {
        // Asks the callback about this block id under the time-limit feature key.
        return actionCallback.isBlockActive(
                ((AppLimitBlock) blocks.get(i)).getId(), "block_feature_timelimit");
    }

    @Override
    boolean isPaused(int i) {
        return ((AppLimitBlock) blocks.get(i)).isPaused();
    }

    @Override
    void clearItems() {
        // With a sort callback, the empty-state tap opens sorting; without one, it calls
        // onAppSelected with the time-limit feature and the app block type.
        if (listener != null) {
            listener.onSortSelected("block_feature_timelimit");
        } else {
            actionCallback.onAppSelected("block_feature_timelimit", BlockItemCard.blockTypeApp);
        }
    }

    @Override
    void sortByRecent() {
        // Lists of 0 or 1 items are left as they are.
        if (blocks.size() > 1) {
            Collections.sort(blocks, (ob1, ob2) -> compareByDate((AppLimitBlock) ob1, (AppLimitBlock) ob2));
        }
    }

    @Override
    void sortByStars() {
        if (blocks.size() > 1) {
            Collections.sort(blocks, (ob1, ob2) -> compareByWins((AppLimitBlock) ob1, (AppLimitBlock) ob2));
        }
    }

    private static int compareByWins(AppLimitBlock ob1, AppLimitBlock ob2) {
        // The arguments are swapped for descending order: wins 3, 10, 1 sort to 10, 3, 1.
        return Integer.compare(ob2.getWins(), ob1.getWins());
    }

    private static int compareByDate(AppLimitBlock ob1, AppLimitBlock ob2) {
        // This logs every comparison, so one sort writes many debug lines.
        Logger.logDebug("COMPARING dates, app: " + ob1.getAppPackage() +
                ", o1: " + ob1.getDateTime() + ", o2: " + ob2.getDateTime() + ", outcome: " + ob2.getDateTime().compareTo(ob1.getDateTime()));
        // Reversed natural order of getDateTime, so the latest comes first.
        return ob2.getDateTime().compareTo(ob1.getDateTime());
    }
}
