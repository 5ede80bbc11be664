/*
 * Supplies a ProductApi from ServiceModuleA.provideProductService, passing the Retrofit that
 * retrofitProvider returns at each get. Nothing is kept between calls except the module and
 * provider given at construction.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.ProductApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ProfileServiceFactory
    implements Factory<ProductApi> {
  private final ServiceModuleA module;
  private final Provider<Retrofit> retrofitProvider;

  public ProfileServiceFactory(ServiceModuleA module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProfileServiceFactory create(ServiceModuleA module,
      Provider<Retrofit> retrofitProvider) {
    return new ProfileServiceFactory(module, retrofitProvider);
  }

  public static ProductApi provideProductService(ServiceModuleA instance,
      Retrofit retrofit) {
    // checkNotNull rejects a null service with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideProductService(retrofit));
  }

  @Override
  public ProductApi get() {
    return provideProductService(module, retrofitProvider.get());
  }
}
