/*
 * Dagger factory that assembles Retrofit through the module's provideValnoRenRetrofit. get
 * resolves the client, converter factory and JSON API converter factory providers, then passes
 * them to the static provideRetrofit, which can also be called directly with ready objects; a null
 * result from the module makes checkNotNullFromProvides throw NullPointerException.
 */
package app.zalrelin;

import app.network.ConverterFactory;

import app.network.converter.JsonApiConverterFactory;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the beauty feed Retrofit from the module with an HTTP client, the app converter factory and the
 * JSON API converter factory.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
  private final ValnoRenModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConverterFactory> settingsProvider;

  private final Provider<JsonApiConverterFactory> apiServiceProvider;

  public RetrofitFactory(ValnoRenModule module, Provider<OkHttpClient> clientProvider,
      Provider<ConverterFactory> settingsProvider,
      Provider<JsonApiConverterFactory> apiServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Retrofit get() {
    // Each call reads all three providers and asks the module again, so the factory itself keeps
    // no Retrofit between calls.
    return provideRetrofit(module, clientProvider.get(), settingsProvider.get(), apiServiceProvider.get());
  }

  /**
   * Static creator used in place of the constructor; both just store the module and providers
   * without resolving them.
   */
  public static RetrofitFactory create(ValnoRenModule module,
      Provider<OkHttpClient> clientProvider, Provider<ConverterFactory> settingsProvider,
      Provider<JsonApiConverterFactory> apiServiceProvider) {
    return new RetrofitFactory(module, clientProvider, settingsProvider, apiServiceProvider);
  }

  public static Retrofit provideRetrofit(ValnoRenModule instance, OkHttpClient client,
      ConverterFactory settings, JsonApiConverterFactory jsonApiConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideValnoRenRetrofit(client, settings, jsonApiConverterFactory));
  }
}
