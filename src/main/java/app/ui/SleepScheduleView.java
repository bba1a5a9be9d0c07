/*
 * Lets the user pick a sleep window's start and end times and turns them into a mode, a 24-hour
 * coloured timeline and block ranges. sleepingMode classifies the window: 1 wraps past midnight, 2
 * lies within one day, 3 starts at midnight and 4 ends at midnight; isSleepingHour and
 * computeRanges both branch on it. bind drives the timeline view through its own labels. setup
 * loads a blocking profile into caller-supplied labels and, on each real change, recomputes the
 * mode and ranges before running the caller's callback. Only computeRanges fills the public block,
 * extra and final fields.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

import java.util.Calendar;
import java.util.Locale;

import app.ui.binding.RootViewBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.SleepTimeBinding;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.helpers.Logger;

public class SleepScheduleView {

    SleepTimeBinding binding;

    DialogHelper timePicker;


    /**
     * Starts as 1, the past-midnight case that matches the default 22:00 to 08:00 window.
     */
    int sleepingMode = 1;

    public int sleepStartHour = 22;
    public int sleepEndHour = 8;

    public int sleepStartMinute = 0;
    public int sleepEndMinute = 0;


    /**
     * These hold the output of computeRanges; a mode that does not assign a field leaves its
     * previous value in place.
     */
    public int extraStartHour;
    public int extraStartMinute;
    public int blockEndHour;
    public int blockEndMinute;
    public int blockStartHour;
    public int blockStartMinute;
    public int finalEndHour;
    public int finalEndMinute;

    Context context;

    public SleepScheduleView(Context context){
        this.context = context;
    }

    private void updateTimeLabels() {

        binding.toBedTimeTv.setText(String.format(Locale.getDefault(), "%02d:%02d", sleepStartHour, sleepStartMinute));

        binding.outOfBedTimeTv.setText(String.format(Locale.getDefault(), "%02d:%02d", sleepEndHour, sleepEndMinute));

    }

    private void bindClicks() {

        binding.outOfBedTimeTv.setOnClickListener(this::onEndClick);

        binding.toBedTimeTv.setOnClickListener(this::onStartClick);

    }

   private void populateTimeline() {

        // Both parents are cleared so that repeated calls redraw the day rather than append a
        // second one.
        binding.hoursParentLl.removeAllViews();
        binding.dotsParent.removeAllViews();

        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are reset, so the walk covers today's hours starting from 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        // Build hours
        for (int i = 0; i < 24; i++) {

            View hourScrollView = LayoutInflater.from(context).inflate(R.layout.timeline_hour, null);

            RootViewBinding rootViewBinding = RootViewBinding.bind(hourScrollView);

            // Labels every third hour, so eight labels appear, at hours 0, 3, 6 and so on up to
            // 21.
            if (i == 0 || i % 3 == 0) {
                String time = DateHelper.hourMinute.format(calendar.getTime());
                View hourNumberView = LayoutInflater.from(context).inflate(R.layout.include_hour, null);
                SingleTextBinding singleTextBinding = SingleTextBinding.bind(hourNumberView);

                singleTextBinding.text.setText(time);

                // The layout parameters are applied in a post so they are set after the view has
                // been added to its parent.
                hourNumberView.post(() -> fillHourWidth(hourNumberView));
                binding.hoursParentLl.addView(hourNumberView);
            }

            // Uses the calendar's hour, which advances by one on each pass; the window's minutes
            // play no part in the colouring.
            boolean isSleeping = isSleepingHour(calendar.get(Calendar.HOUR_OF_DAY));

            if (isSleeping) {
                rootViewBinding.container.setBackgroundColor(context.getResources().getColor(R.color.md_indigo_400));
            }

            calendar.add(Calendar.HOUR_OF_DAY, 1);

            hourScrollView.post(() -> fillRowWidth(hourScrollView));
            binding.dotsParent.addView(hourScrollView);
        }


    }

    private void updateSleepingMode() {

        // Only hours count, and the second check overrides the first. For example, 22 to 8 ends as
        // mode 1, 0 to 8 ends as mode 2, and 0 to 0 ends as mode 4; equal non-zero hours leave the
        // previous mode.
        if (sleepStartHour == 0) {
            sleepingMode = 3;
        } else if (sleepEndHour < sleepStartHour) {
            sleepingMode = 1;// spans into early morning
        }
        if (sleepEndHour == 0) {
            sleepingMode = 4;
        } else if (sleepStartHour < sleepEndHour) {
            sleepingMode = 2;// daytime
        }
        Logger.logDebug("findSleepingMode(), sleepingMode: "+ sleepingMode);
    }

    private boolean isSleepingHour(int hour) {



        // Both boundary hours always count as sleeping, whatever the mode.
        if (sleepStartHour == hour) return  true;

        if (sleepEndHour == hour) return true;

        if (sleepingMode == 1) {
            // Mode 1 marks the evening and the early morning; for example, 22 to 8 marks hours 0
            // to 8 and 22 to 23.
            if (hour < sleepEndHour
                    || hour == sleepEndHour
                    || sleepStartHour < hour
                    || hour == sleepStartHour) {
                return true;
            }
        } else if (sleepingMode == 2) {
            // Mode 2 marks the inclusive span from start to end; for example, 13 to 15 marks 13,
            // 14 and 15.
            if ((hour > sleepStartHour
                    || hour == sleepStartHour)
                    && (hour < sleepEndHour
                    || hour == sleepEndHour)) {
                return true;
            }
        } else if (sleepingMode == 3) {
            // Mode 3 marks midnight through the end hour.
            if (hour < sleepEndHour || hour == sleepEndHour || hour == sleepStartHour) {
                return true;
            }
        } else if (sleepingMode == 4) {
            // Mode 4 marks the start hour through 23, plus hour 0.
            if (hour == sleepEndHour) {
                return true;
            } else if (sleepStartHour < hour || sleepStartHour == hour) {
                return true;
            }
        }

        return false;
    }
    private void setEndTime(TextView textView, Runnable callback, int hourOfDay, int minute) {

        // The label is always refreshed. Ranges and callback run only on a real change.
        // sleepingMode is recomputed before the ranges.
        boolean changed = sleepEndHour != hourOfDay || sleepEndMinute != minute;

        sleepEndHour = hourOfDay;
        sleepEndMinute = minute;

        textView.setText(String.format(Locale.getDefault(), "%02d:%02d", sleepEndHour, sleepEndMinute));

        if (changed) {
            updateSleepingMode();
            computeRanges();
            callback.run();
        }

    }
    private void pickEndTime(boolean animate, TextView textView, Runnable callback, View view) {

        timePicker.showTimePickerDialog(animate, sleepEndHour, sleepEndMinute, ((hourOfDay, minute) -> setEndTime(textView, callback, hourOfDay, minute)));

    }

    private void setStartTime(TextView textView, Runnable callback, int hourOfDay, int minute) {

        boolean changed = sleepStartHour != hourOfDay || sleepStartMinute != minute;

        sleepStartHour = hourOfDay;
        sleepStartMinute = minute;

        textView.setText(String.format(Locale.getDefault(), "%02d:%02d", sleepStartHour, sleepStartMinute));

        if (changed) {
            // computeRanges branches on sleepingMode, so the mode must be refreshed first or the
            // ranges would follow the old window shape.
            updateSleepingMode();
            computeRanges();
            callback.run();
        }
    }

    private void pickStartTime(boolean animate, TextView textView, Runnable callback, View view) {

        timePicker.showTimePickerDialog(animate, sleepStartHour, sleepStartMinute, ((hourOfDay, minute) -> setStartTime(textView, callback, hourOfDay, minute)));

    }


    private void fillHourWidth(View view) {
        matchParentWidth(view);
    }

    private void fillRowWidth(View view) {
        matchParentWidth(view);
    }

    private void matchParentWidth(View view) {

        // Weight 1 on every row makes the siblings share the parent's space equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        view.setLayoutParams(params);

    }

    /**
     * The bind path refreshes labels, mode and timeline on every pick, even when the time is
     * unchanged, and never calls computeRanges.
     */
    private void applyEndTime(int hourOfDay, int minute) {
        sleepEndHour = hourOfDay;
        sleepEndMinute = minute;

        updateTimeLabels();
        updateSleepingMode();
        populateTimeline();
    }

    private void onEndClick(View v) {

        timePicker.showTimePickerDialog(false, sleepEndHour, sleepEndMinute, (hourOfDay, minute) -> {

            applyEndTime(hourOfDay, minute);
        });
    }

    private void applyStartTime(int hourOfDay, int minute) {
        sleepStartHour = hourOfDay;
        sleepStartMinute = minute;

        updateTimeLabels();
        updateSleepingMode();
        populateTimeline();
    }

    private void onStartClick(View v) {

        timePicker.showTimePickerDialog(false, sleepStartHour, sleepStartMinute, (hourOfDay, minute) -> {

            applyStartTime(hourOfDay, minute);

        });

    }

    public void loadSettings(int startHour, int startMin, int endHour,
                        int endMin, int start2Hour, int start2Min, int end2Hour, int end2Min) {

        // The eight values describe two windows. A first end and a second start both at 00:00 mean
        // one window split at midnight; for example, 22:00 to 00:00 plus 00:00 to 07:00 loads as
        // 22:00 to 07:00 in mode 1.
        boolean noSplitSleep = endHour == 0 && endMin == 0 && start2Hour == 0 && start2Min == 0;

        if (noSplitSleep) {

            sleepingMode = 1;
            sleepStartHour = startHour;
            sleepStartMinute = startMin;
            sleepEndHour = end2Hour;
            sleepEndMinute = end2Min;

        } else if (startHour == 0 && startMin == 0) {

            // The window starts at midnight.
            sleepingMode = 3;
            sleepStartHour = startHour;
            sleepStartMinute = startMin;
            sleepEndHour = end2Hour;
            sleepEndMinute = end2Min;

        } else if (end2Hour == 0 && end2Min == 0) {

            // The window ends at midnight.
            sleepingMode = 4;
            sleepEndHour = end2Hour;
            sleepEndMinute = end2Min;
            sleepStartHour = startHour;
            sleepStartMinute = startMin;
        } else {

            // day time
            sleepingMode = 2;
            // When both windows fall inside the day, only the first is loaded; the second window's
            // values are not kept.
            sleepStartHour = startHour;
            sleepStartMinute = startMin;
            sleepEndHour = endHour;
            sleepEndMinute = endMin;
        }

    }

    public void computeRanges() {

        if (sleepingMode == 1) {

            // Mode 1 splits at midnight: 22:00 to 08:00 gives a block from 22:00 to 00:00, an
            // extra part starting at 00:00 and a final end of 08:00.
            blockStartHour = sleepStartHour;
            blockStartMinute = sleepStartMinute;
            blockEndHour = 0;
            blockEndMinute = 0;
            extraStartHour = 0;
            extraStartMinute = 0;
            finalEndHour = sleepEndHour;
            finalEndMinute = sleepEndMinute;

        } else if (sleepingMode == 2) {

            // Mode 2 needs a single block, so the extra and final fields keep their older values.
            blockStartHour = sleepStartHour;
            blockStartMinute = sleepStartMinute;
            blockEndHour = sleepEndHour;
            blockEndMinute = sleepEndMinute;
        } else if (sleepingMode == 3) {
            blockStartHour = 0;
            blockStartMinute = 0;
            finalEndHour = sleepEndHour;
            finalEndMinute = sleepEndMinute;
        } else if (sleepingMode == 4) {
            blockStartHour = sleepStartHour;
            blockStartMinute = sleepStartMinute;
            finalEndHour = 0;
            finalEndMinute = 0;
        }
    }

    public void bind(SleepTimeBinding binding) {
        this.binding = binding;

        timePicker = new DialogHelper(context);

        // The timeline is drawn before updateSleepingMode, so its colours use whatever mode was
        // set earlier, either by loadSettings or by the default.
        populateTimeline();
        updateSleepingMode();
        bindClicks();
        updateTimeLabels();
    }

    public void setup(boolean animate, TextView toBedTimeTv, TextView outOfBedTimeTv, AppBlockingProfile home, AppBlockingProfile work, Runnable callback) {

        timePicker = new DialogHelper(context);

        // Uses work when it is present; otherwise it uses home, which then must not be null.
        if (work != null) {

            loadSettings(work.getEveningStartHour(),
                    work.getEveningStartMinute(),
                    work.getMorningEndHour(),
                    work.getMorningEndMinute(),
                    work.getEveningStartHourB(),
                    work.getEveningStartMinuteB(),
                    work.getMorningEndHourB(),
                    work.getMorningEndMinuteB());

        } else {

            loadSettings(home.getEveningStartHour(),
                    home.getEveningStartMinute(),
                    home.getMorningEndHour(),
                    home.getMorningEndMinute(),
                    home.getEveningStartHourB(),
                    home.getEveningStartMinuteB(),
                    home.getMorningEndHourB(),
                    home.getMorningEndMinuteB());
        }

        toBedTimeTv.setText(String.format(Locale.getDefault(), "%02d:%02d", sleepStartHour, sleepStartMinute));

        outOfBedTimeTv.setText(String.format(Locale.getDefault(), "%02d:%02d", sleepEndHour, sleepEndMinute));


        // A null callback leaves both labels without click handlers, so they only display the
        // times.
        if (callback != null) {

            outOfBedTimeTv.setOnClickListener(view -> pickEndTime(animate, outOfBedTimeTv, callback, view));
            toBedTimeTv.setOnClickListener(view -> {

                pickStartTime(animate, toBedTimeTv, callback, view);
            });

        }


    }
}
