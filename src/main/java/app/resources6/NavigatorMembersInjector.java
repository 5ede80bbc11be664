package app.resources6;

import dagger.MembersInjector;

import api.BrandApi;

public final class NavigatorMembersInjector implements MembersInjector<WishlistFragment> {
  /**
   * Assigns the field directly, so brandService must stay non-private and visible from this
   * package.
   */
  public static void injectNavigator(WishlistFragment instance, BrandApi brandService) {
    instance.brandService = brandService;
  }}
