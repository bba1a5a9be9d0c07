/*
 * Carousel of interval blocks over a raw List of AppSessionBlock. Each hook casts one element and
 * reads one field, and taps go to actionCallback.onSessionChanged. The sorts reorder the list in
 * place by wins or by date, largest first.
 */
package app.blocking.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSessionBlock;

import java.util.Collections;
import java.util.List;

public class SessionBlockList extends BlockCarousel {

    /**
     * Elements must be AppSessionBlock, or the casts throw. The constructor's reference is stored,
     * so sorting reorders the caller's list.
     */
    List blocks;

    public SessionBlockList(Context context, List blocks,
                            BlockItemCard.BlockActionCallback actionCallback,
                            BlockCardSortCallback listener) {
        super(context, "block_feature_interval", actionCallback,
                listener);
        this.blocks = blocks;
    }

    public SessionBlockList(Context context, List blocks,
                            boolean featureEnabled,
                            BlockItemCard.BlockActionCallback actionCallback,
                            BlockCardSortCallback listener) {
        super(context, "block_feature_interval", featureEnabled,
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
        return ((AppSessionBlock) blocks.get(index)).isCanPause();
    }

    @Override
    void setTitle(TextView view) {
        view.setText(R.string.interval_blocking);
    }

    @Override
    void setIcon(ImageView view) {
        view.setImageResource(R.drawable.interval_blocking_icon_png);
        view.setBackground(context.getDrawable(R.drawable.oval_light_pink));
    }

    @Override
    Drawable getItemBackground(int index) {
        return ((AppSessionBlock) (blocks.get(index))).getInstalledAppData().getAppIcon();
    }

    @Override
    int getItemCount() {
        return blocks.size();
    }

    @Override
    void openItem(int index, BlockItemCard.BlockActionCallback actionCallback) {
        // Uses the card-wide !isDisabled flag rather than this item's own state.
        actionCallback.onSessionChanged(((AppSessionBlock) blocks.get(index)), !isDisabled);
    }

    @Override
    int getWins(int index) {
        return ((AppSessionBlock) blocks.get(index)).getWins();
    }

    @Override
    boolean isItemEnabled(int i) {
        // Looks up this block id under the interval feature key.
        return actionCallback.isBlockActive(
                ((AppSessionBlock) blocks.get(i)).getId(), "block_feature_interval");
    }

    @Override
    boolean isPaused(int i) {
        return ((AppSessionBlock) blocks.get(i)).isPaused();
    }

    @Override
    void clearItems() {
        // Empty-state tap: it goes to the sort callback if present, otherwise to onAppSelected for
        // an app-level interval block.
        if (listener != null) {
            listener.onSortSelected("block_feature_interval");
        } else {
            actionCallback.onAppSelected("block_feature_interval", BlockItemCard.blockTypeApp);
        }
    }

    @Override
    void sortByRecent() {
        // Skips sorting for 0 or 1 items.
        if (blocks.size() > 1) {
            Collections.sort(blocks, (ob1, ob2) -> compareByDate((AppSessionBlock) ob1, (AppSessionBlock) ob2));
        }
    }

    @Override
    void sortByStars() {
        if (blocks.size() > 1) {
            Collections.sort(blocks, (ob1, ob2) -> compareByWins((AppSessionBlock) ob1, (AppSessionBlock) ob2));
        }
    }

    private static int compareByWins(AppSessionBlock ob1, AppSessionBlock ob2) {
        // Descending: wins 4, 9, 0 become 9, 4, 0.
        return Integer.compare(ob2.getWins(), ob1.getWins());
    }

    private static int compareByDate(AppSessionBlock ob1, AppSessionBlock ob2) {
        // Reversed date order, latest first; unlike LimitBlockList, nothing is logged.
        return ob2.getDateTime().compareTo(ob1.getDateTime());
    }
}
