/*
 * Dagger members injector for JalvatraFragment: injectMembers takes one JalvatraFinderViewModel
 * from the provider and hands it to the static injectDependency, which writes it into the
 * fragment's viewModel field.
 */
package app.inject.detail;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DetailMembersInjector implements MembersInjector<JalvatraFragment> {
  private final Provider<JalvatraFinderViewModel> viewModelProvider;

  public DetailMembersInjector(Provider<JalvatraFinderViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(JalvatraFragment instance) {
    injectDependency(instance, viewModelProvider.get());
  }

  public static void injectDependency(JalvatraFragment instance, JalvatraFinderViewModel viewModel
      ) {
    instance.viewModel = viewModel;
  }
}
