/*
 * Dagger members injector for ValnoRenFragment: each injectMembers call pulls one
 * ValnoRenViewModel from the provider and passes it to the static injectProfile, which only writes
 * the fragment's viewModel field.
 */
package app.inject;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProfileMembersInjector implements MembersInjector<ValnoRenFragment> {
  private final Provider<ValnoRenViewModel> viewModelProvider;

  public ProfileMembersInjector(Provider<ValnoRenViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(ValnoRenFragment instance) {
    injectProfile(instance, viewModelProvider.get());
  }

  public static void injectProfile(ValnoRenFragment instance, ValnoRenViewModel profile) {
    instance.viewModel = profile;
  }
}
