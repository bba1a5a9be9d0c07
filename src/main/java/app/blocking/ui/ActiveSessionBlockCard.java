/*
 * Session-block counterpart of the suggested limit card: it binds as a SessionBlockCard, then
 * hands the controls and the root click to BlockControlsBinder. It always shows the app icon and
 * uses a cyan background.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.View;

import com.app.floatingapptimer.com.R;

public class ActiveSessionBlockCard extends SessionBlockCard {

    BlockEntry blockEntry;
    BlockItemCard.BlockSuggestionListener blockListener;

    public ActiveSessionBlockCard(Context context,
                                  BlockItemCard.BlockActionCallback listener,
                                  BlockItemCard.BlockSuggestionListener blockListener,
                                  BlockEntry blockEntry) {
        // The entry must have been built with the session constructor; a limit entry yields a null
        // block here and the super call throws.
        super(context, listener, blockEntry.getSessionBlock());
        isSuggestion = true;
        this.blockEntry = blockEntry;
        this.blockListener = blockListener;
    }

    @Override
    void bind() {
        super.bind();
        // This comes after super.bind() so that the suggestion listener replaces the
        // onSessionChanged click handler.
        new BlockControlsBinder().bindSuggestion(context, cardRoot, titleView, subtitleView, blockEntry, blockListener);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(installedApp.getAppIcon());
        cardRoot.setBackgroundResource(R.drawable.round_gradient_cyan);
    }

    @Override
    public void onCardClick() {
        showDetail();
    }
}
