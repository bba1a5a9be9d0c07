/*
 * Binds a list of installed apps into RecyclerView rows and decides, by selection mode, what each
 * row shows and what a tap does. Row state comes from two sources: the shared
 * SelectedAppsViewModel drives the checkbox, while the AppSelectionListener supplies the good or
 * risky marker and receives tap reports. In EDIT_BLOCK mode a tap toggles the checkbox and adds or
 * removes the app in the view model. In APP_SELECTION it opens ProgressActivity for the app, and
 * any other mode only reports the position to the listener. updateApps swaps the list without
 * notifying, so callers refresh the adapter themselves.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.NewAppSelectRowBinding;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.SelectedAppsViewModel;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import java.util.List;

public class AppSelectionAdapter extends RecyclerView.Adapter {

    /** Shows app names in white for a dark background. */
    boolean darkTheme;

    NewAppSelectionActivity.Mode selectionMode;
    /**
     * Compared against the SpecialCategory ids in ASSIGN_CATEGORIES mode to decide whether a row
     * can show the no-category prompt.
     */
    int categoryType;

    private Context context;
    private List apps;
    private AppSelectionListener selectionListener;

    boolean hideCheckbox;
    SelectedAppsViewModel selectedAppsViewModel;

    public AppSelectionAdapter(boolean darkTheme, int categoryType, NewAppSelectionActivity.Mode selectionMode, Context context, List apps, AppSelectionListener selectionListener, boolean hideCheckbox,
                               SelectedAppsViewModel selectedAppsViewModel) {
        this.darkTheme = darkTheme;
        this.selectionMode = selectionMode;
        this.categoryType = categoryType;
        this.context = context;
        this.apps = apps;
        this.selectionListener = selectionListener;
        this.hideCheckbox = hideCheckbox;
        this.selectedAppsViewModel = selectedAppsViewModel;
    }

    /**
     * Binds the app at the given position and checks its checkbox
     * if the app is among the currently selected apps.
     */
    public void bindApp(AppViewHolder holder, final int position) {

        final InstalledApp app = (InstalledApp) apps.get(position);
        holder.binding.appIcon.setImageDrawable(app.getAppIcon());
        holder.binding.appNameTv.setText(app.getAppLabel());

        if (darkTheme)
            holder.binding.appNameTv.setTextColor(Color.WHITE);


        // Uses contains, so the check depends on InstalledApp equality between the list item and
        // the view model's entries.
        if(selectedAppsViewModel.getSelectedApps().contains(app)){
            holder.binding.appCheckBox.setChecked(true);
        } else{
            holder.binding.appCheckBox.setChecked(false);
        }

        // The good-app check mark wins over the risk icon when a package is in both sets;
        // INVISIBLE rather than GONE keeps the icon's space in the row.
        if (selectionListener.isSelected(app.getAppPackage())) {
            holder.binding.appCheckIv.setVisibility(View.VISIBLE);
            holder.binding.appCheckIv.setImageResource(R.drawable.ic_baseline_check_circle_24_blue);
        } else if(selectionListener.isRisky(app.getAppPackage())){
            holder.binding.appCheckIv.setVisibility(View.VISIBLE);
            holder.binding.appCheckIv.setImageResource(R.drawable.risk_apps_icon);
        } else{
            holder.binding.appCheckIv.setVisibility(View.INVISIBLE);
        }

        // position and app are captured at bind time and handed to onAppClicked.
        holder.itemView.setOnClickListener(view -> onAppClicked(holder, position, app, view));

        if (selectionMode == NewAppSelectionActivity.Mode.ALL_APPS){
            holder.binding.appCheckBox.setVisibility(View.GONE);
        }

        // Either flag hides the checkbox; the prompt logic below runs only in ASSIGN_CATEGORIES,
        // and only for the TOP, RECENT and UNASSIGNED categories.
        if (hideCheckbox || selectionMode == NewAppSelectionActivity.Mode.ASSIGN_CATEGORIES){
            holder.binding.appCheckBox.setVisibility(View.GONE);
            if (selectionMode == NewAppSelectionActivity.Mode.ASSIGN_CATEGORIES){

                if ((this.categoryType == NewAppSelectionActivity.SpecialCategory.TOP.categoryId ||
                        this.categoryType == NewAppSelectionActivity.SpecialCategory.RECENT.categoryId ||
                        this.categoryType == NewAppSelectionActivity.SpecialCategory.UNASSIGNED.categoryId
                )){

                    // UNASSIGNED rows always show the prompt, while TOP and RECENT rows show it
                    // only when the host activity reports no category for the app, which needs the
                    // context to be a NewAppSelectionActivity.
                    if (this.categoryType == NewAppSelectionActivity.SpecialCategory.UNASSIGNED.categoryId
                            || !((NewAppSelectionActivity)context).hasCategory(app)){
                        holder.binding.noCategoryPrompt.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.noCategoryPrompt.setVisibility(View.GONE);
                    }

                }
            }
        }



        /**
         * Re-applies the checked state so that recycled rows don't show
         * a stale check while scrolling.
         */
        if (selectionMode == NewAppSelectionActivity.Mode.ASSIGN_CATEGORIES){
            holder.binding.appCheckBox.setChecked(selectedAppsViewModel.getSelectedApps().contains(app));
        }


    }

    private void onAppClicked(AppViewHolder holder, final int position, final InstalledApp app, View view) {
        if (selectionMode == NewAppSelectionActivity.Mode.EDIT_BLOCK){
            // The new state is the inverse of what the checkbox shows now, so an unchecked row
            // becomes checked; the listener hears about it before the box and the view model
            // change.
            boolean isChecked = !holder.binding.appCheckBox.isChecked();
            if (selectionListener != null)
                selectionListener.onAppChecked(position,isChecked);

            holder.binding.appCheckBox.setChecked(isChecked);
            if (isChecked)
                selectedAppsViewModel.addSelectedApp(app);
            else
                selectedAppsViewModel.removeSelectedApp(app);
        } else if (selectionMode == NewAppSelectionActivity.Mode.APP_SELECTION){
            Intent intent=new Intent(context, ProgressActivity.class);
            // Reads the package back from the current list at the captured position and passes it
            // under the package extra.
            intent.putExtra("package",((InstalledApp)apps.get(position)).getAppPackage());
            context.startActivity(intent);
        } else {
            // Other modes, such as ASSIGN_CATEGORIES, only forward the position with isChecked
            // false and leave the checkbox and view model unchanged.
            if (selectionListener != null)
                selectionListener.onAppChecked(position, false);
        }
    }



    /**
     * Callbacks from the adapter to its host.
     */
    public interface AppSelectionListener {
        void onAppChecked(int position, boolean isChecked);
        boolean isSelected(String packageName);
        boolean isRisky(String packageName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AppViewHolder instances.
        bindApp((AppViewHolder) holder, position);
    }





    /**
     * app view holder class
     */

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private final NewAppSelectRowBinding binding;

        public AppViewHolder(NewAppSelectRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewAppSelectRowBinding itemBinding =
                NewAppSelectRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppViewHolder(itemBinding);
    }

    /**
     * Replaces the backing list without calling any notify method; CategoryAppsFragment calls
     * notifyDataSetChanged right after.
     */
    public void updateApps(List apps) {
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

}
