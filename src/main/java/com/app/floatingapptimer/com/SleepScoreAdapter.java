/*
 * Lists sleep score history rows followed by one trailing load-more footer in a RecyclerView. The
 * item count is the score count plus one. Position scores.size() has view type 1 and uses the
 * footer, and every other position has view type 0 and uses a score row. The footer's button is
 * stored on the adapter, so setFooterVisible can change it at once, and each footer bind also
 * applies the footerVisible flag. Score rows draw an hourly usage bar, the total minutes, a weekly
 * summary on Sundays or today, and a GIF when a recorded day has zero minutes.
 */
package com.app.floatingapptimer.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.SleepScore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import com.bumptech.glide.Glide;
import app.ui.SleepScoreFormatter;
import app.ui.binding.LoadMoreFooterBinding;
import app.ui.binding.SleepScoreHistoryRowBinding;

public class SleepScoreAdapter extends RecyclerView.Adapter {
    private List scores;
    private SleepScoreListener listener;

    /**
     * Set from the footer holder's constructor, so it points at the most recently created footer's
     * button.
     */
    Button footerButton;
    boolean footerVisible;

    public SleepScoreAdapter(List scores, SleepScoreListener listener) {
        this.scores = scores;
        this.listener = listener;

    }

    /**
     * Stores the flag for future binds and, if a footer has already been created, updates its
     * button immediately.
     */
    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        if (footerButton != null) {
            if (footerVisible) {
                footerButton.setVisibility(View.VISIBLE);
            } else {
                footerButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no items at all, not even the footer. For example, 5 scores give 6
        // items, with the footer at position 5.
        return scores != null ? scores.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == scores.size()) {
            return 1; // Footer type
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            footerViewHolder.bind(listener);
        } else {
            SleepScore score = (SleepScore) scores.get(position);
            SleepScoreViewHolder sleepScoreViewHolder = (SleepScoreViewHolder) holder;
            sleepScoreViewHolder.bind(score, listener, scores);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            LoadMoreFooterBinding footerBinding = LoadMoreFooterBinding.inflate(inflater, parent, false);
            return new FooterViewHolder(footerBinding, listener);
        } else {
            SleepScoreHistoryRowBinding rowBinding = SleepScoreHistoryRowBinding.inflate(inflater, parent, false);

            return new SleepScoreViewHolder(rowBinding, listener);

        }

    }


    public interface SleepScoreListener {
        void onScoreClicked(SleepScore score);

        void onEmptyDateClicked();

        void onFooterClicked();
    }


    /**
     * The listener passed to the constructor is not kept. The listener actually used comes in
     * through bind.
     */
    static class SleepScoreViewHolder extends RecyclerView.ViewHolder {
        private final SleepScoreHistoryRowBinding binding;

        public SleepScoreViewHolder(SleepScoreHistoryRowBinding binding, SleepScoreListener listener) {
            super(binding.getRoot());
            this.binding = binding;


        }

        /**
         * Clears the container, then adds a text view, one equal-weight segment 10 px high per map
         * entry, and a second text view. A segment is red when its value is 1 and green otherwise,
         * and segments appear in the map's iteration order.
         */
        private void drawHoursBar(Map result, LinearLayout container) {
            container.removeAllViews();

            container.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(2, 2, 2, 2);


            TextView textView = new TextView(container.getContext());
            textView.setTextSize(12);
            textView.setLayoutParams(layoutParams);
            container.addView(textView);

            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                    0,
                    10,
                    1.0f // Equal weight distribution
            );

            // Iterate over the map entries
            for (Map.Entry<Integer, Integer> entry : (Set<Map.Entry<Integer, Integer>>) result.entrySet()) {
                View view = new View(container.getContext());
                view.setLayoutParams(barParams);

                if (entry.getValue() == 1) {
                    view.setBackgroundResource(R.color.md_red_500);
                } else {
                    view.setBackgroundResource(R.color.md_green_500);
                }

                container.addView(view);

            }


            TextView textView2 = new TextView(container.getContext());
            textView2.setTextSize(12);
            textView2.setLayoutParams(layoutParams);
            container.addView(textView2);
        }

        /**
         * Shows the minutes in hour-and-minute form and lets SleepScoreFormatter colour the
         * background from the same total.
         */
        private void bindTotalMinutes(int totalMinutes) {

            binding.minutesTv.setText(TimeFormatter.formatMinutesAsHm(totalMinutes));
            SleepScoreFormatter.setScoreBackground(totalMinutes, binding.minutesTv);

        }

        /**
         * Empty dates show the no-usage views and clear the bar and minutes text. This is needed
         * because a recycled holder may still show a previous day.
         */
        public void bind(SleepScore score, SleepScoreListener listener, List scores) {
            if (score.isEmptyDate()) {
                binding.noUsageProgressView.setVisibility(View.VISIBLE);
                binding.noDataTv.setVisibility(View.VISIBLE);
                binding.usageHoursParentLl.removeAllViews();
                binding.minutesTv.setText("");
            } else {
                binding.noUsageProgressView.setVisibility(View.GONE);
                binding.noDataTv.setVisibility(View.GONE);
            }

            // Captured at bind time, and the click handler uses it to look the score up again in
            // the list.
            int position = getAbsoluteAdapterPosition();

            // Tapping an empty date calls onEmptyDateClicked. Tapping any other date calls
            // onScoreClicked with the score at the captured position.
            itemView.setOnClickListener(view -> {
                if (score.isEmptyDate()) {
                    DateHelper.daysSince(score.getDate());
                    listener.onEmptyDateClicked();
                } else {
                    listener.onScoreClicked((SleepScore) scores.get(position));
                }
            });

            if (!score.isEmptyDate()) {
                drawHoursBar(score.getHoursWithAndWithoutUsage(), binding.usageHoursParentLl);


                bindTotalMinutes(score.getTotalMin());
            }


            binding.dateTv.setText(DateHelper.toWeekdayDayMonth(score.getDate()));

            // The weekly summary row replaces the separator on Sundays and on today, but only when
            // the score carries a summary. The row at position 0 is labelled with the this-week
            // string, and other rows show the summary's range.
            if (isSunday(score.getDate()) && score.getSleepScoreWeekSummary() != null) {
                binding.weekRowLl.setVisibility(View.VISIBLE);
                binding.separator.setVisibility(View.GONE);
                if (position == 0) {
                    binding.weekRangeTv.setText(binding.weekRangeTv.getContext().getString(R.string.this_week));
                } else {
                    binding.weekRangeTv.setText(score.getSleepScoreWeekSummary().getRange());
                }

                binding.weekAverageTv.setText(TimeFormatter.formatMinutesAsHm(score.getSleepScoreWeekSummary().getAverageScoreMinutes()));
            } else if (isToday(score.getDate()) && score.getSleepScoreWeekSummary() != null) {
                binding.weekRowLl.setVisibility(View.VISIBLE);
                binding.separator.setVisibility(View.GONE);
                if (position == 0) {
                    binding.weekRangeTv.setText(binding.weekRangeTv.getContext().getString(R.string.this_week));
                } else {
                    binding.weekRangeTv.setText(score.getSleepScoreWeekSummary().getRange());
                }

                binding.weekAverageTv.setText(TimeFormatter.formatMinutesAsHm(score.getSleepScoreWeekSummary().getAverageScoreMinutes()));
            } else {
                binding.weekRowLl.setVisibility(View.GONE);
                binding.separator.setVisibility(View.VISIBLE);
            }


            // The success GIF appears only for a recorded day with zero total minutes. Empty dates
            // never show it.
            if (score.getTotalMin() == 0 && !score.isEmptyDate()) {
                binding.successGiffIv.setVisibility(View.VISIBLE);
                Glide.with(binding.usageHoursParentLl.getContext())
                        .asGif()
                        .load(R.raw.well_done_transparent)
                        .into(binding.successGiffIv);
            } else {
                binding.successGiffIv.setVisibility(View.GONE);
            }
        }


        /**
         * Parses the date with the pattern day-month-year. A parse failure prints the stack trace
         * and returns false.
         */
        public boolean isSunday(String dateStr) {
            boolean isSunday = false;
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            try {
                Date date = formatter.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                isSunday = dayOfWeek == Calendar.SUNDAY;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return isSunday;
        }

        /**
         * Compares the given string with today formatted in the same pattern, so the strings must
         * match exactly. A parse failure returns false.
         */
        public boolean isToday(String dateStr) {
            boolean isToday = false;
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            try {
                Date date = formatter.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                String todayStr = formatter.format(calendar.getTime());
                isToday = dateStr.equals(todayStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return isToday;
        }
    }


    /**
     * A non-static inner class, so it can write the adapter's footerButton and read footerVisible.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        LoadMoreFooterBinding binding;

        public FooterViewHolder(LoadMoreFooterBinding view, SleepScoreListener listener) {

            super(view.getRoot());
            binding = view;

            footerButton = view.loadMoreButton;
        }

        private static void onFooterButtonClicked(SleepScoreListener listener, View view) {
            listener.onFooterClicked();
        }

        /**
         * Reattaches the click handler and applies the current footerVisible on every bind.
         */
        public void bind(SleepScoreListener listener) {
            binding.loadMoreButton.setOnClickListener(view -> onFooterButtonClicked(listener, view));
            if (footerVisible) {
                binding.loadMoreButton.setVisibility(View.VISIBLE);
            } else {
                binding.loadMoreButton.setVisibility(View.GONE);
            }
        }
    }


}
