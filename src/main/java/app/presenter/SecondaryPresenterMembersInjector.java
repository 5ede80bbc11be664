package app.presenter;

import api.WaitlistApi;

import dagger.MembersInjector;

public final class SecondaryPresenterMembersInjector implements MembersInjector<WaitlistRepository> {
  /**
   * Writes waitlistService on WaitlistRepository directly; keep that field non-private.
   */
  public static void injectApi(WaitlistRepository instance, WaitlistApi waitlistService) {
    instance.waitlistService = waitlistService;
  }
}
