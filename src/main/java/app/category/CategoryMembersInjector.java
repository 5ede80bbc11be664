/*
 * Dagger members injector for CategoryFragment. Each injectMembers call takes a fresh CategoryApi
 * from its provider and hands it to injectPresenter, which assigns it to the fragment's tracker
 * field.
 */
package app.category;

import javax.inject.Provider;

import api.CategoryApi;

import dagger.MembersInjector;

public final class CategoryMembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryApi> trackerProvider;

  public CategoryMembersInjector(Provider<CategoryApi> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectPresenter(instance, trackerProvider.get());
  }

  public static void injectPresenter(CategoryFragment instance, CategoryApi tracker) {
    instance.tracker = tracker;
  }
}
