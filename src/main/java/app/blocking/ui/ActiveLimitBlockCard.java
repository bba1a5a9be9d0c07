/*
 * Turns a suggested time-limit block into a card: it builds on LimitBlockCard's binding, then
 * BlockControlsBinder swaps the control row for the suggestion text and sends root taps to the
 * suggestion listener. The icon follows the block type, and the background follows the entry's
 * wins.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.View;

import com.app.floatingapptimer.com.R;

import app.limits.CategoryThreshold;

public class ActiveLimitBlockCard extends LimitBlockCard {

    BlockItemCard.BlockSuggestionListener blockListener;
    BlockEntry blockEntry;

    public ActiveLimitBlockCard(Context context, BlockItemCard.BlockActionCallback actionCallback,
                                BlockItemCard.BlockSuggestionListener blockListener,
                                BlockEntry blockEntry) {
        // The limit block comes from the entry, so the entry must have been built with the limit
        // constructor. A session entry gives null here, and LimitBlockCard's constructor throws on
        // it.
        super(context, actionCallback, blockEntry.getLimitBlock());
        isSuggestion = true;
        this.blockEntry = blockEntry;
        this.blockListener = blockListener;
    }

    @Override
    void bind() {
        super.bind();
        // This runs after super.bind() so that the suggestion click listener replaces the
        // onLimitChanged listener set there.
        new BlockControlsBinder().bindSuggestion(context, cardRoot, titleView, subtitleView, blockEntry, blockListener);
        // Whole-phone limits hide the icon; only app limits read installedApp.
        if (blockType.equals(BlockItemCard.blockTypePhone)) iconView.setVisibility(View.GONE);
        else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(installedApp.getAppIcon());
        }
        // At or above the threshold the card is purple; below it, blue.
        if (blockEntry.getWins() >= CategoryThreshold.HIGH_AVERAGE_MIN.thresholdMinutes) {
            cardRoot.setBackgroundResource(R.drawable.round_gradient_dark_purple);
        } else cardRoot.setBackgroundResource(R.drawable.round_gradient_dark_blue);
    }

    @Override
    public void onCardClick() {
        showDetail();
    }
}
