/*
 * Supplies a Retrofit for Dagger by passing an OkHttpClient from its provider to the module's
 * providePersonalisationRetrofit. Each get() fetches a client and calls the module again, so the
 * factory itself caches nothing, and checkNotNullFromProvides throws if the module returns null.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideApiRetrofit(module, clientProvider.get());
  }

  public static ApiRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideApiRetrofit(NetworkModule instance, OkHttpClient client) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePersonalisationRetrofit(client));
  }
}
