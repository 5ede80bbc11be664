/*
 * Supplies AuthApi instances for injection by combining a stored ServiceModule with a Retrofit
 * provider. The static provide lets a caller that already holds a Retrofit skip the provider, and
 * create is equivalent to the constructor.
 */
package app;

import javax.inject.Provider;

import api.AuthApi;

import retrofit2.Retrofit;

public final class AuthApiFactory implements dagger.internal.Factory<AuthApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static AuthApi provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAuthApi(retrofit));
  }

  public static AuthApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthApiFactory(module, retrofitProvider);
  }
}
