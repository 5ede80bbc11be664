package app.inject.model;

import dagger.MembersInjector;

public final class ModelMembersInjector implements MembersInjector<CybeliaWidgetFragment> {
  /**
   * Sets the fragment field directly, so widgetViewModel must be reachable from this package.
   */
  public static void injectDependency(CybeliaWidgetFragment instance, WidgetViewModel widgetViewModel
      ) {
    instance.widgetViewModel = widgetViewModel;
  }
}
