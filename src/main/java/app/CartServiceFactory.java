/*
 * Supplies the CartService interface, which comes from a different package than the api types but
 * is built the same way: get() fetches a Retrofit, and the module's provideCartService turns it
 * into the service, with null rejected.
 */
package app;

import com.valnodor.digital.network.webservices.CartService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CartServiceFactory implements dagger.internal.Factory<CartService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CartServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartService get() {
    return provide(module, retrofitProvider.get());
  }

  public static CartService provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCartService(retrofit));
  }

  /**
   * Static counterpart of the constructor; both only store the module and provider.
   */
  public static CartServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CartServiceFactory(module, retrofitProvider);
  }
}
