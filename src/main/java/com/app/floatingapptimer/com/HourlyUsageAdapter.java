/*
 * Shows one RecyclerView row per hour of app usage, each built from an AppUsageSummary in the item
 * list. bindRow fills the hour label and a no-usage look when the capped seconds are zero. At
 * position 0 or an hour value of 23 it also fills a date header, with a count of hours taken from
 * hoursByApp, and it always fills a horizontal strip of the summary's visible apps. The usage bar
 * is drawn after a short delay so its parent has been laid out and has a width, then grows by
 * animation to a length proportional to the minutes used. The item list and the hours map are the
 * caller's own objects, kept by reference and changed in place by addItems and addAppHours.
 */
package com.app.floatingapptimer.com;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.blocking.AppUsageSummary;
import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.ui.HourlyUsageBuilder;
import database.InstalledAppsHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class HourlyUsageAdapter extends RecyclerView.Adapter {
    private List items;
    private Map hoursByApp;
    private HourlyUsageListener listener;
    Context context;
    InstalledAppsHelper usageStore;

    public HourlyUsageAdapter( List list, Map map,HourlyUsageListener hourlyUsageListener, Context context) {
        this.items = list;
        this.hoursByApp =map;
        this.listener = hourlyUsageListener;
        this.context = context;
        this.usageStore = InstalledAppsHelper.getInstance(context);
    }

    /**
     * Starts the pulse on the first row's two icons; it runs again on every bind of position 0.
     */
    private void animateIcons(ImageView imageView1, ImageView imageView2) {
        // segment animation
        AnimationHelper.startPulseAnimations(context,imageView1,imageView2);
    }

    /**
     * Sets the bar's background for the minute count, then animates its layout width from 0 to 85%
     * of the parent width scaled by minutes out of 60. For a parent 400 px wide one minute is 340
     * / 60 ≈ 5.67 px, so 30 minutes animates to 170 px and 60 minutes to 340 px; counts above 60
     * go past the 85% mark.
     */
    private void drawHourUsageBar(View view, int width, int usageMinutes) {
        Logger.logDebug("drawHourUsageBar(), maxBarWidth: " + width);
        int from = 0;
        float widthInOneMinute = (0.85f * (float) width) / 60f;
        Logger.logDebug("drawHourUsageBar(), widthInOneMinute: " + widthInOneMinute);
        float drawLength = (widthInOneMinute * (float) usageMinutes);
        Logger.logDebug("drawHourUsageBar(), drawLength: " + drawLength);
        HourlyUsageBuilder.setProgressBackground(context, usageMinutes, view);
        ValueAnimator widthAnimator = ValueAnimator.ofInt(from, (int) drawLength);
        widthAnimator.setDuration(300);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Logger.logDebug("onAnimationUpdate(), value: " + ((int) animation.getAnimatedValue()));
                // Each animated value is written straight into the bar's layout params, and
                // requestLayout is what makes the new width take effect. Because the animation
                // starts at 0, a recycled row's old bar collapses and grows again.
                view.getLayoutParams().width = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        widthAnimator.start();
    }
    /**
     * Gives the row's inner list a new horizontal SelectedAppsAdapter with small icons on every
     * bind; tapping an app does nothing.
     */
    private void setupAppsList(RecyclerView selectedAppsRv, List onDayApps) {
        SelectedAppsAdapter selectedAppsAdapter = new SelectedAppsAdapter(onDayApps, context, SelectedAppsAdapter.IconSize.SMALL.toString(), new SelectedAppsAdapter.OnAppClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        selectedAppsRv.setLayoutManager(linearLayoutManager);
        selectedAppsRv.setAdapter(selectedAppsAdapter);
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(selectedAppsRv.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 1000f / selectedAppsRv.computeVerticalScrollRange();
            }
        };
        selectedAppsRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger-up or hover exit the list is sent smoothScrollToPosition(0). Returning false leaves the
                // event to the list's own touch handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    selectedAppsRv.smoothScrollToPosition(0);
                }
                return false;
            }
        });
    }

    /**
     * Appends to the shared item list without notifying the adapter, so the caller must send a
     * change notification for the new rows to be drawn.
     */
    public void addItems(List itemList) {
        this.items.addAll(itemList);
    }

    /**
     * Stores the count shown in a date header under the summary title; an existing entry for the
     * same name is replaced.
     */
    public void addAppHours(String name, int hours) {
        hoursByApp.put(name, hours);
    }

    /**
     * Every view whose visibility or colour depends on the data is set in both branches, because
     * holders are recycled and would otherwise keep another hour's state.
     */
    public void bindRow(HourlyUsageViewHolder holder, int i) {
        AppUsageSummary appGroupForHour = (AppUsageSummary) items.get(i);
        Calendar calendar = Calendar.getInstance();
        // The hour comes from getDayNumber() and the minute is forced to 0, so a value of 14
        // labels the row with hour 14, minute 0; the date part stays today's.
        calendar.set(Calendar.HOUR_OF_DAY, appGroupForHour.getDayNumber());
        calendar.set(Calendar.MINUTE, 0);
        holder.startHour.setText(DateHelper.hourMinute.format(calendar.getTime()));
        if (appGroupForHour.getCappedSeconds() == 0) {
            //set no time used flag and data
            holder.noUsageMarker.setVisibility(View.VISIBLE);
            holder.rowParent.setBackgroundColor(context.getResources().getColor(R.color.md_green_50_daynight));
            holder.hourlyUsage.setTextColor(context.getResources().getColor(R.color.md_grey_400));
        } else {
            // A recycled row may still carry the no-usage look. The usage text takes the colour of
            // the hour label, which keeps the default.
            holder.noUsageMarker.setVisibility(View.GONE);
            holder.rowParent.setBackground(null);
            holder.hourlyUsage.setTextColor(holder.startHour.getTextColors());
        }
        if (i == 0) {
            //animate segment icons if first item
            holder.activeIconFrame.setVisibility(View.VISIBLE);
            animateIcons(holder.animIcon1, holder.animIcon2);
        } else {
            holder.activeIconFrame.setVisibility(View.GONE);
        }
        if (appGroupForHour.getDayNumber() == 23 || i == 0) {
            //show date row if data number is 23 or list position is first
            holder.dateRow.setVisibility(View.VISIBLE);
            holder.dateText.setText(appGroupForHour.getSubtitle());
            //set number of hours without usage
            int hours = (int) hoursByApp.get(appGroupForHour.getTitle());
            holder.noUsageHours.setText(hours + "h");
        } else {
            holder.dateRow.setVisibility(View.GONE);
        }
        holder.hourlyUsage.setText(TimeFormatter.formatSecondsFull(appGroupForHour.getCappedSeconds()));
        // toMinutes truncates, so 119 seconds count as 1 minute and anything under 60 seconds
        // animates to a length of 0.
        long minutes = TimeUnit.SECONDS.toMinutes(appGroupForHour.getCappedSeconds());
        // Waiting 200 ms lets the parent finish layout first; read earlier, getWidth() can still
        // be 0 on a newly created row and the bar would get no length.
        holder.usageBarParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawHourUsageBar(holder.usageBar, holder.usageBarParent.getWidth(), (int) minutes);
            }
        }, 200);
        setupAppsList(holder.selectedApps, appGroupForHour.getVisibleApps());

    }


    @Override
    public HourlyUsageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hourly_usage_row, viewGroup, false);
        return new HourlyUsageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRow((HourlyUsageViewHolder) viewHolder, i);

    }

    public interface HourlyUsageListener {

    }

    /**
     * Looks each child view up once when the row is created, so bindRow can reuse the references
     * on every recycle.
     */
    public class HourlyUsageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowParent;
        LinearLayout hourParent;
        LinearLayout connectLines;
        View noUsageMarker;
        TextView dateText;
        LinearLayout dateRow;
        LinearLayout usageBarParent;
        ImageView animIcon1;
        ImageView animIcon2;
        FrameLayout activeIconFrame;
        TextView noUsageHours;
        View usageBar;
        TextView startHour;
        TextView hourlyUsage;
        RecyclerView selectedApps;

        public HourlyUsageViewHolder(View itemView) {
            super(itemView);
             rowParent = itemView.findViewById(R.id.rowParentLl);
             hourParent = itemView.findViewById(R.id.hourParentLl);
             connectLines = itemView.findViewById(R.id.connectLinesParentLl);
             noUsageMarker = itemView.findViewById(R.id.noUsageMarkerView);
             dateText = itemView.findViewById(R.id.dateTv);
             dateRow = itemView.findViewById(R.id.dateRowLl);
             usageBarParent = itemView.findViewById(R.id.usageBarParentLl);
             animIcon1 = itemView.findViewById(R.id.imgAnim1);
             animIcon2 = itemView.findViewById(R.id.imgAnim2);
             activeIconFrame = itemView.findViewById(R.id.iconActiveFL);
             noUsageHours = itemView.findViewById(R.id.noUsageHoursTv);
             usageBar = itemView.findViewById(R.id.usageBarView);
             startHour = itemView.findViewById(R.id.startHourTv);
             hourlyUsage = itemView.findViewById(R.id.hourlyUsageTv);
             selectedApps = itemView.findViewById(R.id.selectedAppsRecyclerView);
        }
    }
}
