/*
 * Supplies the String from the module's provideGlobalConfigDomain, calling the module again on
 * every get(); checkNotNullFromProvides throws if the module returns null.
 */
package app.di.network;

public final class SecondaryStringFactory implements dagger.internal.Factory<String> {
  private final NetworkModule module;

  public SecondaryStringFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSecondaryString(module);
  }

  public static SecondaryStringFactory create(NetworkModule module) {
    return new SecondaryStringFactory(module);
  }

  public static String provideSecondaryString(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGlobalConfigDomain());
  }
}
