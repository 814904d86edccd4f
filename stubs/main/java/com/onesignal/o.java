/* Stand-in for the OneSignal push SDK: a random push id, kept in preferences (tag "OneSignal"). */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class o {
    /** The builder. */
    public static final class a_2 {
        final Context context;
        public d b;

        a_2(Context context) {
            this.context = context;
        }
    }

    /** Hears of the push id. */
    public interface b_2 {
        void a(String userId);
    }

    /** Hears of opened notifications. */
    public interface d {
    }

    private static String id;
    private static b_2 waiting;

    public static a_2 a(Context context) {
        return new a_2(context.getApplicationContext());
    }

    /** Starts: makes the push id when there is none. */
    public static void a(a_2 builder) {
        SharedPreferences prefs = builder.context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        Log.i("OneSignal", "id " + id);
        if (waiting != null) {
            post(waiting);
            waiting = null;
        }
    }

    /** Hands the id to the listener on the main thread once it exists. */
    public static void a(b_2 listener) {
        if (id == null) {
            waiting = listener;
        } else {
            post(listener);
        }
    }

    private static void post(final b_2 listener) {
        final String userId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(userId);
            }
        });
    }

    public static void f() {
    }

    public static void g() {
    }

    public static void h() {
    }

    public static void i() {
    }
}
