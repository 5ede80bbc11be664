/*
 * Binds NetworkModule.provideBrandApi to a Retrofit provider. create or the constructor stores the
 * module and provider, and get resolves the Retrofit before calling the static provideBrandApi.
 * That static method also works on its own with explicit arguments.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.BrandApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a BrandApi through NetworkModule.provideBrandApi on each get; nothing is cached.
 */
public final class CatalogServiceFactory implements Factory<BrandApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CatalogServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static BrandApi provideBrandApi(NetworkModule instance, Retrofit retrofit) {
    // The null check throws NullPointerException instead of returning null.
    return Preconditions.checkNotNull(
        instance.provideBrandApi(retrofit));
  }

  public static CatalogServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CatalogServiceFactory(module, retrofitProvider);
  }

  @Override
  public BrandApi get() {
    return provideBrandApi(module, retrofitProvider.get());
  }
}
