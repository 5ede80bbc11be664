/*
 * Supplies a Retrofit from the module's provideRetrofit, which takes an OkHttpClient, the app's
 * ConverterFactory and a String; provideFullRetrofit names that String configDomain and passes it
 * on unchanged as the module's third argument. Which String provider is wired in is decided
 * outside this class, and a null result makes checkNotNullFromProvides throw.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import app.network.ConverterFactory;

public final class FullRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConverterFactory> converterProvider;

  private final Provider<String> baseUrlProvider;

  public FullRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<ConverterFactory> converterProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // All three providers are read on each call, in the order client, converter, string, and
    // nothing is cached between calls.
    return provideFullRetrofit(module, clientProvider.get(), converterProvider.get(), baseUrlProvider.get());
  }

  public static FullRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> converterProvider,
      Provider<String> baseUrlProvider) {
    return new FullRetrofitFactory(module, clientProvider, converterProvider, baseUrlProvider);
  }

  public static Retrofit provideFullRetrofit(NetworkModule instance, OkHttpClient client,
      ConverterFactory converterFactory, String configDomain) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, converterFactory, configDomain));
  }
}
