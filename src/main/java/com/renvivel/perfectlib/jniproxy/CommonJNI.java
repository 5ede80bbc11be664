/*
 * Declares the native entry points behind CImageBuffer, plus a runtime query and destructors for
 * the runtime helper and for UIImageROI objects. Calls on an existing buffer take its raw handle
 * followed by its Java wrapper. Creators return the new handle as a long, and the delete_
 * functions take only the handle. Enum arguments and results cross as plain int codes.
 */
package com.renvivel.perfectlib.jniproxy;

import sh.DyVariableSource;

public class CommonJNI {
    // Native support has to be set up before any of the methods below is called.
    static {
        DyVariableSource.initialize();
    }

    public final static native boolean RuntimeHelper_Is64Bit();

    /**
     * jarg1 is the integer code of a PixelFormat; the _1 variant below takes no format.
     */
    public final static native long new_CImageBuffer__SWIG_0(int jarg1);

    public final static native long new_CImageBuffer__SWIG_1();

    /**
     * Two-buffer form of the channel swap, taking the source and then the destination; the _0 form
     * further down takes a single buffer.
     */
    public final static native boolean CImageBuffer_SwapColorChannel__SWIG_1(long jarg1, CImageBuffer jarg1_, long jarg2, CImageBuffer jarg2_);

    public final static native boolean CImageBuffer_CopyImageBufferToImageBuffer__SWIG_0(long jarg1, CImageBuffer jarg1_, long jarg2, CImageBuffer jarg2_, long jarg3, UIImageROI jarg3_);

    public final static native boolean CImageBuffer_SwapColorChannel__SWIG_0(long jarg1, CImageBuffer jarg1_);

    public final static native boolean CImageBuffer_ConvertColorDepth(long jarg1, CImageBuffer jarg1_, long jarg2, CImageBuffer jarg2_);

    public final static native void CImageBuffer_SetAccessMode(long jarg1, CImageBuffer jarg1_, int jarg2);

    public final static native void CImageBuffer_SetPixelFormat(long jarg1, CImageBuffer jarg1_, int jarg2);

    public final static native boolean CImageBuffer_CreateBuffer(long jarg1, CImageBuffer jarg1_, long jarg2, long jarg3, long jarg4);

    public final static native boolean CImageBuffer_AttachAndroidBitmap(long jarg1, CImageBuffer jarg1_, Object jarg2);

    public final static native boolean CImageBuffer_DumpToFile(long jarg1, CImageBuffer jarg1_, String jarg2);

    public final static native void CImageBuffer_Destroy(long jarg1, CImageBuffer jarg1_);

    public final static native boolean CImageBuffer_DetachAndroidBitmap(long jarg1, CImageBuffer jarg1_);

    public final static native boolean CImageBuffer_ClearAlphaChannel(long jarg1, CImageBuffer jarg1_);

    public final static native long CImageBuffer_GetWidth(long jarg1, CImageBuffer jarg1_);

    public final static native long CImageBuffer_GetHeight(long jarg1, CImageBuffer jarg1_);

    public final static native long CImageBuffer_GetBytesPerPixel(long jarg1, CImageBuffer jarg1_);

    public final static native long CImageBuffer_GetLength(long jarg1, CImageBuffer jarg1_);

    /**
     * Returns the raw format code, which CImageBuffer.getPixelFormat decodes with
     * PixelFormat.fromValue.
     */
    public final static native int CImageBuffer_GetPixelFormat(long jarg1, CImageBuffer jarg1_);

    public final static native void delete_CImageBuffer(long jarg1);

    public final static native void delete_RuntimeHelper(long jarg1);

    public final static native void delete_UIImageROI(long jarg1);
}
