/*
 * Supplies a Retrofit from the module's provideCheetahRetrofit, built from an OkHttpClient and the
 * app's ConverterFactory, each taken from its own provider. The static create and provideRetrofit
 * let a component build the factory or call the module directly, and a null result makes
 * checkNotNullFromProvides throw.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.network.ConverterFactory;

public final class ConverterRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConverterFactory> converterProvider;

  public ConverterRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<ConverterFactory> converterProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the converter, and both are fetched again on every call.
    return provideRetrofit(module, clientProvider.get(), converterProvider.get());
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      ConverterFactory converterFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCheetahRetrofit(client, converterFactory));
  }

  public static ConverterRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> converterProvider) {
    return new ConverterRetrofitFactory(module, clientProvider, converterProvider);
  }
}
