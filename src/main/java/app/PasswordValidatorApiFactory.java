/*
 * Supplies PasswordValidatorApi instances. The constructor only stores its inputs; the Retrofit is
 * pulled from the provider when get() runs and is passed to the module's
 * providePasswordValidatorApi.
 */
package app;

import javax.inject.Provider;

import api.PasswordValidatorApi;

import retrofit2.Retrofit;

public final class PasswordValidatorApiFactory implements dagger.internal.Factory<PasswordValidatorApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PasswordValidatorApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PasswordValidatorApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static PasswordValidatorApi provide(ServiceModule instance, Retrofit retrofit) {
    // A null from the module cannot get past this point, because checkNotNullFromProvides throws
    // NullPointerException instead of returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePasswordValidatorApi(retrofit));
  }

  public static PasswordValidatorApiFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new PasswordValidatorApiFactory(module, retrofitProvider);
  }
}
