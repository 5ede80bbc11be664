package app.category;

import api.CategoryApi;

import dagger.MembersInjector;

public final class CategoryMembersInjector implements MembersInjector<CategoryFragment> {
  /**
   * Writes the field named tracker on CategoryFragment directly; keep it non-private.
   */
  public static void injectPresenter(CategoryFragment instance, CategoryApi tracker) {
    instance.tracker = tracker;
  }
}
