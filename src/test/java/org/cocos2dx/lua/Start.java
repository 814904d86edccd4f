package org.cocos2dx.lua;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start, as its host does it: the backend stand-in, then App (Robolectric makes it from the manifest)
 * and the game's activity; prints the app's log and what the backend received. Run by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * There is no assertion; this run only shows the start.
     */
    @Test
    public void start() throws Exception {
        final BackendServer backend = Host.backend();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        // Waits for the binding, the session and the saved share config; the result is ignored, so
        // a timeout still prints.
        Host.idleUntil(() -> !backend.devices.isEmpty() && backend.requests.stream()
                .anyMatch(r -> r.path.equals("/v1/device/session/")) && prefs.contains("____SHARE_CONFIG____"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Exceptions are printed by their toString only, without a stack trace.
            System.out.println("log " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
        }
        System.out.println("backend devices: " + backend.devices);
        System.out.println("backend requests: " + backend.requests);
        System.out.println("app preferences: " + prefs.getAll());
    }
}
