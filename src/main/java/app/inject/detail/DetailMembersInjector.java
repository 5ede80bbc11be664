package app.inject.detail;

import bx.a_2;

public final class DetailMembersInjector implements a_2<JalvatraFragment> {
  /**
   * Sets the fragment field directly, so viewModel must be reachable from this package.
   */
  public static void injectDependency(JalvatraFragment instance, JalvatraFinderViewModel viewModel
      ) {
    instance.viewModel = viewModel;
  }
}
