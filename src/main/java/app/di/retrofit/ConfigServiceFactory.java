/*
 * Joins NetworkModule.provideCategoryApi to a Retrofit provider. get takes a Retrofit from
 * retrofitProvider and calls the static provideCategoryApi with the stored module.
 * provideCategoryApi can also be used without a factory instance.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.CategoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a CategoryApi through NetworkModule.provideCategoryApi on each get; this class caches
 * nothing.
 */
public final class ConfigServiceFactory implements Factory<CategoryApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ConfigServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static CategoryApi provideCategoryApi(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNull throws NullPointerException when the module yields null.
    return Preconditions.checkNotNull(
        instance.provideCategoryApi(retrofit));
  }

  public static ConfigServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ConfigServiceFactory(module, retrofitProvider);
  }

  @Override
  public CategoryApi get() {
    return provideCategoryApi(module, retrofitProvider.get());
  }
}
