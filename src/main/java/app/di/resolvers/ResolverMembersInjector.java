package app.di.resolvers;

import dagger.MembersInjector;

public final class ResolverMembersInjector implements MembersInjector<LandingPageFragment> {
  /**
   * Assigns the field directly, so viewModel must stay non-private and visible from this package.
   */
  public static void injectResolver(LandingPageFragment instance,
      landingpage.LandingPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }}
