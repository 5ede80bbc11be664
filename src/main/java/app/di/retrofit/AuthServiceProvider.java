/*
 * Builds the LongtailApi binding: get() takes a Retrofit from the injected provider and passes it
 * with the stored module to provideService, which calls provideLongtailApi and rejects a null
 * result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import services.LongtailApi;
import retrofit2.Retrofit;

/**
 * Supplies LongtailApi from the module's provideLongtailApi. Nothing is held between
 * calls; every get() asks the Retrofit provider again.
 */
public final class AuthServiceProvider implements Factory<LongtailApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public AuthServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   /**
    * Same as the constructor; both keep the two references as given and do not check them for
    * null.
    */
   public static AuthServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new AuthServiceProvider(module, retrofitProvider);
   }

   /**
    * A null from provideLongtailApi throws here rather than reaching the caller.
    */
   public static LongtailApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.provideLongtailApi(retrofit));
   }

   @Override
   public LongtailApi get() {
      return provideService(this.module, this.retrofitProvider.get());
   }
}
