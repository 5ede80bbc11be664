/*
 * Supplies a BasketService from ServiceModuleC.provideBasketService, using the Retrofit that
 * retrofitProvider hands out at each get. Whether that Retrofit is shared between calls depends on
 * the provider; the service object itself is rebuilt each time.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.BasketService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class BasketServiceFactory implements Factory<BasketService> {
  private final ServiceModuleC module;
  private final Provider<Retrofit> retrofitProvider;

  public BasketServiceFactory(ServiceModuleC module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static BasketService provideBasketService(ServiceModuleC instance, Retrofit retrofit) {
    // A null result fails fast with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideBasketService(retrofit));
  }

  public static BasketServiceFactory create(ServiceModuleC module,
      Provider<Retrofit> retrofitProvider) {
    return new BasketServiceFactory(module, retrofitProvider);
  }

  @Override
  public BasketService get() {
    return provideBasketService(module, retrofitProvider.get());
  }
}
