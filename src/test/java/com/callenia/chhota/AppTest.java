/*
 * Checks the first start: before the activity exists nothing is bound and the share title comes
 * from string resources; after it starts, the device is registered with the backend, and the
 * backend's share title replaces the default and is saved to preferences.
 */
package com.callenia.chhota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import backend.BackendServer;

import com.callenia.chhota.manager.ReportManager;
import com.nemoka.chhotabheem.R;

import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start; alone in its class, as it needs a first start of the process. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startBindsDeviceOnceBothIdsArriveAndKeepsBackendShareText() throws Exception {
        // Called before anything else, so every request the app makes goes to the one backend
        // server shared in this JVM.
        final BackendServer backend = Host.backend();
        App app = (App) RuntimeEnvironment.getApplication();
        final ReportManager manager = ReportManager.getInstance(app);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // before the ids arrive: nothing bound, the share text from the string resources
        assertTrue(manager.isBindingIncomplete());
        assertTrue(backend.requests.isEmpty());
        assertEquals(app.getString(R.string.share_title), manager.shareConfig.getTitle());

        Robolectric.buildActivity(AppActivity.class).setup();
        String title = backend.shareConfigs.get(app.getPackageName()).get("title");
        // idleUntil runs the main looper repeatedly for up to 10 seconds so posted id callbacks
        // and answers get handled; it returns false on timeout, failing the assertion.
        assertTrue(Host.idleUntil(() -> !backend.devices.isEmpty() && title.equals(manager.shareConfig.getTitle())));

        // "0" is the default when no MID is stored, so any other value shows one was saved.
        String mid = prefs.getString("_____MID____", "0");
        assertFalse("0".equals(mid));
        Map<String, String> device = backend.devices.get(mid);
        // The device record must carry the same OneSignal id the app stored, under osglid.
        assertEquals(prefs.getString("_____ONESIGNALID____", null), device.get("osglid"));
        assertFalse(device.get("auth").isEmpty());
        assertTrue(Host.idleUntil(() -> prefs.getString("____SHARE_CONFIG____", "").contains(title)));
    }
}
