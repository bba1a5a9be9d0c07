package app.blocking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppLimitBlock;

import java.util.List;

import app.helpers.TimeFormatter;
import app.ui.binding.BlocksCollectionBinding2;

/**
 * Card for time-limit blocks. Each item's subtitle is its duration limit formatted as hours and
 * minutes.
 */
public class TimeLimitCollectionCard extends LimitBlockList {

    BlocksCollectionBinding2 cardBinding2;

    public TimeLimitCollectionCard(Context context, List list, BlockItemCard.BlockActionCallback actionCallback, BlockCardBase.BlockCardSortCallback sortCallback) {
        super(context, list, actionCallback, sortCallback);
    }


    @Override
    public void addCollectionCard(LinearLayout p) {
        View r = LayoutInflater.from(context).inflate(R.layout.active_blocks_collection_card_progress, null);
        // Must be set before appendCard, which reads the views through the getters below.
        cardBinding2 = BlocksCollectionBinding2.bind(r);
        appendCard(p, r);
    }

    @Override
    String getSubtitle(int i) {
        // Assumes every entry in blocks is an AppLimitBlock.
        AppLimitBlock limit = (AppLimitBlock) this.blocks.get(i);
        return TimeFormatter.formatMinutesAsHm(limit.getDurationLimit());
    }

    @Override
    void bindItem(int i) {
        addMoreInfoLozenge(i);
    }


    HorizontalScrollView getScrollView(){
        return cardBinding2.horizontalScrollView;
    }

    View getLeftFade(){
        return cardBinding2.gradientScrollCover;
    }

    ImageView getRightFade(){
        return cardBinding2.sortBlocksIv;
    }

    ImageView getIconView(){
        return cardBinding2.blockFeatureIv;
    }

    LinearLayout getItemContainer(){
        return cardBinding2.blocksCollectionParentLl;
    }



    TextView getTitleView(){
        return cardBinding2.blocksCollectionTitleTv;
    }


}
