/*
 * Supplies a ConfigProbeApi via NetworkModule.provideCheetahApi, whose parameter carries the
 * @Named("cheetah") qualifier. This factory passes on whatever its unqualified Provider<Retrofit>
 * returns, so the Retrofit used is decided by whoever constructs the factory.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.ConfigProbeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class CheetahApiFactory implements Factory<ConfigProbeApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CheetahApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ConfigProbeApi provideCheetahApi(NetworkModule instance, Retrofit retrofit) {
    // Throws NullPointerException on a null module result.
    return Preconditions.checkNotNull(
        instance.provideCheetahApi(retrofit));
  }

  public static CheetahApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CheetahApiFactory(module, retrofitProvider);
  }

  @Override
  public ConfigProbeApi get() {
    return provideCheetahApi(module, retrofitProvider.get());
  }
}
