/*
 * Lists daily averages as lozenges showing the average so far, an arrow comparing it with the row
 * before, and a day-month date. The adapter hands each item and its predecessor to the holder,
 * which picks the arrow and shows an extra icon only on the row whose date is the same day as the
 * today date given at construction.
 */
package app.blocking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.DailyAverage;

import java.util.List;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import app.ui.binding.AppAvgChangeLozengeWithDateBinding;

public class DailyAverageAdapter extends RecyclerView.Adapter {
    private List<DailyAverage> dailyAverages;
    Context context;
    String todayDate;

    public DailyAverageAdapter(List<DailyAverage> dailyAverages, Context context, String todayDate) {
        this.dailyAverages = dailyAverages;
        this.context = context;
        this.todayDate = todayDate;
    }

    /**
     * The previous item is the one at position - 1 and null for the first row; the last flag is
     * true only at size - 1, so with 5 items at position 4.
     */
    public void bindItem(DailyAverageViewHolder holder, int position) {
        DailyAverage dailyAverage = dailyAverages.get(position);
        DailyAverage previousDailyAverage = null;
        if (position>0) previousDailyAverage = dailyAverages.get(position-1);
        holder.bind(position, position==dailyAverages.size()-1, dailyAverage, previousDailyAverage, context);
    }

    @NonNull
    @Override
    public DailyAverageAdapter.DailyAverageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the row itself.
        AppAvgChangeLozengeWithDateBinding binding = AppAvgChangeLozengeWithDateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DailyAverageViewHolder(binding, todayDate);
    }

    /**
     * The cast holds because onCreateViewHolder only returns DailyAverageViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { bindItem((DailyAverageViewHolder) holder, position); }

    @Override
    public int getItemCount() { return dailyAverages.size(); }

    static class DailyAverageViewHolder extends RecyclerView.ViewHolder {

        private AppAvgChangeLozengeWithDateBinding binding;
        private String todayDate;

        public DailyAverageViewHolder(AppAvgChangeLozengeWithDateBinding binding, String todayDate) {
            super(binding.getRoot());
            this.binding = binding;
            this.todayDate = todayDate;
        }

        /**
         * Compares minutes with the previous row: 95 after 110 is lower and gets the green down
         * arrow, higher gets the red up arrow, and equal or no previous row gets the right arrow.
         */
        public void bind(int position, boolean isLastInBlock, DailyAverage dailyAverage, @Nullable DailyAverage previousDailyAverage, Context context) {
            String changeMode = "N/A";
            if (previousDailyAverage!=null){
            if (dailyAverage.getAverageSoFarMinutes() < previousDailyAverage.getAverageSoFarMinutes()) { changeMode = "lower"; }
            else if (dailyAverage.getAverageSoFarMinutes() > previousDailyAverage.getAverageSoFarMinutes()) { changeMode = "higher";
            } else { changeMode = "same"; } }

            String value = TimeFormatter.formatMinutesCompact(dailyAverage.getAverageSoFarMinutes());
            binding.avgText.setText(value);

            if ("lower".equals(changeMode)) {
                binding.avgText.setCompoundDrawablesWithIntrinsicBounds(null,null, context.getResources().getDrawable(R.drawable.baseline_arrow_drop_down_24_green),null);
            } else if ("higher".equals(changeMode)){
                binding.avgText.setCompoundDrawablesWithIntrinsicBounds(null,null, context.getResources().getDrawable(R.drawable.baseline_arrow_drop_up_24_red),null);
            } else if ("same".equals(changeMode) || "N/A".equals(changeMode)){
                binding.avgText.setCompoundDrawablesWithIntrinsicBounds(null,null, context.getResources().getDrawable(R.drawable.baseline_keyboard_arrow_right_18),null);
            }

            // Hidden explicitly on other rows because a recycled holder keeps the visibility from
            // its last bind.
            if (DateHelper.isSameDay(todayDate, dailyAverage.getDate())) binding.firstEverIcon.setVisibility(View.VISIBLE); else binding.firstEverIcon.setVisibility(View.GONE);

            // The stored ISO date is rewritten into the unpadded day-month pattern.
            binding.dateText.setText(
            DateHelper.reformatDate(dailyAverage.getDate(),
                    DateHelper.isoDate.toPattern(),
                    DateHelper.dayMonthNoPad.toPattern())
           );
        }
    }
}
