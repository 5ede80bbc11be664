/*
 * Dagger factory for the module's JSON API converter factory: get and the static provideApiService
 * call the module's provideValnoRenConverterFactory, and checkNotNullFromProvides throws
 * NullPointerException if it returns null.
 */
package app.zalrelin;

import app.network.converter.JsonApiConverterFactory;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<app.network.converter.JsonApiConverterFactory> {
  private final ValnoRenModule module;

  public ApiServiceFactory(ValnoRenModule module) {
    this.module = module;
  }

  /**
   * Calls the module anew on every get.
   */
  @Override
  public app.network.converter.JsonApiConverterFactory get() {
    return provideApiService(module);
  }

  public static ApiServiceFactory create(ValnoRenModule module) {
    return new ApiServiceFactory(module);
  }

  public static app.network.converter.JsonApiConverterFactory provideApiService(
      ValnoRenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideValnoRenConverterFactory());
  }
}
