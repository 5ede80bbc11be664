/*
 * Dagger factory for ArticleService: get takes a Retrofit from its provider and hands it to the
 * static provideClientService, which calls the module's provideValnoRenService and throws
 * NullPointerException through checkNotNullFromProvides if the module returns null.
 */
package app.zalrelin;

import app.article.api.ArticleService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Factory<ArticleService> {
  private final ValnoRenModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceFactory(ValnoRenModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArticleService get() {
    // The Retrofit provider is resolved on each call, so no service instance is kept here.
    return provideClientService(module, retrofitProvider.get());
  }

  public static RetrofitServiceFactory create(ValnoRenModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(module, retrofitProvider);
  }

  public static ArticleService provideClientService(ValnoRenModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideValnoRenService(retrofit));
  }
}
