/*
 * Feeds a RecyclerView in one of two modes chosen by which constructor is used. The three-argument
 * constructor binds InstalledAppData rows into AppRowViewHolder, showing usage time, open count, a
 * status icon, limit colouring and dimming for ignored apps. The four-argument constructor binds
 * InstalledApp entries into SelectableAppViewHolder, and in selectable mode sets each checkbox
 * from the SelectableAppAdapter superclass. getItemViewType picks the view type from the two mode
 * flags, and onCreateViewHolder maps that type to a layout and holder class. Row clicks report the
 * adapter position to the shared ItemClickListener, and the caller looks the item up through
 * getAppData or getItem.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.SelectableAppAdapter;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import app.ads.AdConsentChecker;
import app.helpers.TimeFormatter;

import java.util.List;

public class InstalledAppsAdapter extends SelectableAppAdapter{


    /**
     * Rows for usage mode. getItemCount checks this list first, so once it is set it decides the
     * row count even in all-apps mode.
     */
    List appDataList;
    /**
     * Entries for all-apps mode, set by the four-argument constructor or by setInstalledApps.
     */
    List installedApps;

    Context context;

    ItemClickListener clickListener;
    AdConsentChecker cache;

    /**
     * Resolved once in each constructor and passed to TimeFormatter for every usage row.
     */
    int dayNightBlackColor;
    int hourMinFontSize;

    /**
     * onCreateViewHolder maps type 1 to AppRowViewHolder, and types 2 and 3 to
     * SelectableAppViewHolder.
     */
    private final int viewTypeRead = 1;
    private final int viewTypeApp = 2;
    private final int viewTypeSelectable = 3;

    /**
     * Only the four-argument constructor sets these flags, so the three-argument constructor
     * always yields the read view type.
     */
    boolean useAllApps = false;
    boolean selectable = false;

    // data is passed into the constructor
    public InstalledAppsAdapter(Context context, List appDataList, ItemClickListener itemClickListener) {


        this.context = context;
        this.appDataList = appDataList;
        this.clickListener = itemClickListener;
        cache = new AdConsentChecker(context);
        dayNightBlackColor = context.getResources().getColor(R.color.day_night_black);
        hourMinFontSize = (int) context.getResources().getDimension(R.dimen.time_hour_min_font);

    }

    /**
     * The else branch restores full opacity because a recycled holder keeps the dimmed alpha from
     * an earlier ignored row.
     */
    private void setIgnoredAlpha(InstalledAppData appData, AppRowViewHolder holder) {
        if(appData.isIgnored()) {
            holder.appIcon.setAlpha(0.5f);
            holder.appNameText.setAlpha(0.5f);
            holder.appTimeText.setAlpha(0.5f);
            holder.timesOpenedText.setAlpha(0.5f);

        }else{
            holder.appIcon.setAlpha(1f);
            holder.appNameText.setAlpha(1f);
            holder.appTimeText.setAlpha(1f);
            holder.timesOpenedText.setAlpha(1f);

        }
    }


// stores and recycles views as they are scrolled off screen
    public static class AppRowViewHolder extends RecyclerView.ViewHolder {
        public ImageView upDownIcon;
        public TextView membershipLimitText;

        ImageView starIcon;
        RelativeLayout readingRow;

        View rowView;
        ImageView appIcon;
        TextView appNameText;
        TextView appTimeText;
        TextView timesOpenedText;
        ImageView checkIcon;

        public AppRowViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.appCheckIv);
            rowView = itemView;
            starIcon = itemView.findViewById(R.id.starImageView);
            timesOpenedText = itemView.findViewById(R.id.timesOpenedRowTv);

            appIcon = itemView.findViewById(R.id.appIcon);
            upDownIcon = itemView.findViewById(R.id.upDownIv);

            appNameText = itemView.findViewById(R.id.appNameTv);
            appTimeText = itemView.findViewById(R.id.appTimeTv);
            readingRow = itemView.findViewById(R.id.readingRowRl);
            membershipLimitText = itemView.findViewById(R.id.membershipLimitTv);

        }

        /**
         * rowView is the same object as itemView, so the second listener replaces the first. The
         * position is read when the click happens, so it stays correct if rows moved after
         * binding.
         */
        public void bindClickListeners(final ItemClickListener clickListener, InstalledAppData appData) {
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAbsoluteAdapterPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAbsoluteAdapterPosition());
                }
            });

        }

    }

    /**
     * Example: limit on, 3700 seconds today against a 3600 limit gives red text and a hidden star.
     * At exactly 3600 it is not exceeded, so the text is green and the star shows. With the limit
     * off, the star is hidden and the text is black.
     */
    void updateLimitStyle(TextView appTimeText, View starIcon, InstalledAppData appData) {
        if(appData.isLimitEnabled()) {
            boolean limitExceeded = appData.getSecondsToday() > appData.getSecondsLimit();
            if (limitExceeded) {
                appTimeText.setTextColor(context.getResources().getColor(R.color.md_red_500));
                starIcon.setVisibility(View.GONE);
            } else {
                starIcon.setVisibility(View.VISIBLE);
                appTimeText.setTextColor(context.getResources().getColor(R.color.md_green_500));
            }
        }else{
            starIcon.setVisibility(View.GONE);
            appTimeText.setTextColor(Color.BLACK);
        }
    }

    // convenience method for getting data at click position
    public InstalledAppData getAppData(int id) {
        // The index is an adapter position, and the cast requires appDataList to hold
        // InstalledAppData.
        return (InstalledAppData) appDataList.get(id);
    }
    public InstalledApp getInstalledAppAt(int id) {
        return (InstalledApp) installedApps.get(id);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Clears the list object that was passed in, so the caller's reference to it is emptied too,
     * then redraws every row.
     */
    public void clearApps() {
        installedApps.clear();
        this.notifyDataSetChanged();
    }

    /**
     * All-apps constructor. appDataList stays null here, so the row count comes from
     * installedApps.
     */
    public InstalledAppsAdapter(Context context, List installedApps, ItemClickListener clickListener, boolean forSelection) {
        this.context = context;
        this.installedApps = installedApps;
        this.clickListener = clickListener;
        this.useAllApps = true;
        this.selectable = forSelection;
        dayNightBlackColor = context.getResources().getColor(R.color.day_night_black);
        hourMinFontSize = (int) context.getResources().getDimension(R.dimen.time_hour_min_font);

    }
    @Override
    public InstalledApp getItem(int id) {
        return (InstalledApp) installedApps.get(id);
    }

    public class SelectableAppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appNameText;

        CheckBox selectCheckBox;

        public SelectableAppViewHolder(View itemView) {
            super(itemView);

            appNameText = itemView.findViewById(R.id.appNameTv);
            appIcon = itemView.findViewById(R.id.appIcon);
            selectCheckBox = itemView.findViewById(R.id.selectAppCheckBox);
        }

        public void bindClickListener(final ItemClickListener clickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAbsoluteAdapterPosition());
                }
            });
        }
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for the rows to redraw.
     */
    public void setInstalledApps(List apps) {
        this.installedApps = apps;
    }
    public void setAppDataList(List appDataList) {
        this.appDataList = appDataList;
    }


    // total number of cells
    @Override
    public int getItemCount() {

        // Example: 10 data rows and 50 installed apps gives 10. With neither list set, the count
        // is 0.
        if (appDataList != null) {
            return appDataList.size();
        }
        if (installedApps != null)
            return installedApps.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the same for every position: read when useAllApps is false, selectable when
        // both flags are true, and plain app otherwise.
        int viewType = viewTypeApp;
        try {
            if (useAllApps) {
                if (selectable)
                    viewType = viewTypeSelectable;
            } else {
                viewType = viewTypeRead;
            }
            return viewType;
        } catch (Exception e) {
            return viewType;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppRowViewHolder) {
            AppRowViewHolder viewHolder = (AppRowViewHolder) holder;
            InstalledAppData data = (InstalledAppData) appDataList.get(position);
            viewHolder.appIcon.setImageDrawable(data.getAppIcon());
            viewHolder.appNameText.setText(data.getAppLabel());

            // Example: 5 opens shows "x5". Zero clears the text, so a recycled row does not show a
            // stale count.
            if (data.getTimesOpened() > 0) {
                viewHolder.timesOpenedText.setText("x" + data.getTimesOpened());
            } else {
                viewHolder.timesOpenedText.setText("");
            }

            // Good takes priority over bad. Neither hides the icon as INVISIBLE, which keeps its
            // space so the row layout does not shift.
            if (data.isAppGood()) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.checkIcon.setImageResource(R.drawable.ic_baseline_check_circle_24_blue);
            } else if (data.isAppBad()) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.checkIcon.setImageResource(R.drawable.risk_apps_icon);
            } else {
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            }

            updateLimitStyle(viewHolder.appTimeText, viewHolder.starIcon, data);

            // The time text is set after updateLimitStyle, which sets only its colour.
            viewHolder.appTimeText.setText(TimeFormatter.buildDurationSpannable(data.getSecondsToday(), hourMinFontSize, dayNightBlackColor));
            setIgnoredAlpha(data, viewHolder);
            viewHolder.bindClickListeners(clickListener, data);

        } else if (holder instanceof SelectableAppViewHolder) {
            SelectableAppViewHolder viewHolder = (SelectableAppViewHolder) holder;
            viewHolder.appIcon.setImageDrawable(((InstalledApp) this.installedApps.get(position)).getAppIcon());
            viewHolder.appNameText.setText(((InstalledApp) this.installedApps.get(position)).getAppLabel());

            // The plain app type never shows the checkbox, so its checked state is only managed in
            // selectable mode.
            if (selectable) {
                // Calls the superclass toggleSelection with false for this app and checks the box
                // from its boolean result.
                boolean alreadySelected = toggleSelection((InstalledApp) this.installedApps.get(position), false);
                if (alreadySelected) {
                    viewHolder.selectCheckBox.setChecked(true);
                } else {

                    viewHolder.selectCheckBox.setChecked(false);
                }
            }
            viewHolder.bindClickListener(clickListener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 to 3 falls through to null, but getItemViewType only returns those
        // three.
        if (viewType == viewTypeRead) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.read_row_white_bc, parent, false);

            return new AppRowViewHolder(view);
        } else if (viewType == viewTypeApp) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_apps_row, parent, false);
            return new SelectableAppViewHolder(view);
        } else if (viewType == viewTypeSelectable) {
            // Same layout as the plain app row, with the more-menu icon hidden and the selection
            // checkbox shown.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_apps_row, parent, false);
            View moreMenuIcon = view.findViewById(R.id.moremenuIv);
            moreMenuIcon.setVisibility(View.GONE);
            View selectBox = view.findViewById(R.id.selectAppCheckBox);
            selectBox.setVisibility(View.VISIBLE);
            return new SelectableAppViewHolder(view);
        }
        return null;
    }


}
