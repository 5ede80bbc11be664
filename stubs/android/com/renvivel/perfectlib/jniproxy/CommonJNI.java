// Stand-in for the native entry points of the try-on library's renderer (the vendor's SWIG/JNI
// library, which the project does not have). It renders and copies no pixels: a "buffer" is a
// handle with the size and pixel format it was given, so the Java wrappers (CImageBuffer) can run
// their own bookkeeping. Pixel operations report failure (false).
package com.renvivel.perfectlib.jniproxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CommonJNI {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, long[]> BUFFERS = new ConcurrentHashMap<>();

    // Buffer fields: width, height, bytes per pixel, pixel format, access mode.
    private static final int W = 0, H = 1, BPP = 2, FORMAT = 3, ACCESS = 4;

    private static long[] buffer(long handle) {
        final long[] b = BUFFERS.get(handle);
        return b != null ? b : new long[5];
    }

    public static boolean RuntimeHelper_Is64Bit() {
        return System.getProperty("os.arch", "").contains("64");
    }

    public static long new_CImageBuffer__SWIG_0(int format) {
        final long handle = NEXT_HANDLE.getAndIncrement();
        final long[] b = new long[5];
        b[FORMAT] = format;
        BUFFERS.put(handle, b);
        return handle;
    }

    public static long new_CImageBuffer__SWIG_1() {
        return new_CImageBuffer__SWIG_0(0);
    }

    public static boolean CImageBuffer_SwapColorChannel__SWIG_1(long a, CImageBuffer a_, long b, CImageBuffer b_) {
        return false;
    }

    public static boolean CImageBuffer_CopyImageBufferToImageBuffer__SWIG_0(long a, CImageBuffer a_, long b, CImageBuffer b_, long roi, UIImageROI roi_) {
        return false;
    }

    public static boolean CImageBuffer_SwapColorChannel__SWIG_0(long a, CImageBuffer a_) {
        return false;
    }

    public static boolean CImageBuffer_ConvertColorDepth(long a, CImageBuffer a_, long b, CImageBuffer b_) {
        return false;
    }

    public static void CImageBuffer_SetAccessMode(long a, CImageBuffer a_, int mode) {
        buffer(a)[ACCESS] = mode;
    }

    public static void CImageBuffer_SetPixelFormat(long a, CImageBuffer a_, int format) {
        buffer(a)[FORMAT] = format;
    }

    public static boolean CImageBuffer_CreateBuffer(long a, CImageBuffer a_, long width, long height, long bytesPerPixel) {
        final long[] b = BUFFERS.get(a);
        if (b == null || width <= 0 || height <= 0 || bytesPerPixel <= 0) {
            return false;
        }
        b[W] = width;
        b[H] = height;
        b[BPP] = bytesPerPixel;
        return true;
    }

    public static boolean CImageBuffer_AttachAndroidBitmap(long a, CImageBuffer a_, Object bitmap) {
        return false;
    }

    public static boolean CImageBuffer_DumpToFile(long a, CImageBuffer a_, String path) {
        return false;
    }

    public static void CImageBuffer_Destroy(long a, CImageBuffer a_) {
        final long[] b = BUFFERS.get(a);
        if (b != null) {
            b[W] = b[H] = b[BPP] = 0;
        }
    }

    public static boolean CImageBuffer_DetachAndroidBitmap(long a, CImageBuffer a_) {
        return false;
    }

    public static boolean CImageBuffer_ClearAlphaChannel(long a, CImageBuffer a_) {
        return false;
    }

    public static long CImageBuffer_GetWidth(long a, CImageBuffer a_) {
        return buffer(a)[W];
    }

    public static long CImageBuffer_GetHeight(long a, CImageBuffer a_) {
        return buffer(a)[H];
    }

    public static long CImageBuffer_GetBytesPerPixel(long a, CImageBuffer a_) {
        return buffer(a)[BPP];
    }

    public static long CImageBuffer_GetLength(long a, CImageBuffer a_) {
        final long[] b = buffer(a);
        return b[W] * b[H] * b[BPP];
    }

    public static int CImageBuffer_GetPixelFormat(long a, CImageBuffer a_) {
        return (int) buffer(a)[FORMAT];
    }

    public static void delete_CImageBuffer(long a) {
        BUFFERS.remove(a);
    }

    public static void delete_RuntimeHelper(long a) {
    }

    public static void delete_UIImageROI(long a) {
    }
}
