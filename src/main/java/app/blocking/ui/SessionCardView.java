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
import app.ui.binding.BlocksCollectionBinding2;

/**
 * Card for session-interval blocks. The subtitle is the session duration limit as hours and
 * minutes.
 */
public class SessionCardView extends SessionBlockList {

    BlocksCollectionBinding2 cardBinding4;

    public SessionCardView(Context context, List list, BlockItemCard.BlockActionCallback actionCallback, BlockCardBase.BlockCardSortCallback sortCallback) {
        super(context, list, actionCallback, sortCallback);
    }


    @Override
    public void addCollectionCard(LinearLayout p) {
        View r = LayoutInflater.from(context).inflate(R.layout.active_blocks_collection_card_progress, null);
        // Must be set before appendCard, which reads the views through the getters below.
        cardBinding4 = BlocksCollectionBinding2.bind(r);
        appendCard(p, r);
    }

    @Override
    String getSubtitle(int i) {
        // Assumes every entry in blocks is an AppSessionBlock.
        AppSessionBlock session = (AppSessionBlock) this.blocks.get(i);
        return TimeFormatter.formatMinutesAsHm(session.getSessionDurationLimit());
    }

    @Override
    void bindItem(int i) {
        addMoreInfoLozenge(i);
    }


    HorizontalScrollView getScrollView(){
        return cardBinding4.horizontalScrollView;
    }

    View getLeftFade(){
        return cardBinding4.gradientScrollCover;
    }

    ImageView getRightFade(){
        return cardBinding4.sortBlocksIv;
    }

    ImageView getIconView(){
        return cardBinding4.blockFeatureIv;
    }

    LinearLayout getItemContainer(){
        return cardBinding4.blocksCollectionParentLl;
    }



    TextView getTitleView(){
        return cardBinding4.blocksCollectionTitleTv;
    }

}
