/*
 * Subclasses k_2 so that each chaining method returns GlideRequestBuilder instead of the parent
 * type. Every override calls the same method on super and casts the returned builder, so a chain
 * of calls still ends with this subclass. Instances are created by GlideRequests.j, which passes
 * its own inherited fields, itself and the requested class.
 */
package com.valnodor.digital.glide;

import android.content.Context;
import android.graphics.Bitmap;

import c4.e_2;
import c4.i_2;
import c4.k_2;
import c4.l_2;

import f4.d_2;
import f4.g_2;

import i4.j_2;

/**
 * This class denotes a custom RequestBuilder Glide.
 */
public class GlideRequestBuilder<TranscodeType> extends k_2<TranscodeType> {

  /**
   * Package-private, so builders are made only inside this package, as GlideRequests.j does.
   */
  GlideRequestBuilder(e_2 glide, l_2 requestManager,
                      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> q0(z4.e_2<TranscodeType> listener) {
    // Each cast works only when super returns an instance of this subclass. If the parent returned
    // some other builder type, the cast would throw ClassCastException at this point.
    return (GlideRequestBuilder<TranscodeType>) super.q0(listener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(z4.a_2<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // Declaring clone with this return type lets callers use the copy as a GlideRequestBuilder
    // without a cast of their own.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> g(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.g(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> h(j_2 diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.h(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> i(q4.k_2 downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> E0(z4.e_2<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.E0(requestListener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> F0(Bitmap bitmap) {
    // F0, G0, H0 and I0 take a Bitmap, an Integer, an Object and a String respectively, and each
    // hands its argument to super unchanged.
    return (GlideRequestBuilder<TranscodeType>) super.F0(bitmap);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> G0(Integer integer) {
    return (GlideRequestBuilder<TranscodeType>) super.G0(integer);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> H0(Object object) {
    return (GlideRequestBuilder<TranscodeType>) super.H0(object);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> I0(String string) {
    return (GlideRequestBuilder<TranscodeType>) super.I0(string);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> T() {
    return (GlideRequestBuilder<TranscodeType>) super.T();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> U() {
    return (GlideRequestBuilder<TranscodeType>) super.U();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> V() {
    return (GlideRequestBuilder<TranscodeType>) super.V();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> Y(int override, int override2) {
    // Both int arguments go to super.Y unchanged; no range check is made here.
    return (GlideRequestBuilder<TranscodeType>) super.Y(override, override2);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> Z(i_2 high) {
    return (GlideRequestBuilder<TranscodeType>) super.Z(high);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> g0(d_2<Y> option, Y y) {
    // The shared type parameter Y ties the option to its value, so passing a value of the wrong
    // type fails at compile time.
    return (GlideRequestBuilder<TranscodeType>) super.g0(option, y);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> h0(f4.c_2 key) {
    return (GlideRequestBuilder<TranscodeType>) super.h0(key);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> i0(float v) {
    return (GlideRequestBuilder<TranscodeType>) super.i0(v);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j0(boolean b) {
    return (GlideRequestBuilder<TranscodeType>) super.j0(b);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> l0(g_2<Bitmap> bitmap) {
    return (GlideRequestBuilder<TranscodeType>) super.l0(bitmap);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> p0(boolean b) {
    return (GlideRequestBuilder<TranscodeType>) super.p0(b);
  }

}
