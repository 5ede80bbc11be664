/*
 * Ties ServiceModuleC.provideUserApi to a Retrofit provider. get obtains a Retrofit and passes it,
 * with the stored module, to the static provideUserApi, which can also be called directly.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a UserApi through ServiceModuleC.provideUserApi on each get; this class caches
 * nothing.
 */
public final class WishlistServiceFactory
    implements Factory<UserApi> {
  private final ServiceModuleC module;
  private final Provider<Retrofit> retrofitProvider;

  public WishlistServiceFactory(ServiceModuleC module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static WishlistServiceFactory create(ServiceModuleC module,
      Provider<Retrofit> retrofitProvider) {
    return new WishlistServiceFactory(module, retrofitProvider);
  }

  public static UserApi provideUserApi(ServiceModuleC instance,
      Retrofit retrofit) {
    // A null UserApi from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideUserApi(retrofit));
  }

  @Override
  public UserApi get() {
    return provideUserApi(module, retrofitProvider.get());
  }
}
