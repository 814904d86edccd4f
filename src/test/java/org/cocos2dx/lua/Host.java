package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** The host's part for the start and the tests: the backend stand-in and the main looper. */
public final class Host {
    private static BackendServer backend;

    /** The backend stand-in, started once in this JVM (port: -Dbackend.port, else a free one), the app pointed at it. */
    public static synchronized BackendServer backend() {
        try {
            if (backend == null) {
                // The share file path is relative, so it resolves against the working directory.
                backend = new BackendServer(Integer.getInteger("backend.port", 0), new File("stubs/share-config.json")).point();
            }
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Lets the main looper run, as the device would, until the condition holds; 10 s at most. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before the first check too, so work already posted counts.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // This is tested after the condition, so the final idle past the deadline still gets
            // checked.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The pause lets other threads, such as those carrying replies, post to the looper.
            Thread.sleep(20);
        }
    }

    /** The requests that reached the backend under that path. */
    public static List<BackendServer.Record> received(String path) {
        // The path must match exactly, trailing slash included.
        return backend().requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** The last string that the Lua function got through the bridge, or null. */
    public static String luaGot(int function) {
        String prefix = "function " + function + " got ";
        // Only the last matching log line counts, so a later reply to the same number wins.
        return ShadowLog.getLogsForTag("LuaBridge").stream().filter(item -> item.msg.startsWith(prefix))
                .reduce((first, second) -> second).map(item -> item.msg.substring(prefix.length())).orElse(null);
    }
}
