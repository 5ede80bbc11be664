package app.inject.detail;

import dagger.MembersInjector;

public final class DetailMembersInjector implements MembersInjector<JalvatraFragment> {
  /**
   * Sets the fragment field directly, so viewModel must be reachable from this package.
   */
  public static void injectDependency(JalvatraFragment instance, JalvatraFinderViewModel viewModel
      ) {
    instance.viewModel = viewModel;
  }
}
