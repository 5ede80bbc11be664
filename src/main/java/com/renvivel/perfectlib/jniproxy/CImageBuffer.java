/*
 * Wraps a native image buffer in a Java object that holds the buffer's handle and an ownership
 * flag. The public constructors allocate the native buffer and take ownership of it. Instance
 * methods pass the handle, together with the wrapper, to CommonJNI. The static helpers first
 * resolve each buffer argument through getCPtr. release frees the native buffer only when this
 * wrapper owns it, and then zeroes the handle; finalize falls back to release when the object is
 * collected.
 */
package com.renvivel.perfectlib.jniproxy;

public class CImageBuffer {
  /**
   * Native handle; 0 means no buffer is attached, either because none was set or because release
   * has already run.
   */
  private transient long swigCPtr;
  /**
   * When true, release deletes the native buffer; a wrapper built with false only drops its
   * handle.
   */
  protected transient boolean swigCMemOwn;

  protected CImageBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null buffer argument reaches native code as handle 0.
   */
  protected static long getCPtr(CImageBuffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    release();
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both pass the nonzero check and
   * delete the same buffer.
   */
  public synchronized void release() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CommonJNI.delete_CImageBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The pixel format crosses as its integer code from getValue, so pixel_format must not be null.
   */
  public CImageBuffer(PixelFormat pixel_format) {
    this(CommonJNI.new_CImageBuffer__SWIG_0(pixel_format.getValue()), true);
  }

  public CImageBuffer() {
    this(CommonJNI.new_CImageBuffer__SWIG_1(), true);
  }

  public void setAccessMode(AccessMode access_mode) {
    CommonJNI.CImageBuffer_SetAccessMode(swigCPtr, this, access_mode.getValue());
  }

  public void setPixelFormat(PixelFormat pixel_format) {
    CommonJNI.CImageBuffer_SetPixelFormat(swigCPtr, this, pixel_format.getValue());
  }

  public boolean createBuffer(long width, long height, long bytes_per_pixel) {
    return CommonJNI.CImageBuffer_CreateBuffer(swigCPtr, this, width, height, bytes_per_pixel);
  }

  public boolean dumpToFile(String path) {
    return CommonJNI.CImageBuffer_DumpToFile(swigCPtr, this, path);
  }

  public void destroy() {
    CommonJNI.CImageBuffer_Destroy(swigCPtr, this);
  }

  public boolean attachAndroidBitmap(Object bitmap) {
    return CommonJNI.CImageBuffer_AttachAndroidBitmap(swigCPtr, this, bitmap);
  }

  public boolean detachAndroidBitmap() {
    return CommonJNI.CImageBuffer_DetachAndroidBitmap(swigCPtr, this);
  }

  public boolean clearAlphaChannel() {
    return CommonJNI.CImageBuffer_ClearAlphaChannel(swigCPtr, this);
  }

  public long getWidth() {
    return CommonJNI.CImageBuffer_GetWidth(swigCPtr, this);
  }

  public long getHeight() {
    return CommonJNI.CImageBuffer_GetHeight(swigCPtr, this);
  }

  public long getBytesPerPixel() {
    return CommonJNI.CImageBuffer_GetBytesPerPixel(swigCPtr, this);
  }

  public long getLength() {
    return CommonJNI.CImageBuffer_GetLength(swigCPtr, this);
  }

  /**
   * PixelFormat.fromValue decodes the native integer and throws IllegalArgumentException for any
   * code outside 0 to 4.
   */
  public PixelFormat getPixelFormat() {
    return PixelFormat.fromValue(CommonJNI.CImageBuffer_GetPixelFormat(swigCPtr, this));
  }

  public static boolean swapColorChannelTo(CImageBuffer src_buffer, CImageBuffer dst_buffer) {
    return CommonJNI.CImageBuffer_SwapColorChannel__SWIG_1(CImageBuffer.getCPtr(src_buffer), src_buffer, CImageBuffer.getCPtr(dst_buffer), dst_buffer);
  }

  public static boolean copyImageBuffer(CImageBuffer src_buffer, CImageBuffer dst_buffer, UIImageROI roi) {
      return CommonJNI.CImageBuffer_CopyImageBufferToImageBuffer__SWIG_0(CImageBuffer.getCPtr(src_buffer), src_buffer, CImageBuffer.getCPtr(dst_buffer), dst_buffer, UIImageROI.getCPtr(roi), roi);
  }

  public static boolean swapColorChannel(CImageBuffer buffer) {
    return CommonJNI.CImageBuffer_SwapColorChannel__SWIG_0(CImageBuffer.getCPtr(buffer), buffer);
  }

  public static boolean convertColorDepth(CImageBuffer src_buffer, CImageBuffer dst_buffer) {
    return CommonJNI.CImageBuffer_ConvertColorDepth(CImageBuffer.getCPtr(src_buffer), src_buffer, CImageBuffer.getCPtr(dst_buffer), dst_buffer);
  }
}
