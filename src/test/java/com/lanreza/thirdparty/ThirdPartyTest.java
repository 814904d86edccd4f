/*
 * Checks that the channel is read at start-up and cached in default preferences under l3yn45, that
 * a missing or non-numeric entry gives 0 and caches nothing, and that PushOpenReceiver is
 * registered from the manifest and takes a broadcast.
 */
package com.lanreza.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void channelComesFromApkEntryAndIsCached() {
        // 100 is the channel expected from the APK entry, and the same value must already sit in
        // preferences.
        assertEquals(100, NemoBaseApplication.getInstance().channel);
        assertEquals(100, prefs.getInt("l3yn45", -1));
    }

    @Test
    public void missingOrNonNumericChannelGivesZeroUncached() {
        // The key is removed first because the app's start has already cached a channel there.
        prefs.edit().remove("l3yn45").commit();
        assertEquals(0, ChannelReader.readChannel(app, ".none"));
        assertEquals(0, ChannelReader.readChannel(app, "Manifest.xml"));
        assertFalse(prefs.contains("l3yn45"));
    }

    @Test
    public void pushOpenReceiverTakesBroadcastFromManifest() {
        Intent open = new Intent().setComponent(new ComponentName(app, PushOpenReceiver.class));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof PushOpenReceiver));
        app.sendBroadcast(open);
        // No assertion follows: the test passes if delivering the broadcast on the main looper
        // throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
