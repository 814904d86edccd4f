/*
 * Static methods called from Lua through Cocos2dxLuaJavaBridge, covering sharing, feedback and
 * user-info reports, event tracking, store rating, rewarded video ads, a network check and a
 * nickname prompt. Nearly all of them read the one shared activity held by a weak reference, so
 * setActivity must run first. Asynchronous results reach Lua as integer function ids: a caller
 * retains a nonzero id, and callBackLua later invokes it with a string on the GL thread and
 * releases it. Failures inside most methods are reported to StatService and FlurryAgent instead of
 * being thrown back to Lua.
 */
package com.callenia.chhota.utils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.b.f;
import com.facebook.e;
import com.facebook.h;
import com.facebook.j;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.c_2;
import com.callenia.chhota.manager.ReportManager;
import com.callenia.chhota.entity.CommonApiJson;
import com.callenia.chhota.entity.ShareConfig;
import com.flurry.android.FlurryAgent;
import com.google.gson.reflect.TypeToken;
import com.nemoka.chhotabheem.R;
import com.tencent.stat.StatService;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class LuaJHelper {
    /**
     * Inclusive bounds on the trimmed nickname, measured with String.length, so 2 and 8 characters
     * pass while 1 or 9 fail.
     */
    public static final int NICK_LEN_MIN = 2;
    public static final int NICK_LEN_MAX = 8;

    /**
     * Held weakly so this static field does not keep a finished activity alive; getActivity then
     * returns null once the activity has been collected.
     */
    private static WeakReference<Cocos2dxActivity> mWRActivity;
    public static Cocos2dxActivity getActivity() {
        return mWRActivity.get();
    }
    public static void setActivity(Cocos2dxActivity activity) {
        // Clearing affects only the old reference object, not the activity it pointed to; the new
        // reference then replaces it.
        if(mWRActivity != null && mWRActivity.get() != null)
            mWRActivity.clear();
        mWRActivity = new WeakReference<>(activity);
    }
    /**
     * Builds link content from the ReportManager share config, then hands it to a c_2 built on the
     * activity; the Lua callback receives "0", "1" or "2" depending on which of the three
     * overridden methods the library calls.
     */
    public static void share(final int callback) {
        final Cocos2dxActivity activity = getActivity();
        try {
            final ShareConfig sc = ReportManager.getInstance(activity).shareConfig;
            ShareLinkContent.a_2 builder = new ShareLinkContent.a_2();
            builder.e = sc.getDescription();
            builder.f = sc.getTitle();
            builder.g = Uri.parse(sc.getImgUrl());
            builder.a = Uri.parse(sc.getContentUrl());
            ShareLinkContent content = new ShareLinkContent(builder, (byte) 0);
            // Zero means the Lua side wants no result; a nonzero id is retained so it stays valid
            // until callBackLua releases it.
            if (callback != 0)
                Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
            final c_2 shareDialog = new c_2(activity);
            // Only an AppActivity exposes the manager the result callback is registered with; for
            // any other activity the content is still passed to b with no result callback
            // attached.
            if (activity instanceof AppActivity) {
                e callbackManager = ((AppActivity) activity).callbackManager;
                h<com.facebook.share.a_2.a_3> shareCallback = new h<com.facebook.share.a_2.a_3>() {
                    @Override
                    public void a() {
                        callBackLua(callback, "0");
                    }

                    @Override
                    public void c() {
                        callBackLua(callback, "1");
                    }

                    @Override
                    public void b() {
                        callBackLua(callback, "2");
                    }
                };
                // A manager of any other type throws j, which the catch below reports, so the
                // content is never passed to b in that case.
                if (!(callbackManager instanceof f)) {
                    throw new j("Unexpected CallbackManager, please use the provided Factory.");
                }
                shareDialog.a((f) callbackManager, shareCallback);
            }
            shareDialog.b(content);
        } catch (Exception e) {
            StatService.reportException(activity, e);
            FlurryAgent.onError(null, null, e);
        }
    }

    public static void exitGame() {
        try {
            final Cocos2dxActivity activity = getActivity();
            activity.finish();
            // finish runs first and the process is ended on the main looper 2222 ms later, giving
            // the activity that time to go through its finishing steps before System.exit.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 2222);
        } catch (Exception e) {
        }
    }

    /**
     * Parses strParams as a flat JSON object of string pairs and forwards it to ReportManager; a
     * null strParams yields a null map, and JSON left over after the object makes fromJson throw,
     * which the outer catch reports.
     */
    public static void reportFeedback(String strParams, final int callback) {
        final Cocos2dxActivity activity = mWRActivity.get();
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> params = GsonUtils.fromJson(strParams, type);
            if (callback != 0)
                Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
            ReportManager.getInstance(activity)
                    .reportFeedback(params, new ReportManager.ResultCallback<CommonApiJson>() {
                        @Override
                        public void onResult(int code, CommonApiJson json) {
                            try {
                                if(callback != 0) {
                                    // Success is "1" only when a response arrived and its code is
                                    // 0; a null response or code 3 both give "0".
                                    callBackLua(callback, json != null && json.getCode() == 0 ? "1" : "0");
                                }
                            } catch (Exception e) {
                                StatService.reportException(activity, e);
                                FlurryAgent.onError(null, null, e);
                            }
                        }
                    });
        } catch (Exception e) {
            StatService.reportException(activity, e);
            FlurryAgent.onError(null, null, e);
        }
    }
    /**
     * Same parsing as reportFeedback, but the report is sent from the UI thread and no result is
     * passed back to Lua.
     */
    public static void reportUserInfo(String strParams) {
        final Cocos2dxActivity activity = mWRActivity.get();
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            final Map<String, String> params = GsonUtils.fromJson(strParams, type);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReportManager.getInstance(activity)
                            .reportUserInfo(params, null);
                }
            });
        }  catch (Exception e) {
            StatService.reportException(activity, e);
            FlurryAgent.onError(null, null, e);
        }
    }
    /**
     * Logs the event and, when a callback id is given, answers it with the default "Success"
     * message.
     */
    public static void trackEvent(String eventName, int callback) {
        try {
            trackKVEvent(eventName);
            if(callback != 0)
                callBackLua(callback);
        } catch (Exception e) {
            StatService.reportException(getActivity(), e);
            FlurryAgent.onError(null, null, e);
        }
    }
    public static void trackKVEvent(String eventName) {
        try {
            Cocos2dxActivity activity = getActivity();
            // The same shared ReportManager params go to both services; Properties rejects null
            // keys or values, so such an entry throws and is reported to Flurry only.
            Map<String,String> params = ReportManager.getInstance(activity).params;
            FlurryAgent.logEvent(eventName, params);
            Properties properties = new Properties();
            properties.putAll(params);
            StatService.trackCustomKVEvent(activity, eventName, properties);
        } catch (Exception e) {
            FlurryAgent.onError(null, null, e);
        }
    }
    
    public static void openMarket() {
        Cocos2dxActivity activity = getActivity();
        try {
            LuaJHelper.openAppRating(activity);
        } catch (Exception e) {
            StatService.reportException(activity, e);
            FlurryAgent.onError(null, null, e);
        }
    }
    /**
     * Prefers the Play Store app by pinning the market intent to its component; when no resolved
     * activity belongs to that package, the browser URL built from the same package name is opened
     * instead.
     */
    public static void openAppRating(Context context) {
        String appId = context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        boolean marketFound = false;

        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        // The first matching entry wins, and the loop stops there so startActivity is called once.
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if ("com.android.vending".equals(otherApp.activityInfo.applicationInfo.packageName)) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it doesn't open in the stack of your activity
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rateIntent.setComponent(componentName);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                context.startActivity(rateIntent);
                marketFound = true;
                break;
            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            context.startActivity(webIntent);
        }
    }

    /**
     * Per-play ad state, reset before each play and written by the listener: played and
     * completed-view from onVideoView, call-to-action click from onAdEnd.
     */
    private static boolean mAdPlayed;
    private static boolean mAdFinishViewed;
    private static boolean mAdWasCallToActionClicked;
    public static void playVideoAd(final int callback) {
        final Cocos2dxActivity currentActivity = LuaJHelper.getActivity();
        try {
            LuaJHelper.trackKVEvent("playAd");
            if (callback != 0)
                Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
            // Reset before the listener is installed so flags from an earlier ad do not carry into
            // this one.
            mAdFinishViewed = mAdWasCallToActionClicked = mAdPlayed = false;
            VunglePub.getInstance().setEventListeners(new EventListener() {
                @Override
                public void onAdEnd(boolean wasCallToActionClicked) {
                    mAdWasCallToActionClicked = wasCallToActionClicked;
                    // "1" is sent whenever the ad ends, whether or not the view was completed; the
                    // completion detail stays in the flags.
                    LuaJHelper.callBackLua(callback, "1");
                }

                @Override
                public void onAdStart() {
                }

                @Override
                public void onAdUnavailable(String reason) {
                    // An unavailable ad clears the play flags and answers Lua with "0"; onAdEnd
                    // and onAdUnavailable are the only listener paths that invoke and release the
                    // callback.
                    mAdFinishViewed = mAdPlayed = false;
                    LuaJHelper.callBackLua(callback, "0");
                    try {
                        Cocos2dxActivity activity = LuaJHelper.getActivity();
                        // Copied so adding "reason" does not change the shared ReportManager map
                        // used by later events.
                        Map<String,String> params = new HashMap<>(ReportManager.getInstance(activity).params);
                        params.put("reason", reason);
                        FlurryAgent.logEvent("onAdUnavailable", params);
                        Properties properties = new Properties();
                        properties.putAll(params);
                        StatService.trackCustomKVEvent(activity, "onAdUnavailable", properties);
                    } catch (Exception e) {
                        StatService.reportException(currentActivity, e);
                        FlurryAgent.onError(null, null, e);
                    }
                }

                @Override
                public void onAdPlayableChanged(boolean isAdPlayable) {
                }

                @Override
                public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                    mAdPlayed = true;
                    mAdFinishViewed = isCompletedView;
                }
            });

            VunglePub.getInstance().playAd();
        } catch (Exception e) {
            StatService.reportException(currentActivity, e);
            FlurryAgent.onError(null, null, e);
        }
    }
    public static void callBackLua(int callback) {
        callBackLua(callback,"Success");
    }
    /**
     * Runs on the GL thread so the Lua function executes where the Cocos2d-x engine runs; the id
     * is released right after the call, so each retained id can be answered once.
     */
    public static void callBackLua(final int callback, final String message) {
        final Cocos2dxActivity activity = getActivity();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, message);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
            }
        });
    }
    
    /**
     * True only when the active network is Wi-Fi or Ethernet, so mobile data or no active network
     * returns false.
     */
    public static boolean isConnected() {
        Cocos2dxActivity activity = getActivity();
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                final List<Integer> typeList = new ArrayList<Integer>();
                typeList.add(ConnectivityManager.TYPE_WIFI);
                try {
                    // Read by reflection so platforms without TYPE_ETHERNET still work, leaving
                    // Wi-Fi as the only accepted type.
                    typeList.add(ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null));
                } catch (NoSuchFieldException e) {
                    // TYPE_ETHERNET is skipped when the platform does not declare it
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return activeNetworkInfo != null
                        && typeList.contains(activeNetworkInfo.getType());
            }
        } catch (RuntimeException e) {
            StatService.reportException(activity, e);
            FlurryAgent.onError(null, null, e);
        }
        return false;
    }
    /**
     * Shows a text-entry dialog on the UI thread; invalid input shows a toast and reopens the
     * dialog by calling register again, so the callback only ever receives an accepted nickname.
     */
    public static void register(final int callback) {
        final Cocos2dxActivity activity = getActivity();
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final EditText text = new EditText(activity);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.dialog_register_title)
                            .setView(text)
                            .setPositiveButton(R.string.dialog_register_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Trimmed before checking, so "  Ab  " becomes "Ab" with
                                    // length 2 and is accepted, while "   " becomes empty and
                                    // takes the first branch.
                                    String nick = text.getText().toString().trim();
                                    if (TextUtils.isEmpty(nick)) {
                                        Toast.makeText(activity, R.string.toast_nick_empty, Toast.LENGTH_LONG).show();
                                        register(callback);
                                        return;
                                    } else if (nick.length() < LuaJHelper.NICK_LEN_MIN || nick.length() > NICK_LEN_MAX) {
                                        Toast.makeText(activity, activity.getString(R.string.toast_nick_len_limit, LuaJHelper.NICK_LEN_MIN, LuaJHelper.NICK_LEN_MAX), Toast.LENGTH_SHORT).show();
                                        register(callback);
                                        return;
                                    }
                                    registerCallback(callback, nick);
                                }
                            });
                    builder.show();
                }
            });
        } catch (Exception e) {
            StatService.reportException(activity, e);
            FlurryAgent.onError(null, null, e);
        }
    }

    /**
     * The accepted nickname itself is the message passed to the Lua callback.
     */
    private static void registerCallback(final int callback, final String nick) {
        callBackLua(callback, nick);
    }
}
