// Stand-in for the native GPU renderer of the try-on library (CLGPUImage): it renders nothing;
// it only keeps the switches the library sets on it.
package com.torletro.clgpuimage;

public final class GpuImageRenderer {
    public static volatile boolean developerMode;

    private GpuImageRenderer() {}
}
