/*
 * Supplies a Retrofit by passing an OkHttpClient from its provider to the module's
 * provideMaisonRetrofit. Each get() fetches a client and calls the module again, with nothing
 * cached here, and a null result makes checkNotNullFromProvides throw.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ClientRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ClientRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get());
  }

  public static ClientRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ClientRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMaisonRetrofit(client));
  }
}
