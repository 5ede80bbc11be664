/*
 * Reads device facts for display or reporting: the maker and model, the OS release, the current
 * Wi-Fi IPv4 address, and the screen width in pixels.
 */
package app.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

public class DeviceInfo {

    public static String getDeviceName() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getIpAddress2(Context context) {
        // The application context is used to get the Wi-Fi service, so the manager does not keep a
        // reference to an Activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();

        // The int holds the address lowest byte first, so byte 0 is printed first. For example,
        // 0x0100A8C0 prints as 192.168.0.1.
        String ipString = String.format(
                "%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));

        return ipString;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Width in physical pixels for the current configuration, so it changes when the device
        // rotates.
        return outMetrics.widthPixels;
    }
}
