/* Replacement for the device helper: reads Android's Wi-Fi and telephony services and Build; "" where refused or absent. */
package support.lib.core.common.util.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceUtils {
    public static String getMac(Context context) {
        try {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null ? "" : orEmpty(info.getMacAddress());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            return orEmpty(telephony(context).getImei());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceDetail() {
        return Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE + " Android " + Build.VERSION.RELEASE
                + " API " + Build.VERSION.SDK_INT;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
