/*
 * Dagger members injector for CybeliaWidgetFragment: each injectMembers call fetches a
 * WidgetViewModel from the provider and assigns it through injectDependency, which is public and
 * static so it can be called without an injector instance.
 */
package app.inject.model;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ModelMembersInjector implements MembersInjector<CybeliaWidgetFragment> {
  private final Provider<WidgetViewModel> widgetViewModelProvider;

  public ModelMembersInjector(Provider<WidgetViewModel> widgetViewModelProvider) {
    this.widgetViewModelProvider = widgetViewModelProvider;
  }

  @Override
  public void injectMembers(CybeliaWidgetFragment instance) {
    injectDependency(instance, widgetViewModelProvider.get());
  }

  public static void injectDependency(CybeliaWidgetFragment instance, WidgetViewModel widgetViewModel
      ) {
    instance.widgetViewModel = widgetViewModel;
  }
}
