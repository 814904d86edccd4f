/* Stand-in for the Tencent device id ("MID") SDK: a random id, kept in preferences (tag "MID"). */
package com.tencent.a.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class c_2 {
    private static final String KEY = "mid";

    public static void a() {
    }

    /** The device's id, or "0" while there is none. */
    public static String a(Context context) {
        return prefs(context).getString(KEY, "0");
    }

    /** Makes the id when there is none and hands it to the callback on the main thread. */
    public static void a(Context context, final a_2 callback) {
        String id = a(context);
        if ("0".equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY, id).apply();
        }
        Log.i("MID", "id " + id);
        final String mid = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(mid);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tencent_mid", Context.MODE_PRIVATE);
    }
}
