/*
 * Supplies the String from the module's provideBaseUrl, read again on every get();
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.di.network;

public final class ApiStringFactory implements dagger.internal.Factory<String> {
  private final NetworkModule module;

  public ApiStringFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideString(module);
  }

  public static String provideString(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }

  public static ApiStringFactory create(NetworkModule module) {
    return new ApiStringFactory(module);
  }
}
