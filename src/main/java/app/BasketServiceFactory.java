/*
 * Produces BasketService objects: get() resolves a Retrofit from its provider, then provide asks
 * the ServiceModule to build the service and checks that it is not null.
 */
package app;

import javax.inject.Provider;

import api.BasketService;

import retrofit2.Retrofit;

public final class BasketServiceFactory implements dagger.internal.Factory<BasketService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BasketServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BasketService get() {
    // The Retrofit is fetched here on each call rather than at construction, so building the
    // factory does not need a Retrofit yet.
    return provide(module, retrofitProvider.get());
  }

  public static BasketService provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBasketService(retrofit));
  }

  public static BasketServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new BasketServiceFactory(module, retrofitProvider);
  }
}
