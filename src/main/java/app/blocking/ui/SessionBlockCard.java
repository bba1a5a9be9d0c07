/*
 * Base card for an interval block. It is always app type with the interval feature key. bind fills
 * the interval text through BlockCardBinder, hides the controls and divider, shows the wins and
 * routes taps to onSessionChanged.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.View;

import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.InstalledAppData;

import app.ui.BlockCardBinder;

public abstract class SessionBlockCard extends BlockCard {

    Context context;
    AppSessionBlock block;
    InstalledAppData installedApp;
    BlockItemCard.BlockActionCallback listener;

    public SessionBlockCard(Context context,
                            BlockItemCard.BlockActionCallback listener, AppSessionBlock block) {
        // Never whole-phone: unlike LimitBlockCard, the type is fixed to app.
        super(context, block.isPaused(), BlockItemCard.blockTypeApp,
                "block_feature_interval", block.getId(), listener);
        this.context = context;
        this.listener = listener;
        this.block = block;
        // Cached for subclasses, which show its app icon.
        this.installedApp = block.getInstalledAppData();
    }

    @Override
    void bind() {
        super.bind();
        new BlockCardBinder(context, block).bindIntervalBlock(cardRoot);
        controlsView.setVisibility(View.GONE);
        // The divider can be absent, so it is null-checked.
        if(dividerView != null) dividerView.setVisibility(View.GONE);
        setWins(block.getWins());
        cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEnabled is read at tap time, not when bind runs.
                listener.onSessionChanged(block, isEnabled);
            }
        });
    }
}
