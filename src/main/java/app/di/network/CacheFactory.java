/*
 * Turns a File from its provider into an okhttp Cache through the module's provideCache. The
 * factory keeps no instance: each get() resolves the file and calls the module again, and
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.di.network;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements dagger.internal.Factory<Cache> {
  private final NetworkModule module;

  private final Provider<File> fileProvider;

  public CacheFactory(NetworkModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, fileProvider.get());
  }

  public static Cache provideCache(NetworkModule instance, File file) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCache(file));
  }

  public static CacheFactory create(NetworkModule module, Provider<File> fileProvider) {
    return new CacheFactory(module, fileProvider);
  }
}
