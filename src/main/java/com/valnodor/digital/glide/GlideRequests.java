/*
 * A request manager that works only with this package's subclasses. Method w turns any incoming
 * f_2 into a GlideRequestOptions before passing it up. Method j builds a GlideRequestBuilder, and
 * the other overrides keep that type by casting what super returns.
 */
package com.valnodor.digital.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c4.e_2;
import c4.l_2;

import w4.h_2;
import w4.m_2;

import z4.f_2;

/**
 * This class denotes a custom Request Glide.
 */
public class GlideRequests extends l_2 {

	public GlideRequests(e_2 glide, h_2 lifecycle,
	                     m_2 requestManagerTreeNode, Context context) {
		super(glide, lifecycle, requestManagerTreeNode, context);
	}

	@Override
	protected void w(f_2 options) {
		if (options instanceof GlideRequestOptions) {
			super.w(options);
		} else {
			// A plain f_2 is applied to a new GlideRequestOptions through a, so super only ever
			// receives the subclass.
			super.w(new GlideRequestOptions().a(options));
		}
	}

	@Override
	public <ResourceType> GlideRequestBuilder<ResourceType> j(Class<ResourceType> resourceClass) {
		// The inherited fields a and b fill the positions that the builder's constructor names
		// glide and context.
		return new GlideRequestBuilder<>(a, this, resourceClass, b);
	}

	@Override
	public GlideRequestBuilder<Bitmap> k() {
		return (GlideRequestBuilder<Bitmap>) super.k();
	}

	@Override
	public GlideRequestBuilder<Drawable> l() {
		return (GlideRequestBuilder<Drawable>) super.l();
	}

	@Override
	public GlideRequestBuilder<u4.c_2> m() {
		return (GlideRequestBuilder<u4.c_2>) super.m();
	}

	@Override
	public GlideRequestBuilder<Drawable> r(Bitmap bitmap) {
		return (GlideRequestBuilder<Drawable>) super.r(bitmap);
	}

	@Override
	public GlideRequestBuilder<Drawable> s(Integer integer) {
		return (GlideRequestBuilder<Drawable>) super.s(integer);
	}

	@Override
	public GlideRequestBuilder<Drawable> t(String string) {
		return (GlideRequestBuilder<Drawable>) super.t(string);
	}
}
