/*
 * Supplies UserApi2 objects. It passes a Retrofit, fetched from the provider when get() runs, to
 * the ServiceModule's provideUserApi2 and rejects a null result.
 */
package app;

import javax.inject.Provider;

import api.UserApi2;

import retrofit2.Retrofit;

public final class UserApi2Factory implements dagger.internal.Factory<UserApi2> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserApi2Factory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi2 get() {
    return provide(module, retrofitProvider.get());
  }

  public static UserApi2 provide(ServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserApi2(retrofit));
  }

  public static UserApi2Factory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    // Creates a factory that stores the module and provider without calling either.
    return new UserApi2Factory(module, retrofitProvider);
  }
}
