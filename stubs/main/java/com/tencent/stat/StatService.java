/* Stand-in for the Tencent stats service's error report: hands on to k. */
package com.tencent.stat;

import android.content.Context;

public final class StatService {
    public static void reportException(Context context, Throwable error) {
        k.b(context, error);
    }
}
