/*
 * Base card for a daily time-limit block. The constructor derives the pause state, phone-or-app
 * type, feature key and id for BlockCard from the block. bind fills two text lines, hides the
 * controls and divider, shows the wins and sends taps to onLimitChanged.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.View;

import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.InstalledAppData;

import app.ui.LimitBlockBinder;

public abstract class LimitBlockCard extends BlockCard {

    Context context;
    AppLimitBlock block;
    BlockItemCard.BlockActionCallback listener;
    InstalledAppData installedApp;

    public LimitBlockCard(Context context,
                          BlockItemCard.BlockActionCallback listener, AppLimitBlock block) {
        super(context, block.isPaused(), block.isWholePhone() ? BlockItemCard.blockTypePhone : BlockItemCard.blockTypeApp,
                "block_feature_timelimit", block.getId(), listener);
        this.context = context;
        this.listener = listener;
        this.block = block;
        // Cached once; subclasses read it for the app icon.
        this.installedApp = block.getInstalledAppData();
    }

    @Override
    void bind() {
        super.bind();
        new LimitBlockBinder(context, block).bindTwoLines(cardRoot);
        controlsView.setVisibility(View.GONE);
        // The divider may be absent from the layout, hence the null check.
        if(dividerView != null) dividerView.setVisibility(View.GONE);
        setWins(block.getWins());
        cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEnabled is read when the tap happens, not when bind runs.
                listener.onLimitChanged(block, isEnabled);
            }
        });
    }
}
