package com.renvivel.perfectlib.jniproxy;

/**
 * Wrapper for a native image region of interest, passed to CImageBuffer.copyImageBuffer. Pointer,
 * ownership and release rules match CImageBuffer.
 */
public class UIImageROI {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected UIImageROI(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(UIImageROI obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        release();
    }

    public synchronized void release() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CommonJNI.delete_UIImageROI(swigCPtr);
            }
            swigCPtr = 0;
        }
    }
}
