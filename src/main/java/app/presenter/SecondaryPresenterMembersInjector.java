/*
 * Dagger members injector for WaitlistRepository. Each injectMembers call takes a WaitlistApi from
 * the provider and passes it to injectApi, which assigns it to the repository's waitlistService
 * field.
 */
package app.presenter;

import javax.inject.Provider;

import api.WaitlistApi;

import dagger.MembersInjector;

public final class SecondaryPresenterMembersInjector implements MembersInjector<WaitlistRepository> {
  private final Provider<WaitlistApi> waitlistServiceProvider;

  public SecondaryPresenterMembersInjector(Provider<WaitlistApi> waitlistServiceProvider) {
    this.waitlistServiceProvider = waitlistServiceProvider;
  }

  @Override
  public void injectMembers(WaitlistRepository instance) {
    injectApi(instance, waitlistServiceProvider.get());
  }

  public static void injectApi(WaitlistRepository instance, WaitlistApi waitlistService) {
    instance.waitlistService = waitlistService;
  }
}
