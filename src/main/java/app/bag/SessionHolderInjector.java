/*
 * Assigns the categoryService field of a CategoryLoader from a CategoryApi provider; injectMembers
 * asks the provider once per call and stores the result through the static setter, which can also
 * be used alone.
 */
package app.bag;

import javax.inject.Provider;

import api.CategoryApi;

public final class SessionHolderInjector implements dagger.MembersInjector<CategoryLoader> {
  private final Provider<CategoryApi> categoryServiceProvider;

  public SessionHolderInjector(Provider<CategoryApi> categoryServiceProvider) {
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public void injectMembers(CategoryLoader instance) {
    injectCategoryService(instance, categoryServiceProvider.get());
  }

  public static void injectCategoryService(CategoryLoader instance, CategoryApi categoryService) {
    instance.categoryService = categoryService;
  }
}
