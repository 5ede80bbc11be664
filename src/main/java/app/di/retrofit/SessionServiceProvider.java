package app.di.retrofit;

import javax.inject.Provider;

import api.QuizApi;
import cx.b_2;
import cx.d_2;
import retrofit2.Retrofit;

/**
 * Supplies QuizApi and caches nothing. Every get() asks the Retrofit provider again and goes back
 * through the module.
 */
public final class SessionServiceProvider implements b_2<QuizApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public SessionServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static SessionServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new SessionServiceProvider(module, retrofitProvider);
   }

   /**
    * Static, so a caller that already has a Retrofit needs no factory instance.
    */
   public static QuizApi provideService(NetworkModule module, Retrofit retrofit) {
      return d_2.d(module.provideQuizApi(retrofit));
   }

   @Override
   public QuizApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
