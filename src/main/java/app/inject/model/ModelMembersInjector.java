package app.inject.model;

import bx.a_2;

public final class ModelMembersInjector implements a_2<CybeliaWidgetFragment> {
  /**
   * Sets the fragment field directly, so widgetViewModel must be reachable from this package.
   */
  public static void injectDependency(CybeliaWidgetFragment instance, WidgetViewModel widgetViewModel
      ) {
    instance.widgetViewModel = widgetViewModel;
  }
}
