/*
 * Builds an OkHttpClient through the module's provideOkHttpClient from an Interceptor, an
 * HttpLoggingInterceptor and a Cache, each taken from its own provider. The static create and
 * provideOkHttpClient give the component a way to build the factory or call the module directly,
 * and a null result makes checkNotNullFromProvides throw.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Interceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are queried on every call in the order interceptor, logging, cache, and
    // the factory itself keeps no client between calls.
    return provideOkHttpClient(module, interceptorProvider.get(), loggingProvider.get(), cacheProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider, Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, loggingProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      Interceptor headerInterceptor, HttpLoggingInterceptor loggingInterceptor, Cache cache) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(headerInterceptor, loggingInterceptor, cache));
  }
}
