package app.resources8;

import com.valnodor.digital.jalvatra.JalvatraHelper;

import dagger.MembersInjector;

import jalvatra.network.JalvatraApi;

public final class JalvatraHelperMembersInjector implements MembersInjector<JalvatraHelper> {
  /**
   * Assigns the API straight to the helper field, without any check.
   */
  public static void injectJalvatraService(JalvatraHelper instance,
      JalvatraApi jalvatraService) {
    instance.jalvatraService = jalvatraService;
  }
}
