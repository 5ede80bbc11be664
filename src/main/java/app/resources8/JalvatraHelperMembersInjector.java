/*
 * Fills the jalvatraService field of a JalvatraHelper for Dagger: injectMembers takes a
 * JalvatraApi from the provider on every call and hands it to the static injectJalvatraService.
 */
package app.resources8;

import com.valnodor.digital.jalvatra.JalvatraHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

import jalvatra.network.JalvatraApi;

public final class JalvatraHelperMembersInjector implements MembersInjector<JalvatraHelper> {
  private final Provider<JalvatraApi> jalvatraServiceProvider;

  public JalvatraHelperMembersInjector(Provider<JalvatraApi> jalvatraServiceProvider) {
    this.jalvatraServiceProvider = jalvatraServiceProvider;
  }

  @Override
  public void injectMembers(JalvatraHelper instance) {
    injectJalvatraService(instance, jalvatraServiceProvider.get());
  }

  /**
   * Usable without an injector instance; it does no null check, so whatever service is passed,
   * null included, is stored as it is.
   */
  public static void injectJalvatraService(JalvatraHelper instance,
      JalvatraApi jalvatraService) {
    instance.jalvatraService = jalvatraService;
  }
}
