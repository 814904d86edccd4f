/* Stand-in for the Tencent stats SDK's settings: keeps what it is given. */
package com.tencent.stat;

public final class e {
    public static boolean debug;
    public static String channel;

    public static void c() {
    }

    public static void a(boolean enabled) {
        debug = enabled;
    }

    public static void z() {
    }

    public static void p() {
    }

    public static void r() {
    }

    public static void d(String installChannel) {
        channel = installChannel;
    }
}
