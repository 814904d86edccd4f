/* Stand-in for the Facebook SDK's callback manager: hands each activity result to the callback registered under its request code. */
package com.facebook.b;

import android.app.Activity;
import android.content.Intent;

import com.facebook.e;
import com.facebook.h;

import java.util.HashMap;
import java.util.Map;

public final class f implements e {
    private final Map<Integer, h<?>> callbacks = new HashMap<>();

    public void a(int requestCode, h<?> callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        h<?> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.c();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.a();
        } else {
            callback.b();
        }
        return true;
    }
}
