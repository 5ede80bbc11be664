/*
 * Supplies an okhttp Interceptor from the module's providePersonalisationInterceptor, requested
 * again on each get(); checkNotNullFromProvides throws if the module returns null.
 */
package app.di.network;

import okhttp3.Interceptor;

public final class NetworkInterceptorFactory implements dagger.internal.Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideNetworkInterceptor(module);
  }

  public static NetworkInterceptorFactory create(NetworkModule module) {
    return new NetworkInterceptorFactory(module);
  }

  public static Interceptor provideNetworkInterceptor(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePersonalisationInterceptor());
  }
}
