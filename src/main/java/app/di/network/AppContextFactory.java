/*
 * Supplies the Context held by ContextHolder, calling getContext() on each get() without caching;
 * checkNotNullFromProvides throws if the holder returns null.
 */
package app.di.network;

import android.content.Context;

public final class AppContextFactory implements dagger.internal.Factory<Context> {
  private final ContextHolder module;

  public AppContextFactory(ContextHolder module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(ContextHolder instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getContext());
  }

  public static AppContextFactory create(ContextHolder module) {
    return new AppContextFactory(module);
  }
}
