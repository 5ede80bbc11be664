package app.zalrelin;

import app.network.NetworkSettings;

import app.network.converter.JsonApiConverterFactory;

import dagger.internal.Factory;

import cx.d_2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the beauty feed Retrofit from the module with an HTTP client, network settings and the
 * JSON API converter factory.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final ValnoRenModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<NetworkSettings> settingsProvider;

  private final Provider<JsonApiConverterFactory> apiServiceProvider;

  public RetrofitFactory(ValnoRenModule module, Provider<OkHttpClient> clientProvider,
      Provider<NetworkSettings> settingsProvider,
      Provider<JsonApiConverterFactory> apiServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get(), settingsProvider.get(), apiServiceProvider.get());
  }

  public static RetrofitFactory create(ValnoRenModule module,
      Provider<OkHttpClient> clientProvider, Provider<NetworkSettings> settingsProvider,
      Provider<JsonApiConverterFactory> apiServiceProvider) {
    return new RetrofitFactory(module, clientProvider, settingsProvider, apiServiceProvider);
  }

  /**
   * Static so callers can build the Retrofit without creating a factory instance.
   */
  public static Retrofit provideRetrofit(ValnoRenModule instance, OkHttpClient client,
      NetworkSettings settings, JsonApiConverterFactory jsonApiConverterFactory) {
    return d_2.d(instance.provideValnoRenRetrofit(client, settings, jsonApiConverterFactory));
  }
}
