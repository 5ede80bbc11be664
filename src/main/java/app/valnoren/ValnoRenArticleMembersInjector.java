package app.valnoren;

import injectors.MembersInjector;

import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity;

public final class ValnoRenArticleMembersInjector implements MembersInjector<ValnoRenArticleActivity> {

  /**
   * Assigns the field directly, so viewModel must stay visible from this package.
   */
  public static void injectPresenter(ValnoRenArticleActivity instance,
      IValnoRenViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
