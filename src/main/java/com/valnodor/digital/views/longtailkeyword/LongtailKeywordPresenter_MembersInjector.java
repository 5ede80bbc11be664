package com.valnodor.digital.views.longtailkeyword;

import bx.a_2;

import services.LongtailApi;

/**
 * Writes the package-private api field directly, so that field can't be private.
 */
public final class LongtailKeywordPresenter_MembersInjector implements a_2<LongtailKeywordPresenter> {
  public static void injectApi(LongtailKeywordPresenter instance, LongtailApi api) {
    instance.api = api;
  }
}
