/*
 * Hands out OrderApi objects. get() combines the stored ServiceModule with a Retrofit taken from
 * the provider and forwards both to the static provide, which throws NullPointerException if the
 * module returns null.
 */
package app;

import javax.inject.Provider;

import api.OrderApi;

import retrofit2.Retrofit;

public final class OrderApiFactory implements dagger.internal.Factory<OrderApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrderApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderApi get() {
    // The factory keeps no instance, so each call goes back to the provider and the module.
    return provide(module, retrofitProvider.get());
  }

  public static OrderApi provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOrderApi(retrofit));
  }

  public static OrderApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new OrderApiFactory(module, retrofitProvider);
  }
}
