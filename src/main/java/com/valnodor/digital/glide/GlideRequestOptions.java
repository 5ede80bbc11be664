/*
 * Subclasses f_2 so that each option method returns its result cast to GlideRequestOptions, which
 * keeps chained calls typed as this class. GlideRequests.w depends on this class: it passes
 * instances of it through unchanged and wraps any other f_2 by calling a on a new instance.
 */
package com.valnodor.digital.glide;

import android.graphics.Bitmap;

import c4.i_2;

import f4.d_2;
import f4.g_2;

import i4.j_2;

import q4.k_2;

import z4.f_2;

/**
 * This class denotes a custom RequestOptions Glide.
 */
public final class GlideRequestOptions extends f_2 {
  @Override
  public GlideRequestOptions g(Class<?> cla) {
    return (GlideRequestOptions) super.g(cla);
  }

  @Override
  public GlideRequestOptions h(j_2 diskCacheStrategy) {
    return (GlideRequestOptions) super.h(diskCacheStrategy);
  }

  @Override
  public GlideRequestOptions i(k_2 everybody) {
    return (GlideRequestOptions) super.i(everybody);
  }

  @Override
  public GlideRequestOptions j() {
    return (GlideRequestOptions) super.j();
  }

  @Override
  public GlideRequestOptions S() {
    return (GlideRequestOptions) super.S();
  }

  @Override
  public GlideRequestOptions T() {
    return (GlideRequestOptions) super.T();
  }

  @Override
  public GlideRequestOptions U() {
    return (GlideRequestOptions) super.U();
  }

  @Override
  public GlideRequestOptions V() {
    return (GlideRequestOptions) super.V();
  }

  @Override
  public GlideRequestOptions Y(int override, int override2) {
    return (GlideRequestOptions) super.Y(override, override2);
  }

  @Override
  public GlideRequestOptions Z(i_2 high) {
    return (GlideRequestOptions) super.Z(high);
  }

  @Override
  public <Y> GlideRequestOptions g0(d_2<Y> option, Y y) {
    // Y links the option to its value's type at compile time, the same as in GlideRequestBuilder.
    return (GlideRequestOptions) super.g0(option, y);
  }

  @Override
  public GlideRequestOptions h0(f4.c_2 key) {
    return (GlideRequestOptions) super.h0(key);
  }

  @Override
  public GlideRequestOptions i0(float v) {
    return (GlideRequestOptions) super.i0(v);
  }

  @Override
  public GlideRequestOptions j0(boolean b) {
    return (GlideRequestOptions) super.j0(b);
  }

  @Override
  public GlideRequestOptions l0(g_2<Bitmap> bitmap) {
    return (GlideRequestOptions) super.l0(bitmap);
  }

  @Override
  public GlideRequestOptions p0(boolean b) {
    return (GlideRequestOptions) super.p0(b);
  }

  @Override
  public GlideRequestOptions a(z4.a_2<?> requestOptions) {
    // GlideRequests.w calls this on a fresh instance with a plain f_2 and hands the cast result to
    // super, so the result must be a GlideRequestOptions or the cast throws.
    return (GlideRequestOptions) super.a(requestOptions);
  }

  @Override
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public GlideRequestOptions d() {
    return (GlideRequestOptions) super.d();
  }

  @Override
  public GlideRequestOptions clone() {
    // Declaring clone with this return type lets a copy be chained without a further cast.
    return (GlideRequestOptions) super.clone();
  }

}
