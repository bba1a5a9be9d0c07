/*
 * Fills block-card views from one AppSessionBlock. It writes a summary line with the session limit
 * and break length, appends a marker when the block cannot be paused and, unless the block is
 * paused, shows the time left in the current break, counted from the stored cooldown start.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSessionBlock;

import app.helpers.TimeFormatter;

import java.util.concurrent.TimeUnit;

public class BlockCardBinder {
    Context context;
    AppSessionBlock sessionBlock;

    public BlockCardBinder(Context context, AppSessionBlock sessionBlock) {
        this.context = context;
        this.sessionBlock = sessionBlock;
    }

    /**
     * Reads the view's current text, so it must run after setText; for a pausable block it appends
     * an empty string and the text stays unchanged.
     */
    private void appendBreakMarker(TextView tv) {
        String breakMarkerUnicodeSymbol = sessionBlock.isCanPause() ? "" : "\uD83D\uDD25";
        String text = tv.getText() + breakMarkerUnicodeSymbol;
        tv.setText(text);
    }

    /**
     * Both durations are minutes passed through the same formatter, with the break part wrapped in
     * parentheses and labelled.
     */
    private String buildSummaryText() {
        String space = context.getString(R.string.space);
        String text = TimeFormatter.formatMinutesAsHm(sessionBlock.getSessionDurationLimit())
                + " ➜ (" + TimeFormatter.formatMinutesAsHm(sessionBlock.getBreakDurationMinutes()) + space + context.getString(R.string.break_time) + ")";
        return text;
    }

    public void bindBlockView(View blockView, boolean isPaused) {
        ImageView appIcon = blockView.findViewById(R.id.currentBlockAppIconB);
        appIcon.setImageDrawable(sessionBlock.getInstalledAppData().getAppIcon());
        bindFirstLine(blockView);

        if (!isPaused) {
            TextView cooldownTimer = blockView.findViewById(R.id.cooldownTv);
            // Example: a cooldown started at T with a 15-minute break ends at T + 900000, so at T
            // + 60000 the label shows 840 seconds.
            long finishTimestamp = sessionBlock.getCooldownTimestamp() + TimeUnit.MINUTES.toMillis(sessionBlock.getBreakDurationMinutes());
            long timeLeftMs = finishTimestamp - System.currentTimeMillis();
            String text = TimeFormatter.formatSecondsFull(TimeUnit.MILLISECONDS.toSeconds(timeLeftMs));
            cooldownTimer.setText(text);
        }
    }

    public void bindFirstLine(View blockView) {
        String summaryText = buildSummaryText();

        TextView firstLine = blockView.findViewById(R.id.firstLineTv);
        firstLine.setText(summaryText);
        appendBreakMarker(firstLine);
    }

    public void bindIntervalBlock(View blockView) {
        String topLine = context.getString(R.string.interval_blocking);
        TextView firstLine = blockView.findViewById(R.id.firstLineTv);
        TextView secondLine = blockView.findViewById(R.id.secondLineTv);
        firstLine.setText(topLine);
        appendBreakMarker(firstLine);
        secondLine.setText(buildSummaryText());
    }
}
