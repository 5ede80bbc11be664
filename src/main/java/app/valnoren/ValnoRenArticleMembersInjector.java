/*
 * Injects a view model into the article activity. injectMembers takes a value from
 * viewModelProvider on each call and assigns it through the static injectPresenter, which writes
 * the activity's viewModel field directly.
 */
package app.valnoren;

import javax.inject.Provider;

import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity;

public final class ValnoRenArticleMembersInjector implements dagger.MembersInjector<ValnoRenArticleActivity> {
  private final Provider<ValnoRenViewModel> viewModelProvider;

  public ValnoRenArticleMembersInjector(Provider<ValnoRenViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(ValnoRenArticleActivity instance) {
    injectPresenter(instance, viewModelProvider.get());
  }

  public static void injectPresenter(ValnoRenArticleActivity instance,
      ValnoRenViewModel viewModel) {
    // The activity sits in another package, so this assignment needs a public viewModel field.
    instance.viewModel = viewModel;
  }
}
