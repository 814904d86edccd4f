/* Stand-in for the Flurry analytics SDK: keeps its settings and logs what the analytics service would receive (tag "Flurry"). */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "Flurry";
    public static boolean logEnabled;
    public static boolean reportLocation;
    public static boolean pulseEnabled;
    public static boolean captureUncaughtExceptions;
    public static int logLevel;
    public static boolean logEvents;
    public static String apiKey;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setReportLocation(boolean report) {
        reportLocation = report;
    }

    public static void setPulseEnabled(boolean enabled) {
        pulseEnabled = enabled;
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        captureUncaughtExceptions = capture;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogEvents(boolean enabled) {
        logEvents = enabled;
    }

    public static void init(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "init " + key);
    }

    /**
     * Logs every event whatever the settings above; the real agent sends events to Flurry's
     * servers, and its setLogEnabled governs its own logging.
     */
    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void onError(String errorId, String message, Throwable error) {
        Log.e(TAG, "error " + errorId + " " + message, error);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }
}
