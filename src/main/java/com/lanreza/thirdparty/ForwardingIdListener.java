package com.lanreza.thirdparty;

import com.onesignal.o;

//passes the one signal id to the application
final class ForwardingIdListener implements o.b_2 {

    /**
     * Keeps the application so the OneSignal id can be handed back to it.
     */
    final NemoBaseApplication outer;

    ForwardingIdListener(NemoBaseApplication app) {
        outer = app;
    }

    @Override
    public final void a(String userId) {
        // Passes the id through unchanged, including null.
        outer.onOneSignalIdReady(userId);
    }
}
