/*
 * Writes messages to the Android log under the tag "Logger" and keeps named plain-text logs as
 * strings in app preferences. Only logDebug also passes the message to LogRecorder, so the
 * prefixed helpers and logElapsed are recorded too, while logFormatted, logWarning and logError
 * reach only the system log.
 */
package app.helpers;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import app.ui.AppPreferences;

public abstract class Logger {

    public static void logWithClass(Class clazz, String message) {

        logDebug(clazz + ", " + message);
    }

    public static void logDebug(String message) {

        LogRecorder.record(message);
        Log.d("Logger", message);
    }
    public static void logFormatted(String format, Object... args) {
        String message = String.format(format, args); // 格式化
        Log.d("Logger", message); // 输出日志
    }

    public static void logWarning(String message) {

        Log.w("Logger", message);
    }

    public static void logError(String message) {

        Log.e("Logger", message);
    }

    /**
     * start must be a System.nanoTime() reading; one taken 2,500,000 ns earlier logs the message
     * followed by "millis: 2".
     */
    public static void logElapsed(String message, long start) {
        long elapsed = System.nanoTime() - start;
        Logger.logDebug(message + "millis: " + TimeUnit.NANOSECONDS.toMillis(elapsed));
    }

    public static void logCreatingUserAndSaving(String message) {

        logDebug("testCreatingUserAndSaving, " + message);
    }

    public static void logLimitLeaking(String message) {

        logDebug("testLimitLeaking, " + message);
    }

    public static void logCantStop(String message) {

        logDebug("testCantStop, " + message);
    }

    public static void resetLogFile (String name, Context context) {
        AppPreferences.setStringValue(name, context, "");
    }

    /**
     * Each append rewrites the whole stored string with a newline before the message, so after
     * resetLogFile the stored text starts with a newline.
     */
    public static void appendToLogFile(String name, String message, Context context) {
        String existing = AppPreferences.getStringValue(name, context);
        AppPreferences.setStringValue(name, context, existing + "\n" + message);
    }

}
