/*
 * Builds ProductApi through the ServiceModule for injection, fetching a Retrofit from its provider
 * each time get() is called.
 */
package app;

import javax.inject.Provider;

import api.ProductApi;

import retrofit2.Retrofit;

public final class ProductApiFactory implements dagger.internal.Factory<ProductApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static ProductApi provide(ServiceModule instance, Retrofit retrofit) {
    // Because provide is static, a caller holding a module and a Retrofit can get a ProductApi
    // without a factory instance. The null check still applies.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProductApi(retrofit));
  }

  public static ProductApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ProductApiFactory(module, retrofitProvider);
  }
}
