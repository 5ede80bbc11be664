package app.di.network;

/**
 * Supplies the string from provideBaseUrl on the module; no providers are consulted.
 */
public final class ApiStringFactory implements cx.b_2<String> {
  private final NetworkModule module;

  public ApiStringFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideString(module);
  }

  public static String provideString(NetworkModule instance) {
    return cx.d_2.d(instance.provideBaseUrl());
  }

  public static ApiStringFactory create(NetworkModule module) {
    return new ApiStringFactory(module);
  }
}
