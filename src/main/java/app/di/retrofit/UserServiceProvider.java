/*
 * Builds the PersonalisationApi binding: get() takes a Retrofit from the injected provider and
 * passes it with the stored module to provideService, which calls providePersonalisationApi and
 * rejects a null result.
 */
package app.di.retrofit;

import javax.inject.Provider;

import api.PersonalisationApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class UserServiceProvider implements Factory<PersonalisationApi> {
   private final NetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public UserServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static UserServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new UserServiceProvider(module, retrofitProvider);
   }

   public static PersonalisationApi provideService(NetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(module.providePersonalisationApi(retrofit));
   }

   @Override
   public PersonalisationApi get() {
      // Nothing is cached, so each call fetches Retrofit again and asks the module for a new
      // result.
      return provideService(this.module, this.retrofitProvider.get());
   }
}
