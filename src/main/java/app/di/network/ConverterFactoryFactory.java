/*
 * Supplies the app's ConverterFactory from the module's provideConverterFactory, called again on
 * every get(); this is the type ConverterRetrofitFactory and FullRetrofitFactory read through
 * their providers.
 */
package app.di.network;

import app.network.ConverterFactory;

public final class ConverterFactoryFactory implements dagger.internal.Factory<ConverterFactory> {
  private final NetworkModule module;

  public ConverterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ConverterFactory get() {
    return provideConverterFactory(module);
  }

  public static ConverterFactoryFactory create(NetworkModule module) {
    return new ConverterFactoryFactory(module);
  }

  public static ConverterFactory provideConverterFactory(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConverterFactory());
  }
}
