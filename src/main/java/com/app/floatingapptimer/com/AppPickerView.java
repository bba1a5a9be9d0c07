/*
 * Fills a grid in the given root view with app icons and routes a tap on an icon either to a
 * package callback or to the progress screen. setupRecentApps loads recorded apps from the
 * database into an AppGridAdapter whose taps go through selectApp, which reports the package and
 * copies the icon into two preview images. setupGoodApps loads good apps instead and opens
 * ProgressActivity on a tap. The adapter is an inner class, so every tap also stores the app in
 * the outer selectedApp field that getSelectedApp returns. The grid stays empty until one of the
 * setup methods runs, since all rootView lookups happen there.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import java.util.List;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public class AppPickerView {
    View rootView;
    Context context;
    GridView gridView;
    ImageView selectedAppIcon;
    ImageView selectedAppIconB;

    Button allAppsButton;
    InstalledApp selectedApp;


    public AppPickerView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }


    /**
     * Builds one icon cell per app; cellSize picks the large cell layout for LARGE and the regular
     * layout for every other size.
     */
    public class AppGridAdapter extends BaseAdapter {
        List<InstalledApp> apps;
        SelectedAppsAdapter.IconSize cellSize = SelectedAppsAdapter.IconSize.MEDIUM;
        Context context;
        LayoutInflater inflater;
        OnAppClickListener listener;

        public AppGridAdapter(List<InstalledApp> apps, Context context,OnAppClickListener listener, SelectedAppsAdapter.IconSize cellSize) {
            this.apps = apps;
            this.context = context;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);
            this.cellSize = cellSize;
        }

        /**
         * Called when any of the cells of the grid is clicked.
         */
        private void onItemClick(InstalledApp app, View view) {

            // Stored before the listener runs, so getSelectedApp already returns this app inside
            // the callback.
            selectedApp = app;
            listener.onAppSelected(app);

        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell ;
            if (cellSize == SelectedAppsAdapter.IconSize.LARGE)
                cell = inflater.inflate(R.layout.app_select_cell_large, parent, false);
            else
                cell = inflater.inflate(R.layout.app_select_cell, parent, false);

            InstalledApp app = (InstalledApp) getItem(position);

            ImageView iv = cell.findViewById(R.id.appIconIv);
            iv.setImageDrawable(app.getAppIcon());

            // The lambda captures the app this cell was built for, so a tap reports that app
            // without looking the position up again.
            cell.setOnClickListener(view -> onItemClick(app, view));
            return cell;
        }
    }

    /**
     * Only reached from grids built by setupRecentApps, which looks up both preview image views
     * first; the package is reported before the icons change.
     */
    private void selectApp(OnPackageClickListener packageClickListener, InstalledApp app) {
        packageClickListener.onPackageSelected(app.getAppPackage());
        selectedAppIcon.setImageDrawable(app.getAppIcon());
        selectedAppIconB.setImageDrawable(app.getAppIcon());


    }

    private void openProgress(InstalledApp app){
        ProgressActivity.launch(this.context, app.getAppPackage());
    }

    public InstalledApp getSelectedApp() {
        return selectedApp;
    }

    public void setupRecentApps(boolean disabled, OnPackageClickListener packageClickListener){


        gridView = rootView.findViewById(R.id.gridView);

        // When disabled, the grid is hidden and nothing else runs, so the preview images and the
        // all-apps button stay unset.
        if (disabled)
            gridView.setVisibility(View.GONE);
        else {
            InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);
            AppTimerDbHelper dbHelper = AppTimerDbHelper.getInstance(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            List<InstalledApp> apps = InstalledAppData.getLastRecordedApps(db, 80, installedAppsHelper);
            // apps are added to adapter
            AppGridAdapter adapter = new AppGridAdapter(apps, context, app -> {
                selectApp(packageClickListener, app);
            }, SelectedAppsAdapter.IconSize.MEDIUM);
            gridView.setAdapter(adapter);

            // Looked up here rather than in the constructor; taps can only arrive after this
            // method returns, so selectApp finds both views set.
            selectedAppIcon = rootView.findViewById(R.id.selectedAppIcon);
            selectedAppIconB = rootView.findViewById(R.id.selectedAppIconB);

            allAppsButton = rootView.findViewById(R.id.allAppsBtn);

            // The button is optional, and layouts without allAppsBtn skip the handler. A tap shows
            // the select-an-app hint and then starts AllAppsActivity.
            if(allAppsButton != null) {
                allAppsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, R.string.select_an_app, Toast.LENGTH_LONG).show();
                        context.startActivity(new Intent(context, AllAppsActivity.class));
                    }
                });
            }
        }

    }

    public void setupGoodApps(){


        // Unlike setupRecentApps, there is no disabled flag and the preview images are never
        // touched, because taps here never go through selectApp.
        gridView = rootView.findViewById(R.id.gridView);



        AppTimerDbHelper dbHelper = AppTimerDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<InstalledApp> apps = InstalledAppData.getGoodApps(db, context);
        // apps are added to adapter
        AppGridAdapter adapter = new AppGridAdapter(apps, context, app -> {
            openProgress(app);
        }, SelectedAppsAdapter.IconSize.MEDIUM);
        gridView.setAdapter(adapter);





    }



    /**
     * Accepts InstalledAppData and stores it in the InstalledApp field; the next grid tap
     * overwrites it.
     */
    public void setSelectedApp(InstalledAppData app) {
        this.selectedApp = app;
    }

    public interface OnPackageClickListener{
        void onPackageSelected(String appPackage);
    }

    public interface OnAppClickListener{
        void onAppSelected(InstalledApp app);
    }
}
