/*
 * Supplies WishlistApi: get() takes a Retrofit from the provider, and the static provide has the
 * ServiceModule create the API from it.
 */
package app;

import javax.inject.Provider;

import api.WishlistApi;

import retrofit2.Retrofit;

public final class WishlistApiFactory implements dagger.internal.Factory<WishlistApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WishlistApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WishlistApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static WishlistApi provide(ServiceModule instance, Retrofit retrofit) {
    // The module must not return null: the check throws NullPointerException if it does and
    // otherwise returns the same object.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWishlistApi(retrofit));
  }

  public static WishlistApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new WishlistApiFactory(module, retrofitProvider);
  }
}
