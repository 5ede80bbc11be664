/*
 * Builds the QuizApi binding: get() takes a Retrofit from the injected provider and passes it with
 * the stored module to provideService, which calls provideMaisonApi and rejects a null result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.QuizApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class SessionServiceProvider implements Factory<QuizApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public SessionServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static SessionServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new SessionServiceProvider(module, retrofitProvider);
   }

   public static QuizApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideMaisonApi(retrofit));
   }

   @Override
   public QuizApi get() {
      // Nothing is cached, so each call asks the provider for Retrofit and the module for a
      // QuizApi again.
      return provideService(this.module, this.retrofitProvider.get());
   }
}
