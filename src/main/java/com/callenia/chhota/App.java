/*
 * Starts the app's device reporting and resends it when identifiers arrive. On creation it gets
 * the shared ReportManager, clears its static flag, and calls binding and share-config sync, which
 * do nothing until both the device id and the push id are non-empty. When either id arrives later
 * through the base application's callbacks, it is put into the manager's request parameters and
 * saved to preferences. If the ids were incomplete just before, binding and sync are run again.
 */
package com.callenia.chhota;

import android.text.TextUtils;

import com.callenia.chhota.manager.ReportManager;
import com.flurry.android.FlurryAgent;
import com.lanreza.thirdparty.NemoBaseApplication;

public class App extends NemoBaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        ReportManager manager = ReportManager.getInstance(this);
        ReportManager.resetState();
        manager.bindDevice();
        manager.syncShareConfig();
    }

    @Override
    public final void onDeviceIdReady(String deviceId) {
        ReportManager manager = ReportManager.getInstance(this);
        // A device id of "0" is treated like a missing one, so it is neither stored nor used to
        // trigger binding.
        if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
            // report and sync first time
            boolean lastIsError = manager.isBindingIncomplete();
            manager.params.put("mid", deviceId);
            if (lastIsError) {
                manager.bindDevice();
                manager.syncShareConfig();
            }
            // Saved under the key ReportManager reads in its constructor, so the next launch
            // starts with this id.
            manager.savePreference("_____MID____", deviceId);
        }
        // Runs even for an empty or "0" id.
        FlurryAgent.setUserId(deviceId);
    }

    @Override
    public final void onOneSignalIdReady(String oneSignalId) {
        ReportManager manager =
                ReportManager.getInstance(this);

        if (!TextUtils.isEmpty(oneSignalId)) {
            // report and sync first time
            boolean lastIsError = manager.isBindingIncomplete();
            manager.params.put("osglid", oneSignalId);

            if (lastIsError) {
                manager.bindDevice();
                manager.syncShareConfig();
            }
            manager.savePreference("_____ONESIGNALID____", oneSignalId);
        }
    }
}
