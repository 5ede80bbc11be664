/*
 * Creates CartApi instances through ServiceModule.provideCartApi, taking the Retrofit from the
 * injected provider at the moment get() is called.
 */
package app;

import javax.inject.Provider;

import api.CartApi;

import retrofit2.Retrofit;

public final class CartApiFactory implements dagger.internal.Factory<CartApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CartApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static CartApi provide(ServiceModule instance, Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException from checkNotNullFromProvides
    // instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCartApi(retrofit));
  }

  public static CartApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new CartApiFactory(module, retrofitProvider);
  }
}
