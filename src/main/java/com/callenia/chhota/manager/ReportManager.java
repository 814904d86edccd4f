/*
 * Keeps one process-wide map of device and app parameters and sends it, signed, to the backend
 * through Retrofit and RxJava. The constructor fills the map from device utilities, app info and
 * saved preferences. It also loads the saved share config or builds a default from string
 * resources. Each request copies the shared map, adds its own fields and an "auth" signature
 * computed over that copy, then runs on the IO scheduler through executeRequest. That method
 * passes the HTTP code and body to a callback and reports errors to two analytics services.
 * Binding and config sync run only once both the device id and the push id are non-empty.
 */
package com.callenia.chhota.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.callenia.chhota.entity.CommonApiJson;
import com.callenia.chhota.entity.JsonBaseImpl;
import com.callenia.chhota.entity.ShareConfig;
import com.callenia.chhota.protocol.ApiService;
import com.callenia.chhota.utils.GsonUtils;
import com.callenia.chhota.utils.RequestSigner;
import com.flurry.android.FlurryAgent;
import com.lanreza.thirdparty.NemoBaseApplication;
import com.nemoka.chhotabheem.R;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import support.lib.core.common.util.app.info.AppInfo;
import support.lib.core.common.util.device.DeviceMetrics;
import support.lib.core.common.util.device.DeviceUtils;

public final class ReportManager {

    /**
     * 回调.
     *
     * @param <T> 数据类型.
     */
    public interface ResultCallback<T> {
        /**
         * Called on the IO thread that ran the request, since no observeOn is applied.
         */
        void onResult(int code, T data);
    }

    private static boolean pendingReset;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ReportManager sInstance;

    private static final byte[] instanceLock = new byte[0];

    private final String midKey = "_____MID____";
    private final String oneSignalIdKey = "_____ONESIGNALID____";
    private final String shareConfigKey = "____SHARE_CONFIG____";

    private final String appKey = "YOUR_APP_KEY";
    private final String emptyValue="";

    public final Context appContext;
    public final Map<String, String> params;
    private final SharedPreferences prefs;

    /**
     * Replaced on an IO thread when a config sync succeeds; otherwise holds the saved or default
     * config.
     */
    public ShareConfig shareConfig;

    /**
     * API Interface.
     */
    final ApiService apiService;

    /**
     * Only the first caller's context is used to build the instance; later context arguments are
     * ignored.
     */
    public static ReportManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (instanceLock) {
                if (sInstance == null) {
                    sInstance = new ReportManager(context);
                }
            }
        }
        return sInstance;
    }

    private ReportManager(Context context) {
        // The application context is kept, so the process-wide instance does not retain an
        // activity passed in first.
        appContext = context.getApplicationContext();
        params = new HashMap<>();
        params.put("appkey", appKey);
        params.put("mac", DeviceUtils.getMac(appContext));
        params.put("imei", DeviceUtils.getImei(appContext));
        params.put("imsi", DeviceUtils.getImsi(appContext));
        params.put("", "1.00");
        params.put("", "100");
        params.put("", String.valueOf(DeviceMetrics.current()));
        params.put("", DeviceUtils.getDeviceInfo());
        params.put("", AppInfo.getVersionName(appContext));
        params.put("", String.valueOf(AppInfo.getVersionCode(appContext)));
        params.put("dd", DeviceUtils.getDeviceDetail());
        params.put("", DeviceUtils.getDeviceName());
        params.put("", String.valueOf(NemoBaseApplication.getInstance().channel));

        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing key yields the empty default, which selects the resource-based config below.
        final String shareConfigJson = prefs.getString(shareConfigKey, emptyValue);
        if (!TextUtils.isEmpty(shareConfigJson)) {
            shareConfig = GsonUtils.fromJson(shareConfigJson, ShareConfig.class);
        } else {
            shareConfig = new ShareConfig(appContext.getString(R.string.share_title),
                    appContext.getString(R.string.share_description),
                    appContext.getString(R.string.share_content_url, appContext.getPackageName()),
                    appContext.getString(R.string.share_img_url));
        }

        // A saved device id wins; otherwise the value from com.tencent.a.b.c_2.a is used.
        params.put("mid", prefs.getString(midKey, com.tencent.a.b.c_2.a(appContext)));
        // Empty until a push id is saved, which keeps isBindingIncomplete true and blocks binding
        // and sync.
        params.put("osglid", prefs.getString(oneSignalIdKey, emptyValue));

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The Gson converter parses response bodies, and the RxJava adapter lets ApiService
        // methods return Observable.
        apiService = new Retrofit.Builder()
                .baseUrl(ApiService.API_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    public final void savePreference(String key, String value) {
        // apply() writes to disk in the background, but the new value is visible to later reads at
        // once.
        prefs.edit().putString(key, value).apply();
    }

    public static void resetState() {
        pendingReset = false;
    }

    /**
     * 执行网络请求.
     *
     * @param context  Context.
     * @param executor 异步请求.
     * @param callback 回调.
     * @param <T>      数据类型.
     */
    public final <T> void executeRequest(final Context context,
                                         Callable<Observable<Response<T>>> executor,
                                         final ResultCallback<T> callback) {
        // call() runs inside the try, so an exception while building the Observable is reported to
        // analytics instead of reaching the caller. Errors during the request go to onError.
        try {
            executor.call()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Response<T>>() {
                        @Override
                        public final void onNext(Response<T> response) {
                            // The callback may be null, as in bindDevice. Retrofit gives a null
                            // body for a non-2xx status, so callbacks can receive data == null.
                            if (callback != null) {
                                callback.onResult(response.code(),
                                        response.body());
                            }
                        }

                        @Override
                        public final void onCompleted() {
                        }

                        @Override
                        public final void onError(Throwable t) {
                            // No retry and no callback: a failed request reaches the caller only
                            // as analytics reports.
                            StatService.reportException(appContext, t);
                            FlurryAgent.onError(null, null, t);
                        }
                    });
        } catch (Exception e) {
            StatService.reportException(context, e);
            FlurryAgent.onError(null, null, e);
        }
    }

    /**
     * The shared parameters are copied, so per-request fields never leak into them, and same-named
     * fields override shared values. Example: shared {appkey, mid, osglid, ...} plus {content:
     * "hi"} gives one map with content added. "auth" is then computed over that map and added
     * after signing, so it is not part of the signed data.
     */
    private Map<String, String> signedParams(Map<String, String> fields) {
        final Map<String, String> requestParams = new HashMap<>(params);
        requestParams.putAll(fields);
        requestParams.put("auth", RequestSigner.sign(emptyValue, requestParams));
        return requestParams;
    }

    /**
     * Feedback, user info and session reports follow the same path: sign the fields, wrap the call
     * in a request class, and run it through executeRequest.
     */
    public final void reportFeedback(Map<String, String> fields, ResultCallback<CommonApiJson> callback) {
        executeRequest(appContext, new FeedbackRequest(this, signedParams(fields)), callback);
    }

    public final void reportUserInfo(Map<String, String> fields, ResultCallback<CommonApiJson> callback) {
        executeRequest(appContext, new UserInfoRequest(this, signedParams(fields)), callback);
    }

    public final void reportSession(Map<String, String> fields, ResultCallback<CommonApiJson> callback) {
        executeRequest(appContext, new SessionRequest(this, signedParams(fields)), callback);
    }

    /**
     * Not read-only: each call refreshes "mid" from com.tencent.a.b.c_2.a unless that returns "0".
     * Returns true if either id is empty. Example: mid "123" and osglid "" gives true.
     */
    public final boolean isBindingIncomplete() {
        final String mid = com.tencent.a.b.c_2.a(appContext);
        if (!"0".equals(mid)) {
            params.put("mid", mid);
        }
        return TextUtils.isEmpty(params.get("mid")) || TextUtils.isEmpty(params.get("osglid"));
    }

    public final void bindDevice() {
        if (!isBindingIncomplete()) {
            // Copied at call time, so later changes to params do not alter the request already
            // queued.
            final Map<String, String> requestParams = new HashMap<>(params);
            requestParams.put("auth", RequestSigner.sign(emptyValue, requestParams));
            // Sent with a null callback; the response is ignored and only errors are reported.
            executeRequest(appContext, new Callable<Observable<Response<CommonApiJson>>>() {
                @Override
                public final Observable<Response<CommonApiJson>> call() throws Exception {
                    return apiService.bindAndReportUpdateBinding(requestParams);
                }
            }, null);
        }
    }

    public final void syncShareConfig() {
        if (!isBindingIncomplete()) {
            final Map<String, String> requestParams = new HashMap<>(params);
            // Added before signing so the signature covers the package name.
            requestParams.put("pkg_name", appContext.getPackageName());
            requestParams.put("auth", RequestSigner.sign(emptyValue, requestParams));
            executeRequest(appContext, new Callable<Observable<Response<JsonBaseImpl<ShareConfig>>>>() {
                @Override
                public final Observable<Response<JsonBaseImpl<ShareConfig>>> call() throws Exception {
                    return apiService.syncConfig(requestParams);
                }
            }, new ResultCallback<JsonBaseImpl<ShareConfig>>() {
                @Override
                public final void onResult(int code, JsonBaseImpl<ShareConfig> data) {
                    try {
                        // Only a result code of 0 with non-null data replaces the config; any
                        // other reply keeps the current one.
                        if (data.getCode() == 0 && data.getData() != null) {
                            shareConfig = data.getData();
                            // Saved as JSON under the key the constructor reads, so the synced
                            // config survives restarts.
                            savePreference(shareConfigKey, GsonUtils.toJson(shareConfig));
                        }
                    } catch (Exception e) {
                        StatService.reportException(appContext, e);
                        FlurryAgent.onError(null, null, e);
                    }
                }
            });
        }
    }

    /**
     * Each request class pairs the manager with an already signed map. call() runs only when
     * executeRequest invokes it inside its try.
     */
    public static final class FeedbackRequest implements Callable<Observable<Response<CommonApiJson>>> {

        final ReportManager manager;
        final Map params;

        public FeedbackRequest(ReportManager reportmanager, Map map) {
            manager = reportmanager;
            params = map;
        }

        @Override
        public final Observable<Response<CommonApiJson>> call() throws Exception {
            return manager.apiService.reportFeedback(params);
        }
    }

    public static final class UserInfoRequest implements Callable<Observable<Response<CommonApiJson>>> {

        final ReportManager manager;
        final Map params;

        public UserInfoRequest(ReportManager reportmanager, Map map) {
            manager = reportmanager;
            params = map;
        }

        @Override
        public final Observable<Response<CommonApiJson>> call() throws Exception {
            return manager.apiService.reportUserInfo(params);
        }
    }

    public static final class SessionRequest implements Callable<Observable<Response<CommonApiJson>>> {

        final ReportManager manager;
        final Map params;

        public SessionRequest(ReportManager reportmanager, Map map) {
            manager = reportmanager;
            params = map;
        }

        @Override
        public final Observable<Response<CommonApiJson>> call() throws Exception {
            return manager.apiService.reportSession(params);
        }
    }
}
