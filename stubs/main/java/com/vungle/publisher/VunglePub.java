/* Stand-in for the Vungle ads SDK: plays a pretend ad when there is a connected network (tag "Vungle"). */
package com.vungle.publisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private static final int AD_MILLIS = 15000;
    private final AdConfig globalAdConfig = new AdConfig();
    private Context context;
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        Log.i("Vungle", "init " + appId);
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    /**
     * Unlike the Vungle SDK, which shows a video ad, this stub shows nothing; on the main thread
     * each listener gets a full 15-second view, or onAdUnavailable when uninitialized or offline.
     */
    public void playAd() {
        final EventListener[] targets = listeners;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String reason = unavailableReason();
                Log.i("Vungle", reason == null ? "ad played" : "ad unavailable: " + reason);
                for (EventListener listener : targets) {
                    if (reason != null) {
                        listener.onAdUnavailable(reason);
                        continue;
                    }
                    listener.onAdStart();
                    listener.onVideoView(true, AD_MILLIS, AD_MILLIS);
                    listener.onAdEnd(false);
                }
            }
        });
    }

    private String unavailableReason() {
        if (context == null) {
            return "not initialized";
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : "no network";
    }
}
