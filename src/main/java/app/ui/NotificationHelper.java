/*
 * Builds and posts the app's notifications: goal, block, long-session, app-limit, sleep-score,
 * ongoing usage, permission, promotion, free-trial and report. The text alerts and the ongoing
 * usage notification go through postNotification. On Android O and later it first creates the
 * needed channel, then defaults the tap action to ReadingsListActivity, and posts under id 543
 * when ongoing or 544 otherwise. The permission, promotion, free-trial and report methods build
 * their own notifications but also post on channel "4565" under id 544, so any of them replaces
 * the previous non-ongoing notification. drawableToBitmap turns icons into the bitmaps the
 * builders and layouts need.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.app.floatingapptimer.com.NewOnboardingFreeTrialActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.ReportNotificationAppsData;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import app.analytics.AnalyticsEvents;
import app.helpers.TimeFormatter;
import database.InstalledAppsHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class NotificationHelper {
    /**
     * User-visible channel names. The matching channel ids are "4565" and "4566", as used in the
     * create methods below.
     */
    private static String PRODUCTIVITY_CHANNEL = "Productivity";
    private static String DAILY_USAGE_CHANNEL = "Daily usage";
    /**
     * Extra keys put on the launch intents below. The report, promotion, permission, free-trial
     * and sleep-score notifications each set their own key to true, while the ongoing notification
     * puts the promotion and permission keys as false.
     */
    public static String EXTRA_DAY_REPORT = "day_report_intent";
    public static String EXTRA_WEEK_REPORT = "week_report_intent";
    public static String EXTRA_PROMOTION = "promotion_notification";
    public static String EXTRA_PERMISSION = "permission_notification";
    public static String EXTRA_BAD_SESSIONS = "intent_bad_sessions_notification";
    public static String EXTRA_FREE_TRIAL = "free_trial_limbo_clicked";
    public static String EXTRA_SLEEP_SCORE = "sleep_score_daily_job_notif_pressed";

    /**
     * The header shows the goal name and target. The text shows today's total with a cross mark
     * once the total reaches or passes the goal, and a check mark while it is below. For example,
     * a goal of 3600 s with a total of 3600 s gives the cross.
     */
    public static void showDailyGoalNotification(Context context, String goalName, long totalTimeTodaySeconds, long goalTimeSeconds) {
        String formattedGoalTime = TimeFormatter.formatSecondsHm(goalTimeSeconds);
        String formattedTotalTime = TimeFormatter.formatSecondsHm(totalTimeTodaySeconds);
        String header = goalName + context.getString(R.string.colon_space) + formattedGoalTime + " " + "⭐";
        String text = context.getString(R.string.today_cap) + context.getString(R.string.colon_space) + formattedTotalTime + (goalTimeSeconds <= totalTimeTodaySeconds ? " ❌" : " ✅");
        postNotification(context, header, text, BitmapFactory.decodeResource(context.getResources(), R.drawable.star_png), false, null);
    }

    public static void showPausedBlockages(Context context) {
        String header = context.getString(R.string.paused_blockages);
        String text = context.getString(R.string.are_you_ready_to_be_productive_again);
        postNotification(context, header, text, BitmapFactory.decodeResource(context.getResources(), R.drawable.feedback_reaction_sad), false, null);
    }

    /**
     * Both block alerts pass no bitmap, so postNotification falls back to the round app icon.
     */
    public static void showBlockUnpaused(Context context, String text) {
        postNotification(context, context.getString(R.string.block_unpaused), text, null, false, null);
    }

    public static void showBlockAutoUnpaused(Context context, String text) {
        postNotification(context, context.getString(R.string.block_auto_unpaused), text, null, false, null);
    }
    /**
     * Shared poster for the text notifications. isOngoing decides every difference: silent channel
     * "4566", default priority, non-dismissable and id 543, versus channel "4565", high priority
     * and id 544. Because the ids are fixed, a new call replaces the previous notification of the
     * same kind rather than adding one. It returns the built notification so callers can keep
     * working with it.
     */
    private static Notification postNotification(Context context, String header, String text, Bitmap iconBitmap, boolean isOngoing, PendingIntent notificationIntent) {
        // Channels exist only from Android O on. Creating a channel whose id already exists does
        // not duplicate it, so this runs before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isOngoing) {
                createSilentChannel(context);
            } else {
                createDefaultChannel(context);
            }
        }

        // With no caller intent, tapping opens ReadingsListActivity as a fresh task. This uses
        // request code 0 and the same component and action as the ongoing notification's intent,
        // so both resolve to one PendingIntent. FLAG_UPDATE_CURRENT then leaves it holding the
        // extras of whichever intent was built last.
        if (notificationIntent == null) {
            Intent intent = new Intent(context, ReadingsListActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            // Android 12 and later require a mutability flag on every PendingIntent.
            // FLAG_IMMUTABLE exists from API 23, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
            }

            notificationIntent = PendingIntent.getActivity(context, 0, intent, intentFlag);
        }

        // The later setPriority call overrides the first, and setChannelId overrides the id given
        // to the builder. Priority and setSound only matter before Android O; from O on, the
        // channel's importance and sound apply.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "4565").setSmallIcon(R.drawable.notification_app_icon).setContentTitle(header).setPriority(NotificationCompat.PRIORITY_LOW).setAutoCancel(true).setContentText(text).setOngoing(isOngoing).setPriority(isOngoing ? NotificationCompat.PRIORITY_DEFAULT : NotificationCompat.PRIORITY_HIGH).setChannelId(isOngoing ? "4566" : "4565").setContentIntent(notificationIntent).setSound(null);

        if (iconBitmap != null) {
            builder.setLargeIcon(iconBitmap);
        } else {
            builder.setLargeIcon(drawableToBitmap(context.getDrawable(R.drawable.app_icon_round), context));
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(isOngoing ? 543 : 544, notification);
        return notification;
    }

    /**
     * Plain alert with the round app icon and the default tap action to ReadingsListActivity.
     */
    public static void showSimpleNotification(Context context, String header, String text) {
        postNotification(context, header, text, null, false, null);
    }

    public static void showLongSessionNotification(Context context, long durationMinutes, boolean isLongSession) {
        String time = TimeFormatter.formatMinutesAsHm(durationMinutes);
        String header = context.getString(R.string.long_sessions_detected);
        String text = time + " " + "📈" + " " + context.getString(R.string.non_stop_session_notification_text);
        postNotification(context, header, text, null, false, null);
    }

    /**
     * The header is the app's label. The text is the TimeFormatter result for the limit and
     * duration plus a space, with the same escaped symbol pair on both sides.
     */
    public static void showAppLimitWarning(InstalledAppData appData, Context context, long limitMinutes, long durationMinutes, boolean isAppLimit) {
        String time = TimeFormatter.formatHoursMinutes(limitMinutes, durationMinutes) + context.getResources().getString(R.string.space);
        String header = appData.getAppLabel();
        String text = "\u26a0\ufe0f" + " " + time + context.getString(R.string.on_this_app_today) + " " + "\u26a0\ufe0f";
        postNotification(context, header, text, null, false, null);
    }

    /**
     * Posts the ongoing usage notification and discards the returned instance.
     */
    public static void showOngoingNotification(UsageStatsUpdateForNotification updateForNotification, Context context) {
        buildOngoingNotification(updateForNotification, context);
    }

    /**
     * The actual posting happens inside buildCurrentAppNotification. FLAG_NO_CLEAR is then added
     * to the returned object, so a caller that keeps this instance gets it marked as not
     * clearable.
     */
    public static Notification buildOngoingNotification(UsageStatsUpdateForNotification updateForNotification, Context context) {
        Notification notification = buildCurrentAppNotification(updateForNotification, context);
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * The title comes from buildTitle. The notification is posted as ongoing, so it uses the
     * silent channel "4566" and id 543.
     */
    private static Notification buildCurrentAppNotification(UsageStatsUpdateForNotification updateForNotification, Context context) {
        String title = buildTitle(updateForNotification, context);
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.service_notification_current_app);
        String contentText = "";
        // The text takes the form "label - current session | today total" only when an update with
        // a current app icon exists. A null update or a null icon leaves it empty, so only the
        // title shows.
        if (updateForNotification != null && updateForNotification.getCurrentAppIcon() != null) {
            notificationLayout.setViewVisibility(R.id.iconA, View.VISIBLE);
            notificationLayout.setViewVisibility(R.id.timeA, View.VISIBLE);
            notificationLayout.setViewVisibility(R.id.sessionTimeTv, View.VISIBLE);
            String contentTextA = updateForNotification.getInstalledAppData().getAppLabel() + " - " + TimeFormatter.formatCurrentSession(context, updateForNotification.getLatestSessionForApp());
            String contentTextB = formatTodayTotal(context, updateForNotification.getCurrentAppSeconds());
            contentText = contentTextA + " | " + contentTextB;
        }
        Intent notificationIntent = new Intent(context, ReadingsListActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Both keys are present and false here, unlike the permission and promotion intents, which
        // set their own key to true.
        notificationIntent.putExtra(EXTRA_PROMOTION, false);
        notificationIntent.putExtra(EXTRA_PERMISSION, false);

        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with the same component and action as postNotification's default intent,
        // so both map to one PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, intentFlag);
        return postNotification(context, title, contentText, null, true, intent);
    }

    /**
     * Package-private, so it can be reached from other app.ui classes. A null update selects the
     * fixed monitoring message instead of a day total.
     */
    static String buildTitle(UsageStatsUpdateForNotification updateForNotification, Context context) {
        String title;
        if (updateForNotification == null) {
            title = context.getResources().getString(R.string.we_are_minitoring_your_phone_usage);
        } else {
            title = "📱" + context.getResources().getString(R.string.space) + TimeFormatter.formatSecondsHm(updateForNotification.getDayTotalSeconds());
        }

        return title;
    }

    /**
     * Produces the "today" label, a colon and a space, then the seconds formatted by
     * TimeFormatter.formatSecondsHm. The caller passes the current app's seconds, not the day's
     * total.
     */
    static String formatTodayTotal(Context context, long currentAppSeconds) {
        return context.getString(R.string.today_cap) + ": " + TimeFormatter.formatSecondsHm(currentAppSeconds);
    }

    /**
     * Logs the analytics event first, then posts a custom-layout warning under id 544 on channel
     * "4565", replacing any other non-ongoing notification. Request code 2 keeps its
     * PendingIntent, which carries the permission extra as true, apart from the other
     * ReadingsListActivity intents.
     */
    public static void showPermissionNotification(Context context) {
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PERMISSION_NOTIFICATION_FIRED, context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel(context);
        }

        Intent intent = new Intent(context, ReadingsListActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_PERMISSION, true);
        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, intentFlag);

        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.permission_notification_layout);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_warning_red_36dp);
        Bitmap bm = drawableToBitmap(drawable, context);
        notificationLayout.setImageViewBitmap(R.id.image, bm);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "4565").setSmallIcon(R.drawable.notification_app_icon).setContent(notificationLayout).setOngoing(false).setAutoCancel(true).setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH).setChannelId("4565").setSound(null);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(544, mBuilder.build());
    }

    /**
     * Posts a big-picture promotion that uses the same title and summary text in both collapsed
     * and expanded form. Request code 1 keeps its PendingIntent, which carries the promotion
     * extra, apart from the other ReadingsListActivity intents.
     */
    public static void showPromotionNotification(Context context) {
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PROMOTION_NOTIFICATION_FIRED, context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel(context);
        }

        Intent intent = new Intent(context, ReadingsListActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_PROMOTION, true);

        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, intentFlag);

        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.promotion_large_image_e);
        Bitmap largeIconBitmap = drawableToBitmap(drawable, context);

        // In this chain, visibility 1 is VISIBILITY_PUBLIC, which shows full content on the lock
        // screen. Priority 1 is PRIORITY_HIGH, which only matters before Android O.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "4565")
                .setSmallIcon(R.drawable.notification_app_icon)
                .setStyle(new
                        NotificationCompat.BigPictureStyle().bigPicture(largeIconBitmap)
                        .setBigContentTitle(context.getString(R.string.limited_time_offer))
                        .setSummaryText(context.getString(R.string.for_2_days_all_features_are_40_cheaper)))
                .setOngoing(false)
                .setContentTitle(context.getString(R.string.limited_time_offer))
                .setContentText(context.getString(R.string.for_2_days_all_features_are_40_cheaper))
                .setAutoCancel(true)
                .setLargeIcon(drawableToBitmap(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.saving_fifty_percent), context))
                .setVisibility(1)
                .setContentIntent(pendingIntent)
                .setPriority(1)
                .setChannelId("4565")
                .setSound(null);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(544, mBuilder.build());
    }

    /**
     * Uses the same custom report layout as showReportNotification, but tapping opens
     * NewOnboardingFreeTrialActivity with the free-trial extra. Request code 0 is shared with
     * postNotification's default intent, yet the different component keeps the two PendingIntents
     * separate. Priority 1 is PRIORITY_HIGH.
     */
    public static void showFreeTrialNotification(Context context, ReportNotificationAppsData appsData, UsageStatsUpdateForNotification usageStatsUpdate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel(context);
        }

        Intent intent = new Intent(context, NewOnboardingFreeTrialActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_FREE_TRIAL, true);
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.FREE_TRIAL_LIMBO_NOTIF_FIRED, context);

        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, intentFlag);

        // Because the report layout is reused, the free-trial notification shows the same top apps
        // and session slots.
        RemoteViews notificationLayout = buildDailyReportViews(context, usageStatsUpdate, appsData);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "4565").setSmallIcon(R.drawable.notification_app_icon).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(notificationLayout).setOngoing(false).setAutoCancel(true).setContentIntent(pendingIntent).setPriority(1).setChannelId("4565").setSound(null);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(544, mBuilder.build());
    }

    /**
     * Posts the day or week report. isDay() selects both the analytics event and which extra key
     * is set to true, and the PendingIntent uses request code 3. appsData must not be null, since
     * isDay() is called on it directly.
     */
    public static void showReportNotification(Context context, ReportNotificationAppsData appsData, UsageStatsUpdateForNotification usageStatsUpdate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel(context);
        }

        Intent intent = new Intent(context, ReadingsListActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (appsData.isDay()) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.DAILY_REPORT_FIRED, context);
            intent.putExtra(EXTRA_DAY_REPORT, true);
        } else {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.WEEKLY_REPORT_FIRED, context);
            intent.putExtra(EXTRA_WEEK_REPORT, true);
        }

        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, intent, intentFlag);

        RemoteViews notificationLayout = buildDailyReportViews(context, usageStatsUpdate, appsData);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "4565").setSmallIcon(R.drawable.notification_app_icon).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(notificationLayout).setOngoing(false).setAutoCancel(true).setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH).setChannelId("4565").setSound(null);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(544, mBuilder.build());
    }

    /**
     * Fills the expanded report layout: three apps from appsData with their icons and times, then
     * up to five sessions from getTopSessions(context, 5) in slots A to E.
     */
    private static RemoteViews buildDailyReportViews(Context context, UsageStatsUpdateForNotification usageStatsUpdate, ReportNotificationAppsData appsData) {
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.daily_report_notification_expanded);
        notificationLayout.setImageViewBitmap(R.id.iconA, drawableToBitmap(appsData.getIconA(), context));
        notificationLayout.setImageViewBitmap(R.id.iconB, drawableToBitmap(appsData.getIconB(), context));
        notificationLayout.setImageViewBitmap(R.id.iconC, drawableToBitmap(appsData.getIconC(), context));
        notificationLayout.setTextViewText(R.id.timeA, appsData.getTimeA());
        notificationLayout.setTextViewText(R.id.timeB, appsData.getTimeB());
        notificationLayout.setTextViewText(R.id.timeC, appsData.getTimeC());
        notificationLayout.setTextViewText(R.id.titleTv, appsData.getTitleMessage());

        // A null update hides the sessions title and every slot. Otherwise the title stays and the
        // slots are filled in order.
        if (usageStatsUpdate != null) {
            List<AppSession> topSessions = usageStatsUpdate.getTopSessions(context, 5);
            int topSessionsSize = topSessions.size();
            // Each check shows its slot when there are enough sessions, and otherwise hides that
            // slot and every later one. With 2 sessions, A and B show, and C, D and E are hidden
            // by the third check and again by the fourth and fifth. With 0 sessions all five slots
            // hide but the sessions title stays visible.
            if (topSessionsSize > 0) {
                AppSession appSession = topSessions.get(0);
                notificationLayout.setViewVisibility(R.id.sessionA, View.VISIBLE);
                // A null app icon is accepted here, because drawableToBitmap substitutes a generic
                // icon.
                Drawable sessionAAppDrawable = InstalledAppsHelper.getInstance(context).getInstalledAppData(appSession.getAppPackage()).getAppIcon();
                Bitmap bm = drawableToBitmap(sessionAAppDrawable, context);
                notificationLayout.setImageViewBitmap(R.id.sessionAappIconIv, bm);
                // The duration is in milliseconds and is truncated to whole minutes, e.g. 150,000
                // ms shows as 2 minutes.
                notificationLayout.setTextViewText(R.id.sessionAtimeTv, TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration())));
            } else {
                notificationLayout.setViewVisibility(R.id.sessionA, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionB, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionC, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionD, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionE, View.GONE);
            }

            if (topSessionsSize > 1) {
                AppSession appSession = topSessions.get(1);
                notificationLayout.setViewVisibility(R.id.sessionB, View.VISIBLE);
                Drawable sessionAAppDrawable = InstalledAppsHelper.getInstance(context).getInstalledAppData(appSession.getAppPackage()).getAppIcon();
                Bitmap bm = drawableToBitmap(sessionAAppDrawable, context);
                notificationLayout.setImageViewBitmap(R.id.sessionBappIconIv, bm);
                notificationLayout.setTextViewText(R.id.sessionBtimeTv, TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration())));
            } else {
                notificationLayout.setViewVisibility(R.id.sessionB, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionC, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionD, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionE, View.GONE);
            }

            if (topSessionsSize > 2) {
                AppSession appSession = topSessions.get(2);
                notificationLayout.setViewVisibility(R.id.sessionC, View.VISIBLE);
                Drawable sessionAAppDrawable = InstalledAppsHelper.getInstance(context).getInstalledAppData(appSession.getAppPackage()).getAppIcon();
                Bitmap bm = drawableToBitmap(sessionAAppDrawable, context);
                notificationLayout.setImageViewBitmap(R.id.sessionCappIconIv, bm);
                notificationLayout.setTextViewText(R.id.sessionCtimeTv, TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration())));
            } else {
                notificationLayout.setViewVisibility(R.id.sessionC, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionD, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionE, View.GONE);
            }

            if (topSessionsSize > 3) {
                AppSession appSession = topSessions.get(3);
                notificationLayout.setViewVisibility(R.id.sessionD, View.VISIBLE);
                Drawable sessionAAppDrawable = InstalledAppsHelper.getInstance(context).getInstalledAppData(appSession.getAppPackage()).getAppIcon();
                Bitmap bm = drawableToBitmap(sessionAAppDrawable, context);
                notificationLayout.setImageViewBitmap(R.id.sessionDappIconIv, bm);
                notificationLayout.setTextViewText(R.id.sessionDtimeTv, TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration())));
            } else {
                notificationLayout.setViewVisibility(R.id.sessionD, View.GONE);
                notificationLayout.setViewVisibility(R.id.sessionE, View.GONE);
            }

            if (topSessionsSize > 4) {
                AppSession appSession = topSessions.get(4);
                notificationLayout.setViewVisibility(R.id.sessionE, View.VISIBLE);
                Drawable sessionAAppDrawable = InstalledAppsHelper.getInstance(context).getInstalledAppData(appSession.getAppPackage()).getAppIcon();
                Bitmap bm = drawableToBitmap(sessionAAppDrawable, context);
                notificationLayout.setImageViewBitmap(R.id.sessionEappIconIv, bm);
                notificationLayout.setTextViewText(R.id.sessionEtimeTv, TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration())));
            } else {
                notificationLayout.setViewVisibility(R.id.sessionE, View.GONE);
            }
        } else {
            notificationLayout.setViewVisibility(R.id.sessionsTitleTv, View.GONE);
            notificationLayout.setViewVisibility(R.id.sessionA, View.GONE);
            notificationLayout.setViewVisibility(R.id.sessionB, View.GONE);
            notificationLayout.setViewVisibility(R.id.sessionC, View.GONE);
            notificationLayout.setViewVisibility(R.id.sessionD, View.GONE);
            notificationLayout.setViewVisibility(R.id.sessionE, View.GONE);
        }

        return notificationLayout;
    }

    /**
     * mlSeconds is a duration in milliseconds, and both parts of the header use it as whole
     * minutes, e.g. 27,000,000 ms is 450 minutes. As an int it covers up to about 24.8 days. The
     * PendingIntent, with request code 4 and the sleep-score extra, is passed to postNotification,
     * which then skips its default intent.
     */
    public static void showSleepScoreNotification(int mlSeconds, Context context) {
        String hourMinutes = TimeFormatter.formatMinutesAsHm(TimeUnit.MILLISECONDS.toMinutes(mlSeconds));
        Intent intent = new Intent(context, ReadingsListActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_SLEEP_SCORE, true);

        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 4, intent, intentFlag);

        String header = hourMinutes + " - " + SleepScoreFormatter.scoreText(context, (int) TimeUnit.MILLISECONDS.toMinutes(mlSeconds));
        String text = "\ud83d\udecf" + " " + "\ud83c\udf1c" + " " + context.getResources().getString(R.string.sleep_score);
        postNotification(context, header, text, null, false, pendingIntent);
    }

    /**
     * Returns a Bitmap for any drawable. A null drawable is replaced by a grey fallback icon, and
     * a BitmapDrawable yields its own bitmap. Anything else is drawn onto a new ARGB_8888 bitmap
     * of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.ic_android_grey_24dp);
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size, such as ColorDrawable, report -1. Clamping to 1
        // avoids createBitmap throwing on zero or negative dimensions and yields a 1x1 bitmap.
        if (width <= 0) width = 1;

        int height = drawable.getIntrinsicHeight();
        if (height <= 0) height = 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Bounds must be set before draw; otherwise the drawable paints into its default empty
        // bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Channel "4565" at high importance, used by every non-ongoing notification here. When a
     * channel is created again, Android keeps most of its existing settings. Changes to lights,
     * vibration or importance made here therefore do not reach devices where the channel already
     * exists.
     */
    private static void createDefaultChannel(Context context) {
        NotificationChannel notificationChannel = NotificationChannelFactory.createChannel("4565", PRODUCTIVITY_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setName(PRODUCTIVITY_CHANNEL);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{0});
        (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))).createNotificationChannel(notificationChannel);
    }

    /**
     * Channel "4566" at low importance, with no sound and no badge, used only for the ongoing
     * usage notification.
     */
    private static void createSilentChannel(Context context) {
        NotificationChannel notificationChannel = NotificationChannelFactory.createChannel("4566", DAILY_USAGE_CHANNEL, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(false);
        notificationChannel.setSound(null, null);
        notificationChannel.setName(DAILY_USAGE_CHANNEL);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{0});
        (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))).createNotificationChannel(notificationChannel);
    }
}
