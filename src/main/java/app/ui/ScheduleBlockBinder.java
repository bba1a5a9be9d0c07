/*
 * Fills a schedule block card from one AppBlockingProfile. The card gets day checkboxes, either a
 * row of app icons or an "all apps" tag, a label with the schedule's time range, and a trailing
 * mark when the schedule cannot be paused. bindSchedule puts the label and range together in the
 * first line, while bindSecondLine puts the label alone in the first line and the range in the
 * second. Both run bindDays first, and the mode chosen in the constructor decides between app
 * icons and the whole-phone display.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blocking.ui.BlockItemCard;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SelectedAppsAdapter;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

import java.util.Locale;

public class ScheduleBlockBinder {

    /**
     * Either BlockItemCard.blockTypePhone or blockTypeApp, fixed at construction from
     * isWholePhone.
     */
    String appsMode;
    Context context;
    AppBlockingProfile schedule;
    TextView firstLine, secondLine;
    ImageView icon;
    RecyclerView appsList;
    LinearLayout daysLayout;
    CheckBox sunday, monday, tuesday, wednesday, thursday, friday, saturday;


    public ScheduleBlockBinder(Context context, AppBlockingProfile schedule) {
        this.context = context;
        this.schedule = schedule;
        this.appsMode = schedule.isWholePhone() ? BlockItemCard.blockTypePhone : BlockItemCard.blockTypeApp;
    }


    /**
     * Appends to the text already set, so it must run after setText and adds the mark again on
     * each call; pausable schedules get an empty suffix.
     */
    private void appendFlameIcon(TextView view) {
        String variable = "";
        if (!schedule.isCanPause()) {
            variable = "\uD83D\uDD25";
        }
        view.setText(view.getText() + variable);
    }


    /**
     * Picks one of three formats; a B hour of 0 counts as unset.
     */
    private String formatTimeRange() {
        String timeText = "";
        // Sleeping schedule with a B part: a single range from the evening start to the B morning
        // end.
        if (schedule.isSleepingSchedule() && (schedule.getMorningEndHourB() > 0 || schedule.getEveningStartHourB() > 0)) {
            timeText = String.format(Locale.getDefault(), "%02d:%02d➜%02d:%02d", schedule.getEveningStartHour(), schedule.getEveningStartMinute(),
                    schedule.getMorningEndHourB(), schedule.getMorningEndMinuteB());
        } else if (schedule.getMorningEndHourB() <= 0 && schedule.getEveningStartHourB() <= 0) {
            timeText = String.format(Locale.getDefault(), "%02d:%02d➜%02d:%02d", schedule.getEveningStartHour(), schedule.getEveningStartMinute(),
                    schedule.getMorningEndHour(), schedule.getMorningEndMinute()
            );
        } else {
            timeText = String.format(Locale.getDefault(), "%02d:%02d➜%02d:%02d  /  %02d:%02d➜%02d:%02d", schedule.getEveningStartHour(), schedule.getEveningStartMinute(),
                    schedule.getMorningEndHour(), schedule.getMorningEndMinute(),
                    schedule.getEveningStartHourB(), schedule.getEveningStartMinuteB(),
                    schedule.getMorningEndHourB(), schedule.getMorningEndMinuteB()
            );
        }
        return timeText;
    }


    void bindDays(View view) {
        appsList = view.findViewById(R.id.currentBlockedAppsRecyclerView);
        daysLayout = view.findViewById(R.id.scheduleDaysLL);
        monday = view.findViewById(R.id.checkBoxMon);
        tuesday = view.findViewById(R.id.checkBoxTue);
        wednesday = view.findViewById(R.id.checkBoxWed);
        thursday = view.findViewById(R.id.checkBoxThur);
        friday = view.findViewById(R.id.checkBoxFri);
        saturday = view.findViewById(R.id.checkBoxSat);
        sunday = view.findViewById(R.id.checkBoxSun);

        // Whole-phone schedules show no app icons; the list is dimmed to 40% opacity while a
        // schedule is paused.
        if (appsMode.equals(BlockItemCard.blockTypePhone)) {
            appsList.setVisibility(View.GONE);
        } else {
            SelectedAppsAdapter selectedAppsAdapter = new SelectedAppsAdapter(SelectedAppsAdapter.defaultMaxCount, schedule.getApps(), context, SelectedAppsAdapter.IconSize.SMALL.toString(), null);
            LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            appsList.setLayoutManager(layoutManagerHorizontal);
            appsList.setAdapter(selectedAppsAdapter);
            if (schedule.isPaused()) {
                appsList.setAlpha(0.4f);
            }
        }

        // Each day checkbox is optional in the layout, but the app list and phoneAppTagTv are used
        // without a null check and must exist.
        if (sunday != null) {
            sunday.setChecked(schedule.isSunday());
        }
        if (monday != null) {
            monday.setChecked(schedule.isMon());
        }
        if (tuesday != null) {
            tuesday.setChecked(schedule.isTuesday());
        }
        if (wednesday != null) {
            wednesday.setChecked(schedule.isWednesday());
        }
        if (thursday != null) {
            thursday.setChecked(schedule.isThursday());
        }
        if (friday != null) {
            friday.setChecked(schedule.isFriday());
        }
        if (saturday != null) {
            saturday.setChecked(schedule.isSaturday());
        }
        TextView phoneAppTagTv = view.findViewById(R.id.phoneAppTagTv);
        if (schedule.isWholePhone()) {
            phoneAppTagTv.setText(context.getString(R.string.all_apps));
            phoneAppTagTv.setBackground(context.getResources().getDrawable(R.drawable.phone_block_tag_bc));
            phoneAppTagTv.setTextColor(context.getResources().getColor(R.color.md_cyan_700));
        } else {
            phoneAppTagTv.setVisibility(View.GONE);
        }
    }


    /**
     * Combined form: label and time range share the first line.
     */
    public void bindSchedule(View view) {
        bindDays(view);
        bindFirstLine(view);
    }


    public void bindSecondLine(View view) {
        bindDays(view);
        bindSleepFirstLine(view);
    }


    void bindFirstLine(View view) {
        icon = view.findViewById(R.id.blockIconIv);
        // Only sleeping schedules change the icon; others keep the layout's own image.
        if (schedule.isSleepingSchedule()) {
            icon.setImageResource(R.drawable.sleeping_shedule_icon);
        }

        firstLine = view.findViewById(R.id.firstLineTv);
        String scheduleLabel = schedule.isSleepingSchedule() ? context.getString(R.string.my_sleep_schedule) : context.getString(R.string.schedule);
        String spaceTag = context.getString(R.string.space);
        String newLineTag = context.getString(R.string.new_line);
        String timeRange = formatTimeRange();

        // Label, then the space and new_line resource strings, then the time range, all in one
        // text.
        firstLine.setText(scheduleLabel + spaceTag + newLineTag + timeRange);
        appendFlameIcon(firstLine);
    }


    void bindSleepFirstLine(View view) {
        firstLine = view.findViewById(R.id.firstLineTv);
        String scheduleLabel = schedule.isSleepingSchedule() ? context.getString(R.string.my_sleep_schedule) : context.getString(R.string.schedule);

        firstLine.setText(scheduleLabel);
        appendFlameIcon(firstLine);

        secondLine = view.findViewById(R.id.secondLineTv);
        String timeRange = formatTimeRange();

        secondLine.setText(timeRange);
    }
}
