/*
 * Displays interval-session blocks on the shared progress-card layout: addCollectionCard inflates
 * and binds it before appendCard sorts and binds each item. Each item is drawn by the inherited
 * addMoreInfoLozenge, with a subtitle that is the session duration limit formatted as hours and
 * minutes.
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
import com.app.floatingapptimer.com.model.AppSessionBlock;

import java.util.List;

import app.helpers.TimeFormatter;
import app.ui.binding.ActiveBlocksCollectionCardProgressBinding;

public class SessionCardView extends SessionBlockList {

    /**
     * Set in addCollectionCard; every view getter reads it, so none may be called earlier.
     */
    ActiveBlocksCollectionCardProgressBinding progressCardBinding;

    public SessionCardView(Context context, List list, BlockItemCard.BlockActionCallback actionCallback, BlockCardBase.BlockCardSortCallback sortCallback) {
        super(context, list, actionCallback, sortCallback);
    }


    @Override
    public void addCollectionCard(LinearLayout blocksParentLl) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.active_blocks_collection_card_progress, null);
        progressCardBinding = ActiveBlocksCollectionCardProgressBinding.bind(cardView);
        appendCard(blocksParentLl, cardView);
    }

    @Override
    String getSubtitle(int i) {
        // Items in blocks are cast to AppSessionBlock, so the list must hold only session blocks.
        AppSessionBlock session = (AppSessionBlock) this.blocks.get(i);
        // The session duration limit is treated as minutes and formatted as hours and minutes.
        return TimeFormatter.formatMinutesAsHm(session.getSessionDurationLimit());
    }

    @Override
    void bindItem(int i) {
        addMoreInfoLozenge(i);
    }


    HorizontalScrollView getScrollView(){
        return progressCardBinding.horizontalScrollView;
    }

    View getLeftFade(){
        return progressCardBinding.gradientScrollCover;
    }

    /**
     * The sort icon acts as the right fade that the base card shows and hides.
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
