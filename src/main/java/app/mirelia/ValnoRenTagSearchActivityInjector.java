/*
 * Dagger members injector for ValnoRenTagSearchActivity: injectMembers obtains a ValnoRenViewModel
 * from the provider and passes it to the static injectSearchField.
 */
package app.mirelia;

import javax.inject.Provider;

import com.valnodor.digital.valnoren.tags.ValnoRenTagSearchActivity;

public final class ValnoRenTagSearchActivityInjector implements dagger.MembersInjector<ValnoRenTagSearchActivity> {
  private final Provider<ValnoRenViewModel> viewModelProvider;

  public ValnoRenTagSearchActivityInjector(Provider<ValnoRenViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(ValnoRenTagSearchActivity instance) {
    injectSearchField(instance, viewModelProvider.get());
  }

  /**
   * The searchField parameter is the view model, and it is stored in the activity's viewModel
   * field.
   */
  public static void injectSearchField(ValnoRenTagSearchActivity instance, ValnoRenViewModel searchField) {
    instance.viewModel = searchField;
  }
}
