/* Replacement for the device metrics helper: the screen's metrics. */
package support.lib.core.common.util.device;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DeviceMetrics {
    public static String current() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi;
    }
}
