package app.mirelia;

import bx.a_2;

import com.valnodor.digital.valnoren.tags.ValnoRenTagSearchActivity;

public final class ValnoRenTagSearchActivityInjector implements a_2<ValnoRenTagSearchActivity> {
  /**
   * Assigns across packages, so the activity's viewModel field must stay public.
   */
  public static void injectSearchField(ValnoRenTagSearchActivity instance, ValnoRenViewModel searchField) {
    instance.viewModel = searchField;
  }
}
