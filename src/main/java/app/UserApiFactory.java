/*
 * Creates UserApi instances on request, drawing the Retrofit from its provider and leaving
 * construction to the ServiceModule.
 */
package app;

import javax.inject.Provider;

import api.UserApi;

import retrofit2.Retrofit;

public final class UserApiFactory implements dagger.internal.Factory<UserApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static UserApi provide(ServiceModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides returns the value unchanged, or throws NullPointerException when it
    // is null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserApi(retrofit));
  }

  public static UserApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new UserApiFactory(module, retrofitProvider);
  }
}
