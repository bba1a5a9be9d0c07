/*
 * Builds a card listing one day's app sessions in the reverse of the order given, with links to
 * the day timeline and to per-app progress. addToLayout must run first: it inflates the card,
 * wires its clicks and attaches it, creating the view fields that setSessions later uses.
 * setSessions then reverses the list, loads the good-app packages from the database and adds one
 * row per session lasting at least two whole minutes. If no row is added, the card is hidden.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.DayTimeLineActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.TimeFormatter;

public class SessionsSummaryCard{
    Context context;
    String dayDate;
    /**
     * Raw list whose elements are cast to AppSession as rows are built.
     */
    List sessions;
    InstalledAppsHelper installedAppsHelper;
    /**
     * Loaded in setSessions before any row is built; isGoodApp relies on it being set.
     */
    private List goodApps;

    public SessionsSummaryCard(String dayDate, Context context, InstalledAppsHelper installedAppsHelper){
        this.dayDate = dayDate;
        this.context = context;
        this.installedAppsHelper = installedAppsHelper;
    }

    private boolean isGoodApp(String packageName) {
        return goodApps.contains(packageName);
    }

    // ui components
    LinearLayout sessionsContainer;
    LinearLayout moreButton;
    LinearLayout cardView;

    /**
     * @return total sessions added
     */
    private int addSessionRows() {

        // Counts only rows actually added, so a list made up entirely of short sessions returns 0
        // and setSessions hides the card.
        int addedSessionsCount = 0;

        if(sessions.size()>0){
            String lastShownDayhour = null;
            for (int i = 0; i< sessions.size(); i++){
                AppSession session = (AppSession) sessions.get(i);

                // Minutes are truncated: 119999 ms gives 1 and the session is skipped, while
                // 120000 ms gives 2 and it is shown.
                if (TimeUnit.MILLISECONDS.toMinutes(session.getDuration())>1){ // hide sessions shorter than 2 minutes

                    final LinearLayout sessionRow = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.app_session_row_smaller, null);
                    // This background is later replaced by the theme's selectable background, so
                    // that later call decides the final look.
                    sessionRow.setBackground(context.getResources().getDrawable(R.drawable.round_rectangle_white_alpha));
                    ImageView goodAppIv = sessionRow.findViewById(R.id.goodAppIv);

                    ImageView appIcon = sessionRow.findViewById(R.id.appIcon);

                    TextView startTv = sessionRow.findViewById(R.id.startTv);
                    TextView dayTimeTv = sessionRow.findViewById(R.id.dayTimeText);
                    TextView endTv = sessionRow.findViewById(R.id.endTv);
                    TextView durationTv = sessionRow.findViewById(R.id.durationTv);
                    TextView badSessionTv = sessionRow.findViewById(R.id.badSessionTv);

                    InstalledAppData appData = installedAppsHelper.getAppDataFromPackageManager(session.getAppPackage());
                    appIcon.setImageDrawable(appData.getAppIcon());

                    startTv.setText(DateHelper.hourMinute.format(session.getSessionStart()));
                    endTv.setText(DateHelper.hourMinute.format(session.getSessionEnd()));
                    // The label uses the hour of the session end, not its start.
                    String dayhour = DateHelper.hour.format(session.getSessionEnd()) + ":00";
                    dayTimeTv.setText(dayhour);
                    // Compares with the last row actually drawn, skipping short sessions.
                    // INVISIBLE, not GONE, keeps the label's space so rows stay aligned.
                    if(i-1 >= 0){ // hide dayhour label if the previous row has the same hour
                        if(dayhour.equals(lastShownDayhour)){
                            dayTimeTv.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Updated only for drawn rows, so the next drawn row is compared against this
                    // one.
                    lastShownDayhour = dayhour;


                    // Duration is in milliseconds; integer division by 1000 drops the remainder,
                    // so 125400 ms is shown as 125 seconds.
                    durationTv.setText(TimeFormatter.formatSecondsFull(session.getDuration() / 1000));



                    // The bad-session label needs the whole-minute duration to reach
                    // AppConstants.graceSeconds and the package to be outside the good-app list; a
                    // good app never shows it.
                    if(TimeUnit.MILLISECONDS.toMinutes(session.getDuration()) >= AppConstants.graceSeconds && !isGoodApp(session.getAppPackage())){
                        badSessionTv.setVisibility(View.VISIBLE);
                    } else{
                        badSessionTv.setVisibility(View.GONE);
                    }

                    int bottomMarginForReadingRow = (int) context.getResources().getDimension(R.dimen.bottom_margin_readings_row);
                    LinearLayout.LayoutParams readingsRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    readingsRowParams.setMargins(0, 0, 0, bottomMarginForReadingRow);
                    sessionRow.setLayoutParams(readingsRowParams);

                    sessionRow.setClickable(true);
                    TypedValue outValue = new TypedValue();
                    // Resolving selectableItemBackground from the theme gives the clickable row
                    // the platform's standard pressed-state feedback.
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    sessionRow.setBackgroundResource(outValue.resourceId);


                    sessionRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // session is declared inside the loop body, so each row's listener
                            // captures its own session and opens progress for that package.
                            Intent intent = new Intent(context, ProgressActivity.class);
                            intent.putExtra("package", session.getAppPackage());
                            context.startActivity(intent);
                        }
                    });

                    addedSessionsCount++;

                    sessionsContainer.addView(sessionRow);

                }
            }
        }

        return addedSessionsCount;
    }

    public void setSessions(List sessions) {
        // An empty list hides the card early; the rest of the method still runs and, with no rows
        // added, hides it again.
        if(sessions.size() == 0){
            this.cardView.setVisibility(View.GONE);
        }
        this.sessions = sessions;
        // Reverses the caller's list itself rather than a copy, since this.sessions holds the same
        // reference; the caller sees the new order too.
        Collections.reverse(sessions);

        goodApps = InstalledAppData.getGoodApps(AppTimerDbHelper.getInstance(context).getReadableDatabase());

        int addedCount = addSessionRows();
        if(addedCount == 0){
            this.cardView.setVisibility(View.GONE);
        }
    }

    public void addToLayout(LinearLayout container) {
        cardView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sessions_summary_card, null);
        sessionsContainer = cardView.findViewById(R.id.appTimelineLl);

        // The card and its more button both open the day timeline for dayDate.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DayTimeLineActivity.class);
                intent.putExtra(DayTimeLineActivity.EXTRA_DATE, dayDate);
                context.startActivity(intent);
            }
        });

        moreButton = cardView.findViewById(R.id.moreLl);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DayTimeLineActivity.class);
                intent.putExtra(DayTimeLineActivity.EXTRA_DATE, dayDate);
                context.startActivity(intent);
            }
        });


        int horizontalMargin = (int) context.getResources().getDimension(R.dimen.horizontal_margin_tiles);
        int topBottomMargin = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);

        // Margins on all sides come from dimension resources, which resolve to pixels as floats;
        // the int casts above drop the fractions.
        LinearLayout.LayoutParams combinedtimeBlockParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        combinedtimeBlockParams.setMargins(horizontalMargin, topBottomMargin,
                horizontalMargin, topBottomMargin);

        cardView.setLayoutParams(combinedtimeBlockParams);

        container.addView(cardView);
    }
}
