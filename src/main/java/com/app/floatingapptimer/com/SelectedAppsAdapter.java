/*
 * Shows app icons from a list of InstalledApp in a RecyclerView, choosing the row layout by
 * matching sizeName against the IconSize names. The MASSIVE size uses SelectedViewHolder, which
 * outlines the app whose package equals selectedPackage and moves that selection when tapped.
 * Every other size uses IconViewHolder, which can cap the count at maxVisible, show an overflow
 * icon in the last slot, and forward taps by adapter position.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.InstalledApp;

import java.util.List;

public class SelectedAppsAdapter extends RecyclerView.Adapter {

    public static int defaultMaxCount = 8;
    List apps;
    boolean enabled;
    String sizeName;
    OnAppClickListener listener;
    Context context;
    /**
     * setSelectedPackage only stores the name, so callers must refresh the adapter for the outline
     * to move.
     */
    String selectedPackage = "";

    public enum IconSize {
        SMALL, MEDIUM, LARGE, MASSIVE, TINY, TIGHT
    }

    /**
     * Does nothing without a listener. Otherwise it records the tapped package, notifies the
     * listener, and rebinds every row so the outline is removed from the previously selected app.
     */
    private void onAppClicked(int itemClick, View view) {
        if (listener != null) {
            selectedPackage = ((InstalledApp) apps.get(itemClick)).getAppPackage();
            listener.onItemClick(itemClick);
            notifyDataSetChanged();
        }

    }

    /**
     * Removes the entry from the shared list that was passed in, so the caller's list shrinks too.
     */
    public void removeAt(int position) {
        apps.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Zero or less means no cap, as getItemCount shows.
     */
    int maxVisible = 0;

    /**
     * The constructor without max leaves maxVisible at 0, so it shows every app.
     */
    public SelectedAppsAdapter(int max, List apps, Context context, String name, OnAppClickListener listener) {
        this.apps = apps;
        this.context = context;
        this.enabled = enabled;
        this.listener = listener;
        this.sizeName = name;
        this.maxVisible = max;
    }

    public SelectedAppsAdapter(List apps, Context context, String name, OnAppClickListener listener) {
        this.apps = apps;
        this.context = context;
        this.enabled = enabled;
        this.listener = listener;
        this.sizeName = name;
    }

    public void setSelectedPackage(String name) {
        this.selectedPackage = name;

    }

    public interface OnAppClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // For example, 12 apps with a cap of 8 give 8 rows, and with no cap they give 12.
        if (maxVisible > 0) {
            return Math.min(apps.size(), maxVisible);
        }

        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IconViewHolder) {
            IconViewHolder viewHolder = (IconViewHolder) holder;

            // When capped and more apps than the cap are given, the last visible slot shows the
            // overflow icon as its background instead of an app icon. For example, slot 7 is used
            // when the cap is 8 and there are 9 apps.
            if (maxVisible > 0 && position == maxVisible - 1 && apps.size() > maxVisible) {
                viewHolder.iconView.setImageDrawable(null);
                viewHolder.iconView.setBackground(context.getDrawable(R.drawable.baseline_more_vert_24));
            } else {
                // Holders are recycled, so a slot that once showed the overflow background must
                // have it cleared before it shows an app icon.
                viewHolder.iconView.setBackground(null);
                viewHolder.iconView.setImageDrawable(((InstalledApp) apps.get(position)).getAppIcon());
            }

            // In the TIGHT size, the item at the list's last index loses its margins. Every other
            // item gets back the margins recorded when its holder was created, which undoes
            // zeroing left over from recycling.
            if (position == apps.size() - 1 && sizeName.equals(IconSize.TIGHT.toString())) {
                ViewGroup.LayoutParams params = viewHolder.iconView.getLayoutParams();

                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.setMargins(0, 0, 0, 0);

                    viewHolder.iconView.setLayoutParams(marginParams);
                }
            } else if (sizeName.equals(IconSize.TIGHT.toString())) {
                ViewGroup.LayoutParams params = viewHolder.iconView.getLayoutParams();

                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.setMargins(viewHolder.marginLeft, viewHolder.marginTop,
                            viewHolder.marginRight, viewHolder.marginBottom);

                    viewHolder.iconView.setLayoutParams(marginParams);
                }
            }


            viewHolder.bindListener(listener);
        } else if (holder instanceof SelectedViewHolder) {
            SelectedViewHolder selectedViewHolder = (SelectedViewHolder) holder;
            selectedViewHolder.iconView.setImageDrawable(((InstalledApp) apps.get(position)).getAppIcon());
            // Check if the current item is selected and display the outline
            if (selectedPackage.equals(((InstalledApp) apps.get(position)).getAppPackage())) {
                selectedViewHolder.selectedOutline.setVisibility(View.VISIBLE);
            } else {
                selectedViewHolder.selectedOutline.setVisibility(View.GONE);
            }

            // The lambda captures position at bind time, so the tap reports the position the row
            // had when it was last bound.
            selectedViewHolder.iconView.setOnClickListener(view -> onAppClicked(position, view));
        }


    }

    /**
     * viewType is ignored. The size name alone picks the layout, and any unmatched name falls back
     * to the small layout. Only MASSIVE creates a SelectedViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (sizeName.equals(IconSize.MASSIVE.toString())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_apps_row_larger, parent, false);
            return new SelectedViewHolder(view);
        } else if (sizeName.equals(IconSize.LARGE.toString())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_apps_row, parent, false);
        } else if (sizeName.equals(IconSize.MEDIUM.toString())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_apps_row_medium, parent, false);
        } else if (sizeName.equals(IconSize.SMALL.toString())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_apps_row_small, parent, false);
        } else if (sizeName.equals(IconSize.TINY.toString())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_apps_row_tiny, parent, false);
        } else if (sizeName.equals(IconSize.TIGHT.toString())) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_apps_row_right, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_apps_row_small, parent, false);
        }


        return new IconViewHolder(view);
    }

    /**
     * Records the icon's layout margins once at creation. They are the baseline that
     * onBindViewHolder restores for TIGHT rows.
     */
    public static class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        int marginLeft, marginTop, marginRight, marginBottom;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconIv);
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginLeft = marginParams.leftMargin;
                marginTop = marginParams.topMargin;
                marginRight = marginParams.rightMargin;
                marginBottom = marginParams.bottomMargin;
            }
        }


        /**
         * Reads the position when the tap happens, not when the row is bound, so it stays correct
         * after removals. The library returns NO_POSITION if the row is no longer bound.
         */
        public void bindListener(OnAppClickListener listener) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Holds the icon and the outline view that onBindViewHolder shows only for the selected
     * package.
     */
    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView selectedOutline;

        public SelectedViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconIv);
            selectedOutline = itemView.findViewById(R.id.selectedOutline);
        }
    }
}
