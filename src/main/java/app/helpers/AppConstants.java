/*
 * Holds app-wide values as public static fields that any class can read and reassign, plus two
 * lists of strings filled once when the class is first loaded. None of the fields is final, so a
 * write from one place changes the value every other reader sees for the rest of the process, and
 * nothing here saves it. The class is abstract with no instance members, so it is only used
 * through its statics.
 */
package app.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for app constants values
 */
public abstract class AppConstants {

    public static String appPackageName = "com.app.floatingapptimer.com";
    public static String vendingPackageName = "com.android.vending";

    /**
     * Raw list with no type argument; the static block fills it with a mix of full package names
     * and short lowercase words.
     */
    public static List allowedApps = new ArrayList();

    /**
     * Raw list filled the same way, ending with two short words after the full package names.
     */
    public static List socialMediaApps = new ArrayList();

    public static boolean firstLaunch = true;

    public static boolean adsShown = false;

    public static int maxFreeBlocks = 4;
    public static int maxFreeAppsPerDay = 2;

    public static boolean blockingActive = false;
    public static int counter = 0;

    public static int warningMinutes = 5;
    public static int reminderCount = 1;
    public static int snoozeCount = 1;

    public static int maxSessionMinutes = 5;
    public static int dailyLimitMinutes = 10;
    public static int minSessionMinutes = 1;
    public static int longSessionMinutes = 20;
    public static int minBlockMinutes = 5;

    public static int autoUnpauseHours = 4;
    public static int refreshIntervalMinutes = 5;

    public static int freeSlotCount = 5;
    public static int hoursToShow = 12;
    public static int historyDays = 8;
    public static int weekStartDay = 7;
    public static int timezoneOffsetMinutes = -5;
    public static int daysBack = -5;
    public static int hourHeightPx = 48;
    public static int minutesPerHour = 60;
    public static int minBarValue = 5;
    public static int maxBarValue = 10;

    public static int dayHoursMax = 24;
    public static int dayHoursWindow = 24;

    public static int graceSeconds = 20;

    public static int lockTimeoutSeconds = 30;
    public static int ratingPromptCount = 15;
    public static int adFrequencyMinutes = 30;
    public static int animationDurationSeconds = 8;
    public static int retryCount = 3;
    public static boolean notificationsEnabled = false;
    public static boolean premiumUnlocked = false;

    static {

        // Runs once at class initialization, before any reader can reach the lists; add() accepts
        // repeats, so an entry added twice would appear twice.
        allowedApps.add("com.google.android.apps.maps");
        allowedApps.add("com.waze");
        allowedApps.add("us.zoom.videomeetings");
        allowedApps.add("com.Slack");
        allowedApps.add("com.facebook.orca");
        allowedApps.add("com.whatsapp");

        allowedApps.add("camera");
        allowedApps.add("clock");
        allowedApps.add("photos");
        allowedApps.add("fit");
        allowedApps.add("fitness");
        allowedApps.add("ebay");
        allowedApps.add("amazon");
        allowedApps.add("mcdonalds");
        allowedApps.add("chrome");

        allowedApps.add("sms");
        allowedApps.add("message");
        allowedApps.add("phone");


        socialMediaApps.add("com.facebook.katana");
        socialMediaApps.add("com.instagram.android");
        socialMediaApps.add("com.zhiliaoapp.musically");
        socialMediaApps.add("com.snapchat.android");
        socialMediaApps.add("com.twitter.android");

        socialMediaApps.add("com.instagram.barcelona"); //threads

        socialMediaApps.add("com.google.android.youtube"); //youtube

        socialMediaApps.add("reddit");
        socialMediaApps.add("ninegag");
    }
}
