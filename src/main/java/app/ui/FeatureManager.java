/*
 * Collects feature access checks and the session store behind one object built from a context and
 * an ad consent checker. The constructor gives every FeatureAccess the same settings and context,
 * differing only by feature key. It also opens an AllowedBlockStore on the readable app timer
 * database. The isXEnabled methods each delegate to their store's hasAccess.
 */
package app.ui;

import android.content.Context;

import app.ads.AdConsentChecker;
import app.cards.FeatureAccess;

import database.AppTimerDbHelper;

public class FeatureManager {

    Context context;

    AllowedBlockStore sessionStore;

    FeatureAccess blockingStore;
    FeatureAccess liveTrackingStore;
    FeatureAccess sessionNotificationStore;
    FeatureAccess appNotificationStore;
    FeatureAccess workModeStore;

    AdConsentChecker settings;

    public FeatureManager(Context context, AdConsentChecker settings){
        this.context = context;
        this.settings = settings;

        blockingStore = new FeatureAccess(settings, context, "blocking");
        liveTrackingStore = new FeatureAccess(settings, context, "live_tracking");
        sessionNotificationStore = new FeatureAccess(settings, context, "session_notification");
        appNotificationStore = new FeatureAccess(settings, context, "app_notification");
        workModeStore = new FeatureAccess(settings, context, "work_mode");
        // The database is opened here, once per FeatureManager, so the context must already be
        // usable at construction.
        sessionStore = new AllowedBlockStore(context, AppTimerDbHelper.getInstance(context).getReadableDatabase());
    }

    public AllowedBlockStore getSessionStore(){
        return sessionStore;
    }

    public boolean isBlockingEnabled(){
        // Nothing is cached in this class; the answer comes from hasAccess at call time.
        return blockingStore.hasAccess();
    }

    public boolean isLiveTrackingEnabled(){
        return liveTrackingStore.hasAccess();
    }

    public boolean isSessionNotificationEnabled(){
        return sessionNotificationStore.hasAccess();
    }

    public boolean isAppNotificationEnabled(){
        return appNotificationStore.hasAccess();
    }


}
