/*
 * Fills the interval block view with the current app's icon, its recent long sessions judged
 * against the block's limit, and the app's total time formatted as hours and minutes.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.TimeFormatter;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;

import java.util.List;

public class SessionBlockBinder {

    Context context;

    public SessionBlockBinder(Context context) {
        this.context = context;
    }


    public void bindSessionBlockView(View blockView, UsageStatsUpdateForNotification usageStatsUpdateForNotification, AppSessionBlock appSessionBlock) {
        usageStatsUpdateForNotification.getLatestSessionForApp();

        ImageView currentBlockAppIcon = blockView.findViewById(R.id.currentBlockAppIcon);
        currentBlockAppIcon.setImageDrawable(usageStatsUpdateForNotification.getCurrentAppIcon());

        TextView longSessionsTv = blockView.findViewById(R.id.longSessionsTv);
        List<AppSession> recentSessions = usageStatsUpdateForNotification.getBadSessionsForCurrentApp();

        // A null or empty session list hides the long-sessions text rather than showing it blank.
        if (recentSessions != null && recentSessions.size() > 0) {
            // The limit is passed in seconds: a 20 minute limit gives 1200, and a null block gives
            // 0.
            longSessionsTv.setText(TimeFormatter.formatSessionList(context, recentSessions, appSessionBlock != null ? appSessionBlock.getSessionDurationLimit() * 60 : 0));
        } else {
            longSessionsTv.setVisibility(View.GONE);
        }

        TextView totalTimeTv = blockView.findViewById(R.id.totalTimeTv);
        totalTimeTv.setText(TimeFormatter.formatSecondsHm(usageStatsUpdateForNotification.getCurrentAppSeconds()));
    }
}
