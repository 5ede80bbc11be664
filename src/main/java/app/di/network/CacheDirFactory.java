/*
 * Supplies the File returned by the module's provideCacheDir for a Context taken from its
 * provider, which is the input type CacheFactory reads through its File provider. Each get() asks
 * for the context and calls the module again, and a null result throws.
 */
package app.di.network;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

public final class CacheDirFactory implements dagger.internal.Factory<File> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public CacheDirFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideFile(module, contextProvider.get());
  }

  public static CacheDirFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }

  public static File provideFile(NetworkModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCacheDir(context));
  }
}
