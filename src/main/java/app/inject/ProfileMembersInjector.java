package app.inject;

import dagger.MembersInjector;

public final class ProfileMembersInjector implements MembersInjector<ValnoRenFragment> {
  /**
   * Assigns the view model straight to the fragment field, without any check.
   */
  public static void injectProfile(ValnoRenFragment instance, ValnoRenViewModel profile) {
    instance.viewModel = profile;
  }
}
