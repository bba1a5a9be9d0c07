/*
 * Hosts the feature cards screen. onCreateView only finds the parent layout and scroll view, and
 * rebuildCards fills the layout each time it runs. Every card gets the same FeatureCallbacks,
 * through which it asks to save settings or to refresh; saving writes currentSettings to the
 * database and passes the day and week report flags to their jobs. The ServiceProvider set by the
 * host is handed to the live tracking and work mode cards at build time, so it must be set before
 * onResume to reach them.
 */
package app.blocking;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.cards.LimitCard;
import app.cards.LiveTrackingCard;
import app.cards.PromotionAvailableCard;
import app.cards.ReminderSettingsCard;
import app.cards.ScreenContext;
import app.cards.SessionNotificationCard;
import app.cards.WorkModeCard;
import app.ads.AdConsentChecker;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.jobs.AppTimerDailyReportJob;
import app.jobs.AppTimerWeekReportJob;
import app.ui.binding.PremiumFeaturesFragmentBinding;

import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.FeatureSettings;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import database.AppTimerDbHelper;

import java.util.Date;

/**
 * Shows a vertical stack of feature cards that is rebuilt from stored settings on every onResume call.
 */
public class PremiumFeaturesFragment extends Fragment {

    PremiumFeaturesFragmentBinding binding;
    LinearLayout parentLayout;
    FeatureCallbacks featureCallbacks;

    String logTag = "PremiumFeaturesFragment, ";
    LiveTrackingCard reportCard;
    SessionNotificationCard headerCard;
    LimitCard limitCard;
    ReminderSettingsCard expiryCard;
    ScrollView scrollView;
    /**
     * Shared by reference with the header, limit and reminder cards, and the object saveSettings
     * writes.
     */
    FeatureSettings currentSettings;
    AdConsentChecker settingsStore;
    FeatureSettings loadedSettings;
    PremiumFeaturesFragment.ServiceProvider serviceProvider;

    public PremiumFeaturesFragment() {
    }

    private void createFeatureCallbacks() {
        featureCallbacks = new FeatureCallbacks() {
            @Override
            public void onSettingsSaved() {
                saveSettings();
            }

            @Override
            public void onNoOp() {}

            @Override
            public void onActivityRefresh() {
                if (getActivity() != null) {
                    Logger.logDebug("feature_expire_test, activity not null");
                    ((ReadingsListActivity) getActivity()).applyPendingSettingsNow();
                    reloadCards();
                } else {
                    Logger.logDebug("feature_expire_test, activity null");
                }
            }
        };
    }

    public static PremiumFeaturesFragment newInstance() {
        Bundle args = new Bundle();
        PremiumFeaturesFragment fragment = new PremiumFeaturesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void rebuildCards() {
        // Old views are removed first, so repeated onResume or reloadCards calls do not stack
        // duplicate cards.
        parentLayout.removeAllViews();
        // A new callbacks object is made on each rebuild and handed to the new cards.
        createFeatureCallbacks();

        settingsStore = new AdConsentChecker(getActivity());
        loadedSettings = FeatureSettings.getFeatureSettings(getActivity());
        currentSettings = FeatureSettings.getFeatureSettings(getActivity());

        String timestamp = DateHelper.dayMonthYearDashed.format(new Date());
        new PromotionAvailableCard(getActivity(), timestamp).addCard2(parentLayout, true);

        ScreenContext screenContext = new ScreenContext(getActivity(),settingsStore);
        headerCard = new SessionNotificationCard(getActivity(),settingsStore,currentSettings, featureCallbacks);
        headerCard.addToLayout(parentLayout);

        limitCard = new LimitCard(getActivity(), settingsStore, currentSettings, featureCallbacks);
        limitCard.addToLayout(parentLayout);

        reportCard = new LiveTrackingCard(getActivity(), settingsStore,serviceProvider, featureCallbacks);
        reportCard.addCard(parentLayout);

        WorkModeCard freeMode = new WorkModeCard(getActivity(), settingsStore,serviceProvider, featureCallbacks);
        freeMode.addWorkModeCard(parentLayout);

        expiryCard = new ReminderSettingsCard(getActivity(), featureCallbacks, currentSettings);
        expiryCard.addCard(parentLayout);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PremiumFeaturesFragmentBinding.inflate(LayoutInflater.from(getActivity()));
        View v = binding.getRoot();

        Logger.logDebug(logTag + "onCreateView()");
        parentLayout = v.findViewById(R.id.parentLl);
        scrollView = v.findViewById(R.id.scrollView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        rebuildCards();
        Logger.logDebug(logTag + "onResume()");
    }

    /**
     * Pushes freshly read settings into the existing cards without rebuilding views; rebuildCards
     * must have run at least once, since headerCard, limitCard and expiryCard are null before
     * that.
     */
    public void refreshSettings() {
        currentSettings = FeatureSettings.getFeatureSettings(getActivity());
        headerCard.updateSettings(currentSettings);
        limitCard.updateSettings(currentSettings);
        expiryCard.bind(currentSettings);
    }

    public boolean isScrolledToTop() {
        Logger.logDebug("isScrolledTop, getScrollY: " + scrollView.getScrollY());
        // True only at a scroll offset of exactly 0; any downward scroll, even 1 pixel, gives
        // false.
        if (scrollView.getScrollY() == 0) {
            return true;
        }
        return false;
    }

    public void reloadCards() {
        rebuildCards();
    }

    public void saveSettings() {
        AppTimerDbHelper appDatabase = AppTimerDbHelper.getInstance(getActivity());
        SQLiteDatabase db = appDatabase.getWritableDatabase();

        // The settings are written through the shared AppTimerDbHelper's writable database first,
        // then the report jobs are told whether day and week reports are on.
        FeatureSettings.saveFeatureSettings(currentSettings, db);

        AppTimerDailyReportJob.saveData(currentSettings.isDayReport());
        AppTimerWeekReportJob.saveData(currentSettings.isWeekReport());

        // Reread after the write so loadedSettings matches what was just stored.
        loadedSettings = FeatureSettings.getFeatureSettings(getActivity());
    }

    public void scrollToTop() {
        scrollView.smoothScrollTo(0,0);
    }

    /**
     * Lets the host supply a NewService on demand to the tracking and work mode cards.
     */
    public interface ServiceProvider {
        NewService getService();
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * In this fragment onSettingsSaved saves currentSettings, onNoOp does nothing, and
     * onActivityRefresh applies pending settings in the activity and rebuilds the cards.
     */
    public interface FeatureCallbacks {
        void onSettingsSaved();

        void onNoOp();

        void onActivityRefresh();
    }
}
