/* Stand-in for the Facebook SDK's start (tag "Facebook"). */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class m {
    public static Context context;

    public static void a(Context applicationContext) {
        context = applicationContext;
        Log.i("Facebook", "init " + applicationContext.getPackageName());
    }
}
