/*
 * Broadcast receiver whose onReceive ignores its context and intent, so broadcasts it gets have no
 * effect.
 */
package com.lanreza.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushOpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
