/*
 * Supplies the okhttp Interceptor from the module's provideHeaderInterceptor, requested again on
 * each get(); checkNotNullFromProvides throws if the module returns null.
 */
package app.di.network;

import okhttp3.Interceptor;

public final class InterceptorFactory implements dagger.internal.Factory<Interceptor> {
  private final NetworkModule module;

  public InterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module);
  }

  public static InterceptorFactory create(NetworkModule module) {
    return new InterceptorFactory(module);
  }

  public static Interceptor provideInterceptor(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHeaderInterceptor());
  }
}
