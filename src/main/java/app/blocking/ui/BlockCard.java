package app.blocking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;

/**
 * A row card for one existing block: the feature icon, an app icon, two text lines, the wins
 * count and a controls row whose switch shows whether the block runs (on) or is paused (off).
 * Subclasses fill the lines in bind and set the tap action on cardRoot; a long press runs
 * onCardClick.
 */
public abstract class BlockCard {

    Context context;
    boolean isPaused;
    String blockType;
    String featureKey;
    int blockId;
    BlockItemCard.BlockActionCallback actionCallback;

    /**
     * Whether the block is active, as the callback reports it when the card is built.
     */
    boolean isEnabled;
    boolean isSuggestion = false;

    View cardRoot;
    View controlsView;
    View dividerView;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    ImageView featureIconView;
    TextView winsView;
    CompoundButton runningSwitch;

    public BlockCard(Context context, boolean isPaused, String blockType, String featureKey, int blockId,
                     BlockItemCard.BlockActionCallback actionCallback) {
        this.context = context;
        this.isPaused = isPaused;
        this.blockType = blockType;
        this.featureKey = featureKey;
        this.blockId = blockId;
        this.actionCallback = actionCallback;
        // A sleep schedule is a schedule-table block: the free block names it as a schedule.
        isEnabled = actionCallback.isBlockActive(blockId,
                featureKey.equals("block_feature_sleep_schedule") ? "block_feature_schedule" : featureKey);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public abstract void onCardClick();

    /**
     * Inflates the card and sets what all blocks share. Unknown feature keys keep the inflated
     * icon.
     */
    void bind() {
        cardRoot = LayoutInflater.from(context).inflate(R.layout.block_card, null);
        controlsView = cardRoot.findViewById(R.id.active_block_controls);
        dividerView = cardRoot.findViewById(R.id.divider);
        iconView = cardRoot.findViewById(R.id.appIconIv);
        titleView = cardRoot.findViewById(R.id.firstLineTv);
        subtitleView = cardRoot.findViewById(R.id.secondLineTv);
        featureIconView = cardRoot.findViewById(R.id.blockFeatureIv);
        winsView = cardRoot.findViewById(R.id.winsTv);
        runningSwitch = cardRoot.findViewById(R.id.enabledSwitch);

        if (featureKey.equals("block_feature_interval")) {
            featureIconView.setImageResource(R.drawable.interval_blocking_icon_png);
        } else if (featureKey.equals("block_feature_timelimit")) {
            featureIconView.setImageResource(R.drawable.time_limit_blocking_icon_png);
        } else if (featureKey.equals("block_feature_schedule")) {
            featureIconView.setImageResource(R.drawable.schedule_blocking_icon_png);
        } else if (featureKey.equals("block_feature_sleep_schedule")) {
            featureIconView.setImageResource(R.drawable.sleeping_shedule_icon);
        }

        // The switch only shows the state. Pausing goes through the block's own screen, which
        // applies the block's pausing rules, so taps on it reach the card.
        runningSwitch.setChecked(!isPaused);
        runningSwitch.setClickable(false);
        runningSwitch.setFocusable(false);

        cardRoot.setOnClickListener(view -> onCardClick());
        cardRoot.setOnLongClickListener(view -> {
            onCardClick();
            return true;
        });
    }

    /**
     * The badge is hidden while there are no wins.
     */
    void setWins(int wins) {
        winsView.setText(String.valueOf(wins));
        winsView.setVisibility(wins > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the controls row, with its divider, or hides it when it is showing.
     */
    void showDetail() {
        int visibility = controlsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        controlsView.setVisibility(visibility);
        if (dividerView != null) dividerView.setVisibility(visibility);
    }

    public void attachTo(LinearLayout layout) {
        bind();
        layout.addView(cardRoot);
    }
}
