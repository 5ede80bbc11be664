/*
 * Supplies a LandingPageFragment, the type AppComponent.injectPaymentTarget takes, with its
 * viewModel. injectMembers fetches a LandingPageViewModel from the provider on each call and
 * passes it to the static injectViewModel, which assigns the field.
 */
package app.di.resolvers;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ResolverMembersInjector implements MembersInjector<LandingPageFragment> {
  private final Provider<landingpage.LandingPageViewModel> viewModelProvider;

  public ResolverMembersInjector(Provider<landingpage.LandingPageViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(LandingPageFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LandingPageFragment instance,
      landingpage.LandingPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }}
