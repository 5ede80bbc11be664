/*
 * True when the device reports at least one supported 64-bit ABI.
 */
package device;

import android.os.Build;

public final class DeviceInfo {
    private DeviceInfo() {}

    public static boolean is64Bit() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
