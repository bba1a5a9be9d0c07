/*
 * Card for a scheduled block. The constructor picks the phone-or-app type and the sleep or plain
 * schedule feature key from the block, and builds one ScheduleBlockBinder. bind reuses that binder
 * to draw the second line, then shows the wins, hides the icon and sends taps to
 * onScheduleChanged.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.ui.ScheduleBlockBinder;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

public class ScheduleBlockCard extends BlockCard {

    Context context;
    BlockItemCard.BlockActionCallback listener;
    AppBlockingProfile block;
    List blockDays;
    ScheduleBlockBinder scheduleView;

    public ScheduleBlockCard(Context context, AppBlockingProfile block,
                             BlockItemCard.BlockActionCallback listener) {
        // The sleeping-schedule flag alone decides the feature key.
        super(context, block.isPaused(), block.isWholePhone() ? BlockItemCard.blockTypePhone : BlockItemCard.blockTypeApp,
                block.isSleepingSchedule() ? "block_feature_sleep_schedule" : "block_feature_schedule",
                block.getId(), listener);
        this.context = context;
        this.listener = listener;
        this.block = block;
        blockDays = block.getApps();
        // Built once here and reused by every bind call.
        scheduleView = new ScheduleBlockBinder(context, block);
    }

    @Override
    void bind() {
        super.bind();
        scheduleView.bindSecondLine(cardRoot);
        setWins(block.getWins());
        // The icon is hidden for every schedule card, whatever the block type.
        iconView.setVisibility(View.GONE);
        cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEnabled is read at tap time, not when bind runs.
                listener.onScheduleChanged(block, isEnabled);
            }
        });
    }

    @Override
    public void onCardClick() {
        showDetail();
    }
}
