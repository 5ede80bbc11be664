/*
 * Dagger members injector for PointHistoryFragment and its subclasses: injectMembers takes a
 * UserApi2 from the provider and assigns it to the fragment's service field through the static
 * injectService.
 */
package app.points;

import javax.inject.Provider;

import api.UserApi2;

public final class PointHistoryFragmentMembersInjector implements dagger.MembersInjector<PointHistoryFragment> {
  private final Provider<UserApi2> serviceProvider;

  public PointHistoryFragmentMembersInjector(Provider<UserApi2> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(PointHistoryFragment instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(PointHistoryFragment instance, UserApi2 service) {
    instance.service = service;
  }
}
