/*
 * Drives LuaJHelper's static entry points against a fresh AppActivity and checks the answer each
 * Lua function gets, read by Host.luaGot from the LuaBridge log, as well as what reached the
 * backend, the analytics logs, started intents and dialogs. Package manager and connectivity
 * shadows decide each case: which apps take an intent and which network is active. The helpers
 * fill in the nick dialog, search logs by tag, and build installed activities and connected
 * networks.
 */
package com.callenia.chhota.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.callenia.chhota.manager.ReportManager;
import com.nemoka.chhotabheem.R;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The Lua side's calls, made as the engine's bridge makes them. */
@RunWith(RobolectricTestRunner.class)
public class LuaJHelperTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        // Starting the backend before the activity makes the app's requests go to it; the returned
        // server is not needed here.
        Host.backend();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void reportFeedbackTellsLuaWhetherBackendTookIt() throws Exception {
        // The int names the Lua function that gets the answer: a feedback with content gets "1"
        // and one with only an empty mid gets "0", as asserted below.
        LuaJHelper.reportFeedback("{\"content\":\"too hard\",\"contact\":\"me@example.com\"}", 4);
        LuaJHelper.reportFeedback("{\"mid\":\"\"}", 5);
        assertTrue(Host.idleUntil(() -> Host.luaGot(4) != null && Host.luaGot(5) != null));
        assertEquals("1", Host.luaGot(4));
        assertEquals("0", Host.luaGot(5));
        // anyMatch is used because other requests to the same path may already be recorded on the
        // shared backend.
        assertTrue(Host.received("/v1/user/feedback/").stream().anyMatch(r -> "too hard".equals(r.fields.get("content"))
                && "me@example.com".equals(r.fields.get("contact"))));
    }

    @Test
    public void reportUserInfoReachesBackend() throws Exception {
        LuaJHelper.reportUserInfo("{\"nick\":\"Raju\",\"level\":\"3\"}");
        assertTrue(Host.idleUntil(() -> Host.received("/v1/user/info/update/").stream()
                .anyMatch(r -> "Raju".equals(r.fields.get("nick")) && "3".equals(r.fields.get("level")))));
    }

    @Test
    public void shareTellsLuaSharedOrCancelled() {
        // Registering one activity for a plain-text ACTION_SEND lets the share sheet start;
        // without it, as in share(8) below, Lua gets "2".
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), resolveInfo("com.example.chat"));
        LuaJHelper.share(6);
        ShadowActivity.IntentForResult sheet = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent is a chooser; the send intent sits in its EXTRA_INTENT extra, and its
        // text must include the share config's content URL.
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(ReportManager.getInstance(activity).shareConfig.getContentUrl()));
        // The result goes through AppActivity.onActivityResult to callbackManager, so RESULT_OK
        // gives "1" here and RESULT_CANCELED gives "0" below.
        shadowOf(activity).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        assertEquals("1", Host.luaGot(6));

        LuaJHelper.share(7);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("0", Host.luaGot(7));
    }

    @Test
    public void shareWithNothingToTakeItFails() {
        // No activity takes the send intent, so the share fails at once and Lua gets "2" with no
        // result round trip.
        LuaJHelper.share(8);
        assertEquals("2", Host.luaGot(8));
    }

    @Test
    public void registerGivesLuaTheNick() {
        LuaJHelper.register(9);
        enterNick("Raju");
        assertEquals("Raju", Host.luaGot(9));
    }

    @Test
    public void registerRefusesEmptyAndOutOfRangeNicks() {
        LuaJHelper.register(10);
        // A blank nick brings a toast and a new dialog, so each later step reads the newest dialog
        // rather than the first.
        AlertDialog first = enterNick("  ");
        assertEquals(activity.getString(R.string.toast_nick_empty), ShadowToast.getTextOfLatestToast());
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());

        // "Chhotaraju" has 10 characters, outside the 2 to 8 range given to the length toast, so
        // it is refused too and Lua gets nothing.
        AlertDialog second = enterNick("Chhotaraju");
        assertEquals(activity.getString(R.string.toast_nick_len_limit, 2, 8), ShadowToast.getTextOfLatestToast());
        assertNotSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(Host.luaGot(10));
    }

    @Test
    public void trackEventReachesAnalyticsWithDeviceFields() {
        LuaJHelper.trackEvent("level_up", 11);
        // Both analytics logs must name the event and carry ReportManager's mid as mid=value
        // within the printed map.
        String mid = "mid=" + ReportManager.getInstance(activity).params.get("mid");
        assertTrue(logged("Flurry", "event level_up {") && logged("Flurry", mid));
        assertTrue(logged("TencentStat", "event level_up {") && logged("TencentStat", mid));
        assertEquals("Success", Host.luaGot(11));
    }

    @Test
    public void playVideoAdTellsLuaWhenAdEnds() {
        LuaJHelper.playVideoAd(12);
        // Idling the main looper runs whatever playVideoAd posted, so the answer arrives before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", Host.luaGot(12));
    }

    @Test
    public void playVideoAdWithoutNetworkTellsLuaAndLogsReason() {
        // A null active network means no connection, so Lua gets "0" and Flurry logs
        // onAdUnavailable with reason no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LuaJHelper.playVideoAd(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", Host.luaGot(13));
        assertTrue(logged("Flurry", "event onAdUnavailable {") && logged("Flurry", "reason=no network"));
    }

    @Test
    public void openMarketUsesPlayStoreApp() {
        // With the Play Store package resolving the market URI, openMarket targets that package
        // explicitly.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), resolveInfo("com.android.vending"));
        LuaJHelper.openMarket();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", market.getComponent().getPackageName());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }

    @Test
    public void openMarketWithoutPlayStoreOpensWebPage() {
        // Nothing takes the market URI here, so the https Play Store web address is opened
        // instead.
        LuaJHelper.openMarket();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void isConnectedOnWifiOnly() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network counts as not connected; only the wifi type gives true.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertTrue(LuaJHelper.isConnected());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        assertFalse(LuaJHelper.isConnected());
    }

    @Test
    public void exitGameFinishesThenEndsProcess() {
        LuaJHelper.exitGame();
        assertTrue(activity.isFinishing());
        // uptimeMillis read after exitGame still matches because the looper clock only moves when
        // idled; the next task is due 2222 ms later.
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 2222), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Types the nick into the latest dialog's EditText, taps the positive button and idles the
     * looper so toasts and any new dialog appear; returns the dialog it used.
     */
    private AlertDialog enterNick(String nick) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Fills the fields the package manager shadow needs to resolve an intent to the given package,
     * with activity name packageName.Main.
     */
    private static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /**
     * A NetworkInfo of the given type, subtype 0, both connected and available.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
