/*
 * Lists the app-blocking profiles in a ListView and opens CreateBlockSettingNewActivity for a
 * profile when its row is tapped. onCreate sets up the toolbar, the FeatureAccess gate, an
 * optional banner ad and a bound connection to NewService. onResume then refreshes the
 * overlay-permission button, rebuilds the profile list and decides whether the sample-profile
 * prompt shows. Because the list is rebuilt on every resume, it reflects the stored profiles each
 * time the screen returns to the front. The service binding made in onCreate is released in
 * onDestroy.
 */
package com.app.floatingapptimer.com.apps_blocking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.FeatureAccess;
import app.helpers.DialogHelper;
import app.helpers.Logger;
import app.ui.AppPreferences;
import app.ui.PermissionUtils;
import app.ui2.ViewVisibility;

import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SelectedAppsAdapter;

import java.util.List;
import java.util.Locale;

import app.ads.BannerAdLoader;
import app.ads.AdConsentChecker;

public class AppBlockProfilesListActivityNew extends AppTimerActivity {
    ListView listView;
    public static String serviceAction = "MyStartedService";
    ProfilesAdapter adapter;
    /**
     * Keeps the NewService instance handed back through the binder; the cast assumes the binder
     * NewService returns is a NewService.ServiceBinder.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
            NewService.ServiceBinder binder = (NewService.ServiceBinder) serviceBinder;
            AppBlockProfilesListActivityNew.this.boundService = binder.getService();
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };
    private NewService boundService;
    DialogHelper dbHelper;
    boolean hasPermission;
    AdConsentChecker purchaseManager2;
    FeatureAccess featureGate;
    Button permissionButton;
    TextView promptText;
    FrameLayout adContainer;

    /**
     * BIND_AUTO_CREATE creates the service if it isn't running. The connection callback fills
     * boundService asynchronously, so it is still unset right after this call returns.
     */
    private void bindToStartedService() {
        Logger.logDebug("AppTimerLog, MyActivity,  bindToStartedService");
        Intent service = new Intent(this, NewService.class);
        service.setAction(serviceAction);
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only the profile id travels in the intent, under
     * CreateBlockSettingNewActivity.editProfileIdKey.
     */
    private void openBlockSettings(AppBlockingProfile clickedProfile) {
        Intent createProfileIntent = new Intent(this, CreateBlockSettingNewActivity.class);
        createProfileIntent.putExtra(CreateBlockSettingNewActivity.editProfileIdKey, clickedProfile.getId());
        startActivity(createProfileIntent);
    }

    /**
     * Runs on every resume, so the button disappears once the user grants the overlay permission
     * in system settings and comes back. When featureGate denies access, the button is left as it
     * already is.
     */
    private void updatePermissionButton()
    {
        if(featureGate.hasAccess()) {
            hasPermission = PermissionUtils.hasOverlayPermission(this);
            if (!hasPermission) {
                permissionButton.setVisibility(View.VISIBLE);
                permissionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionUtils.openOverlaySettings(AppBlockProfilesListActivityNew.this);
                    }
                });
            } else {
                permissionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after loadProfiles, since it reads the count from the adapter that call creates.
     * When the prompt is neither dismissed nor qualifying, its visibility is left as it already
     * is.
     */
    private void updatePromptText()
    {
        // 1. If user dismissed the prompt, hide it
        if (AppPreferences.isSamplePromptDismissed(this)) {
            promptText.setVisibility(View.GONE);
        } else if (adapter.getCount() > 0 && AppPreferences.isSampleBlockProfileCreated(this)) {
            // 2. There is at least one profile AND sample has been created → show helper
            promptText.setVisibility(View.VISIBLE);
        }

        // 3. Dismiss on click
        promptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptText.setVisibility(View.GONE);
                AppPreferences.setSamplePromptDismissed(AppBlockProfilesListActivityNew.this);
            }
        });
    }

    /**
     * Looks up the list view and builds a new adapter from AppBlockingProfile.getProfiles on each
     * call, replacing the previous adapter rather than updating it.
     */
    private void loadProfiles()
    {
        listView = findViewById(R.id.listView);
        List allProfiles = AppBlockingProfile.getProfiles(this,false);
        ProfileListener profileListener = new ProfileListener() {
        };

        adapter = new ProfilesAdapter(allProfiles, this,profileListener);
        listView.setAdapter(adapter);
    }
    /**
     * The three visibility overrides hand the view and this activity to ViewVisibility.
     */
    @Override
    public void gone(View v) {
        ViewVisibility.hide(this,v);
    }

    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this,v);
    }

    @Override
    public void visible(View v) {
        ViewVisibility.show(this,v);
    }

    public interface ProfileListener {

    }

    /**
     * Order matters here: featureGate needs purchaseManager2, and permissionButton and promptText
     * must be found in onCreate because onResume, which follows it, uses them straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_block_profile_list_activity);
        TextView titleTextView = findViewById(R.id.sectionTv);
        titleTextView.setText(R.string.app_blocking_profiles);
        ImageView middle = findViewById(R.id.toolbarIcon);
        middle.setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.dbHelper = new DialogHelper(this);
        purchaseManager2 = new AdConsentChecker(this);
        featureGate = new FeatureAccess(purchaseManager2,this, "blocking");

        if(purchaseManager2.shouldShowAds() == true)
        {
            // adContainer is assigned only in this branch and stays null when no ads are shown.
            adContainer =findViewById(R.id.adContainerView);
            new BannerAdLoader(this).fetchBannerAd(this, adContainer, getString(R.string.bannerid), null);

        }
        permissionButton = findViewById(R.id.givePermissionBtn);
        promptText = findViewById(R.id.samplePromptTv);
        bindToStartedService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onCreate and runs whether or not onServiceConnected has been
        // called yet.
        unbindService(serviceConnection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the sample prompt dismissed whenever the screen is paused, so a prompt shown
        // during this visit is hidden from the next onResume onward.
        AppPreferences.setSamplePromptDismissed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePermissionButton();
        loadProfiles();
        updatePromptText();
    }

    /**
     * Builds each row view from the profile at its position. The row widgets are held in adapter
     * fields that getView overwrites on every call, so they refer only to the row currently being
     * built.
     */
    public class ProfilesAdapter extends BaseAdapter {
        List profiles;
        Context context;
        RecyclerView selectedApps;
        ProfileListener listener;
        TextView name;
        TextView allApps;
        CheckBox wedCheck;
        CheckBox sunCheck;
        CheckBox monCheck;
        CheckBox tueCheck;
        CheckBox thuCheck;
        CheckBox friCheck;
        CheckBox satCheck;
        TextView activeTime;
        TextView wins;

        public ProfilesAdapter(List profiles, Context context, ProfileListener listener)
        {
            this.profiles = profiles;
            this.context = context;
            this.listener = listener;
        }
        @Override
        public int getCount() {
            return profiles.size();
        }

        @Override
        public Object getItem(int position) {
            return profiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View blockProfileRow = LayoutInflater.from(context).inflate(R.layout.app_block_profile_row, parent, false);
            activeTime = blockProfileRow.findViewById(R.id.activeTimeTv);
            selectedApps = blockProfileRow.findViewById(R.id.selectedAppsRecyclerView);
            wins = blockProfileRow.findViewById(R.id.winsTv);
            name = blockProfileRow.findViewById(R.id.nameTv);
            allApps = blockProfileRow.findViewById(R.id.allAppsTv);
            sunCheck = blockProfileRow.findViewById(R.id.checkBoxSun);
            monCheck = blockProfileRow.findViewById(R.id.checkBoxMon);
            tueCheck = blockProfileRow.findViewById(R.id.checkBoxTue);
            wedCheck = blockProfileRow.findViewById(R.id.checkBoxWed);
            thuCheck = blockProfileRow.findViewById(R.id.checkBoxThur);
            friCheck = blockProfileRow.findViewById(R.id.checkBoxFri);
            satCheck = blockProfileRow.findViewById(R.id.checkBoxSat);
            AppBlockingProfile profile = (AppBlockingProfile) getItem(position);
            name.setText(profile.getProfileName());
            // A second segment counts as present only if its start or end hour is above 0, so one
            // from 00:15 to 00:45 is treated as absent and only the first is shown. For 22:00 to
            // 06:30 plus 13:00 to 14:00 the text is "22:00-06:30 + 13:00-14:00".
            if(profile.getEveningStartHourB() > 0||profile.getMorningEndHourB() >0) {
                // second segment defined: show both segments
                activeTime.setText(
                        String.format(
                                Locale.getDefault(),
                                "%02d:%02d-%02d:%02d + %02d:%02d-%02d:%02d",
                                profile.getEveningStartHour(),
                                profile.getEveningStartMinute(),
                                profile.getMorningEndHour(),
                                profile.getMorningEndMinute(),
                                profile.getEveningStartHourB(),
                                profile.getEveningStartMinuteB(),
                                profile.getMorningEndHourB(),
                                profile.getMorningEndMinuteB()
                        )
                );
            }
            else {
                // single segment
                activeTime.setText(
                        String.format(
                                Locale.getDefault(),
                                "%02d:%02d–%02d:%02d",
                                profile.getEveningStartHour(),
                                profile.getEveningStartMinute(),
                                profile.getMorningEndHour(),
                                profile.getMorningEndMinute()
                        )
                );
            }
            wins.setText(""+profile.getWins());
            sunCheck.setChecked(profile.isSunday());
            monCheck.setChecked(profile.isMon());
            tueCheck.setChecked(profile.isTuesday());
            wedCheck.setChecked(profile.isWednesday());
            thuCheck.setChecked(profile.isThursday());
            friCheck.setChecked(profile.isFriday());
            satCheck.setChecked(profile.isSaturday());
            // add app adapter
            SelectedAppsAdapter adapter = new SelectedAppsAdapter(profile.getApps(), context, SelectedAppsAdapter.IconSize.MEDIUM.toString(),null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            selectedApps.setLayoutManager(linearLayoutManager);
            selectedApps.setAdapter(adapter);
            // show the all apps label instead of the app icons
            if (profile.isAppApps()) {
                allApps.setVisibility(View.VISIBLE);
                selectedApps.setVisibility(View.GONE);
            }
            // Checked after the time text is written, so a whole-day profile always shows the
            // whole_day string instead of its hours.
            if(profile.isAllDay()) {
                activeTime.setText(R.string.whole_day);
            }
            // Tapping the row opens the settings screen for that row's profile through
            // openBlockSettings.
            blockProfileRow.setOnClickListener(v -> {
                openProfileSettings(profile, v);
            });
            return blockProfileRow;
        }

        private void openProfileSettings(AppBlockingProfile profile, View blockProfileRow)
        {
            openBlockSettings(profile);
        }
    }
}
