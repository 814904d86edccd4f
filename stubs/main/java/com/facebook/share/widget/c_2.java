/* Stand-in for the Facebook SDK's share dialog: Android's share sheet, its result handed to the registered callback (tag "Facebook"). */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.b.f;
import com.facebook.h;
import com.facebook.share.model.ShareLinkContent;

public final class c_2 {
    private static final int REQUEST_CODE = 0xFB;
    private final Activity activity;
    private h<?> callback;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public void a(f callbackManager, h<?> shareCallback) {
        callback = shareCallback;
        callbackManager.a(REQUEST_CODE, shareCallback);
    }

    public void b(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.f)
                .putExtra(Intent.EXTRA_TEXT, content.f + " " + content.a);
        // This stub fails through b() when no installed app takes plain text; the SDK's share
        // dialog can fall back to a web dialog instead.
        if (activity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            Log.i("Facebook", "nothing takes the share");
            if (callback != null) {
                callback.b();
            }
            return;
        }
        activity.startActivityForResult(Intent.createChooser(send, content.f), REQUEST_CODE);
    }
}
