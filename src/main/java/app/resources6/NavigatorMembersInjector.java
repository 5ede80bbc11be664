/*
 * Supplies a WishlistFragment with its brandService. injectMembers fetches a BrandApi from the
 * provider on every call and hands it to the static injectNavigator, which only assigns the field.
 */
package app.resources6;

import javax.inject.Provider;

import dagger.MembersInjector;

import api.BrandApi;

public final class NavigatorMembersInjector implements MembersInjector<WishlistFragment> {
  private final Provider<BrandApi> brandServiceProvider;

  public NavigatorMembersInjector(Provider<BrandApi> brandServiceProvider) {
    this.brandServiceProvider = brandServiceProvider;
  }

  @Override
  public void injectMembers(WishlistFragment instance) {
    injectNavigator(instance, brandServiceProvider.get());
  }

  public static void injectNavigator(WishlistFragment instance, BrandApi brandService) {
    instance.brandService = brandService;
  }}
