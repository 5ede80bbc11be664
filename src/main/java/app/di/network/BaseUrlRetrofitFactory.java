/*
 * Supplies a Retrofit from the module's provideGlobalConfigRetrofit, which receives an
 * OkHttpClient and a base URL String from two providers. A null result makes
 * checkNotNullFromProvides throw.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class BaseUrlRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public BaseUrlRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every call, client first and then base URL, so the URL is
    // resolved again each time a Retrofit is requested.
    return provideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static BaseUrlRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new BaseUrlRetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      String baseUrl) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGlobalConfigRetrofit(client, baseUrl));
  }
}
