/*
 * A card that offers to create a block for one feature and scope. bindViews titles it by feature,
 * hides the second line, labels the button Create and makes a tap pass scope and feature to
 * callback.onAppSelected.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.floatingapptimer.com.R;

/**
 * The card that starts a new block of one feature and scope. A tap hands both to the callback.
 */
public class BlockTypeCard extends BlockItemCard {

    BlockActionCallback callback;

    public BlockTypeCard(Context context, String blockScope, String blockFeature, BlockActionCallback callback) {
        super(context, blockScope, blockFeature);
        this.callback = callback;
        // The layout is inflated here because bindViews sets its click listener on rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.block_type_card, null);
    }

    @Override
    void bindViews() {
        super.bindViews();
        // A feature key outside these four leaves the first line as inflated.
        if (blockFeature.equals("block_feature_interval")) {
            firstLineView.setText(R.string.interval_blocking);
        } else if (blockFeature.equals("block_feature_timelimit")) {
            firstLineView.setText(R.string.daily_time_limit);
        } else if (blockFeature.equals("block_feature_schedule")) {
            firstLineView.setText(R.string.schedule);
        } else if (blockFeature.equals("block_feature_sleep_schedule")) {
            firstLineView.setText(R.string.sleep_schedule_block);
        }
        secondLineView.setVisibility(View.GONE);
        addEditButtonText.setText(R.string.create);
        rootView.setOnClickListener(view -> callback.onAppSelected(blockScope, blockFeature));
    }
}
