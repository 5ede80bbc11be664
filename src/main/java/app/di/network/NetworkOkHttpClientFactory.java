/*
 * Builds an OkHttpClient through the module's providePersonalisationOkHttpClient from three
 * provider-supplied parts: an Interceptor, an HttpLoggingInterceptor and a Cache.
 * provideNetworkOkHttpClient calls the first part headerInterceptor, but whatever Interceptor the
 * provider yields is passed through as given. The module's result goes through
 * checkNotNullFromProvides, which throws on null.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkOkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<Cache> cacheProvider;

  public NetworkOkHttpClientFactory(NetworkModule module,
      Provider<Interceptor> interceptorProvider, Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are read in the order interceptor, logging, cache on every call, so a new client
    // may be built per get() unless the providers and the module reuse instances.
    return provideNetworkOkHttpClient(module, interceptorProvider.get(), loggingProvider.get(), cacheProvider.get());
  }

  public static NetworkOkHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider, Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<Cache> cacheProvider) {
    return new NetworkOkHttpClientFactory(module, interceptorProvider, loggingProvider, cacheProvider);
  }

  public static OkHttpClient provideNetworkOkHttpClient(NetworkModule instance,
      Interceptor headerInterceptor, HttpLoggingInterceptor loggingInterceptor, Cache cache) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePersonalisationOkHttpClient(headerInterceptor, loggingInterceptor, cache));
  }
}
