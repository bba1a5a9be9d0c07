/*
 * Receives notification events from the system and uses them, along with its create and connect
 * callbacks, as moments to start NewService, as a foreground service on Android O and later. The
 * serviceStarted flag is the only shared state. initializeService starts NewService only while the
 * flag is false, onNotificationPosted sets it true, and onDestroy and unbindService reset it. Most
 * other overrides only log and delegate to the platform.
 */
package com.app.floatingapptimer.com;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.helpers.Logger;

public class MyNotificationListenerService extends NotificationListenerService {

    /**
     * Action string put on every intent sent to NewService; it is public, static and non-final, so
     * any code can change it before the next start.
     */
    public static String serviceAction = "NewService";
    /**
     * Guards initializeService; it is reset in onDestroy and unbindService so that a later
     * callback can start NewService again.
     */
    boolean serviceStarted = false;

    /**
     * Builds the intent each time but sends it only while serviceStarted is false. It never sets
     * the flag itself, so calls from onCreate, onListenerConnected and onNotificationRemoved can
     * each send a new start request.
     */
    private void initializeService() {
        Logger.logDebug("AppTimerLog, MyActivity,  initializeService");
        Intent intent = new Intent(MyNotificationListenerService.this, NewService.class);
        intent.setAction(serviceAction);
        if (!serviceStarted){
            // From Android O the platform limits background starts, so startForegroundService is
            // used there, and NewService must then call startForeground within the platform's time
            // limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug("MyNotificationListenerService(), onBind()");
        // The superclass binder is what connects the listener to the system; returning anything
        // else would stop notification callbacks.
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.logDebug("MyNotificationListenerService(), onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug("MyNotificationListenerService(), onCreate()");
        // Starts NewService as soon as the listener is created, before any notification arrives.
        initializeService();
    }

    @Override
    public void onDestroy() {
        serviceStarted = false;
        Logger.logDebug("MyNotificationListenerService(), onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        Logger.logDebug("MyNotificationListenerService(), onInterruptionFilterChanged()");
        super.onInterruptionFilterChanged(interruptionFilter);
    }

    @Override
    public void onListenerConnected() {
        Logger.logDebug("MyNotificationListenerService(), onListenerConnected()");
        // The system connects after notification access is granted, so this is another start
        // point, run before super.
        initializeService();
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        Logger.logDebug("MyNotificationListenerService(), onListenerDisconnected()");
        super.onListenerDisconnected();
    }

    @Override
    public void onListenerHintsChanged(int hints) {
        Logger.logDebug("MyNotificationListenerService(), onListenerHintsChanged()");
        super.onListenerHintsChanged(hints);
    }

    @Override
    public void onLowMemory() {
        Logger.logDebug("MyNotificationListenerService(), onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public void onNotificationChannelGroupModified(String pkg, UserHandle user, NotificationChannelGroup group, int modificationType) {
        Logger.logDebug("MyNotificationListenerService(), onNotificationChannelGroupModified()");
        super.onNotificationChannelGroupModified(pkg, user, group, modificationType);
    }

    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {
        Logger.logDebug("MyNotificationListenerService(), onNotificationChannelModified()");
        super.onNotificationChannelModified(pkg, user, channel, modificationType);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        // Logs the posting package and notification details through both Logger and
        // android.util.Log.
        String packageName = sbn.getPackageName();
        Logger.logDebug("MyNotificationListenerService(), onNotificationPosted()");
        Log.d("NotificationListener", "Notification posted by: " + packageName);
        Logger.logDebug("onNotificationPosted(), contentIntent: " + sbn.getNotification().contentIntent);
        Logger.logDebug("onNotificationPosted(), toString: " + sbn.getNotification().toString());
        Logger.logDebug("onNotificationPosted(), getPackageName: " + sbn.getPackageName());
        // After the first posted notification, serviceStarted stays true, so later
        // initializeService calls from other callbacks send nothing until onDestroy or
        // unbindService resets it.
        if (!serviceStarted) {
            serviceStarted = true;
            initializeService();
        }
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        Logger.logDebug("MyNotificationListenerService(), onNotificationRankingUpdate()");
        super.onNotificationRankingUpdate(rankingMap);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        Logger.logDebug("MyNotificationListenerService(), onNotificationRemoved()");
        // Each removal also sends a start request while the flag is false, and super then hands
        // the event on to the one-argument overload below.
        initializeService();
        super.onNotificationRemoved(sbn, rankingMap);
    }

    /**
     * Only logs details of the removed notification; it neither calls initializeService nor calls
     * super.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Logger.logDebug("MyNotificationListenerService(), onNotificationRemoved()");
        Logger.logDebug("onNotificationRemoved(), contentIntent: " + sbn.getNotification().contentIntent);
        Logger.logDebug("onNotificationRemoved(), toString: " + sbn.getNotification().toString());
        Logger.logDebug("onNotificationRemoved(), getPackageName: " + sbn.getPackageName());
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Logger.logDebug("MyNotificationListenerService(), onRebind()");
    }

    @Override
    public void onSilentStatusBarIconsVisibilityChanged(boolean silentStatusBarIconsVisible) {
        Logger.logDebug("MyNotificationListenerService(), onSilentStatusBarIconsVisibilityChanged()");
        super.onSilentStatusBarIconsVisibilityChanged(silentStatusBarIconsVisible);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("MyNotificationListenerService(), onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.logDebug("MyNotificationListenerService(), onTaskRemoved()");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.logDebug("MyNotificationListenerService(), onTrimMemory()");
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logDebug("MyNotificationListenerService(), onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Logger.logDebug("MyNotificationListenerService(), unbindService()");
        // Cleared before unbinding so that a following initializeService call can start NewService
        // again.
        serviceStarted = false;
        super.unbindService(conn);
    }
}
