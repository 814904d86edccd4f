/*
 * Base application that, at process start, stores itself as the static instance and reads the
 * channel number. It then starts a series of third-party SDKs in a fixed order. Subclasses receive
 * two ids through abstract callbacks. onDeviceIdReady is fed by the device-id request, which falls
 * back to a computed id on error or null. onOneSignalIdReady is fed through ForwardingIdListener.
 * The channel is read before the Tencent block because that block passes it on.
 */
package com.lanreza.thirdparty;

import android.app.Application;
import android.util.Log;

import com.facebook.m;
import com.flurry.android.FlurryAgent;
import com.onesignal.o;
import com.tencent.a.b.a_2;
import com.tencent.a.b.c_2;
import com.tencent.stat.StatService;
import com.tencent.stat.e;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

public abstract class NemoBaseApplication extends Application {
    /**
     * Null until onCreate runs, which sets it for the process.
     */
    private static NemoBaseApplication instance = null;
    public int channel = 0;

    // 单例
    public static NemoBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance already returns this object to anything the SDK setup below
        // calls back into.
        instance = this;

        // 渠道号
        channel = ChannelReader.readChannel(this, ".nemoka");

        Log.d("INIT", "CHN:" + channel);

        c.a.a.a_2.a(new c.a.a.a.a_2());

        //腾讯统计
        // Each SDK block has its own try so one failing init does not skip the ones after it;
        // errors go to both the Tencent and Flurry reporters.
        try {
            e.c();
            e.a(true);
            e.z();
            e.p();
            e.r();
            // The channel read above goes in as its decimal string, e.g. 7 becomes "7".
            e.d(String.valueOf(channel));
            StatService.startStatService(this, "YOUR_TENCENT_STAT_APP_KEY", "2.1.0");
        }catch (Exception e) {
            StatService.reportException(getApplicationContext(), e);
            FlurryAgent.onError(null, null, e);
        }

        //device id
        c_2.a();
        c_2.a(this, new a_2() {
            @Override
            public final void a(Object id) {
                // A null id falls back to c_2.a(this), so a success call still delivers a
                // non-missing path to onDeviceIdReady.
                String deviceId = null;
                if (id == null)
                    deviceId = c_2.a(NemoBaseApplication.this);
                else
                    deviceId = id.toString();

                onDeviceIdReady(deviceId);
            }

            @Override
            public final void a(int code, String message) {
                // The fallback id is delivered before reporting, so subclasses get an id even when
                // the request fails; the message is wrapped in a Throwable only so it can be
                // reported.
                onDeviceIdReady(c_2.a(NemoBaseApplication.this));

                try {
                    Throwable t = new Throwable(message);
                    StatService.reportException(NemoBaseApplication.this, t);
                    FlurryAgent.onError(null, null, t);
                }catch (Exception e) {FlurryAgent.onError(null, null, e);}
            }
        });

        //one signal
        try {
            o.a_2 builder = o.a(this);
            builder.b = new OneSignalNoOpListener();
            o.a(builder);
            // Registers the forwarder that relays the received id to onOneSignalIdReady.
            o.a(new ForwardingIdListener(this));
            o.i();
            o.g();
            o.f();
            o.h();
        }catch (Exception e) {
            StatService.reportException(getApplicationContext(), e);
            FlurryAgent.onError(null, null, e);
        }

        //flurry
        try {
            FlurryAgent.setLogEnabled(false);
            FlurryAgent.setReportLocation(true);
            FlurryAgent.setPulseEnabled(true);
            FlurryAgent.setCaptureUncaughtExceptions(false);
            FlurryAgent.setLogLevel(Log.VERBOSE);
            // Logging is disabled again after setLogLevel, so it ends up off whatever level was
            // set.
            FlurryAgent.setLogEnabled(false);
            FlurryAgent.setLogEvents(true);

            // Init Flurry
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        }catch (Exception e) {
            StatService.reportException(getApplicationContext(), e);
            FlurryAgent.onError(null, null, e);
        }

        //vungle
        try {
            final VunglePub vunglePub = VunglePub.getInstance();
            vunglePub.init(this, "YOUR_VUNGLE_APP_ID");
            // The global config is fetched only after init and then adjusted in place.
            AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
            globalAdConfig.setImmersiveMode(true);
            globalAdConfig.setSoundEnabled(true);
        }catch (Exception e) {
            StatService.reportException(getApplicationContext(), e);
            FlurryAgent.onError(null, null, e);
        }

        //facebook sdk
        m.a(this);
    }

    /**
     * Receives either the requested id or the c_2.a fallback, from either callback path.
     */
    public abstract void onDeviceIdReady(final String deviceId);
    /**
     * Receives the id relayed by ForwardingIdListener.
     */
    public abstract void onOneSignalIdReady(final String oneSignalId);
}
