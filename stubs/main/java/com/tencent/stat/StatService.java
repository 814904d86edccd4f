/* Stand-in for the Tencent stats service: logs what the service would receive (tag "TencentStat"). */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public final class StatService {
    private static final String TAG = "TencentStat";

    public static void startStatService(Context context, String appKey, String version) {
        Log.i(TAG, "start " + appKey + " " + version);
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "event " + event + " " + properties);
    }

    public static void reportException(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }
}
