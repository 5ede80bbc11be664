/*
 * Builds AddressService, BasketService, UserApi2 and UserApi clients with Retrofit.create on the
 * given Retrofit. The methods are stateless, and each call yields a new implementation.
 */
package app.di.retrofit;

import api.AddressService;
import api.BasketService;
import api.UserApi;
import api.UserApi2;

import retrofit2.Retrofit;

public class ServiceModuleC {
  AddressService provideAddressService(
      Retrofit retrofit) {
    return retrofit.create(AddressService.class);
  }

  BasketService provideBasketService(
      Retrofit retrofit) {
    return retrofit.create(BasketService.class);
  }

  UserApi2 provideUserApi2(
      Retrofit retrofit) {
    return retrofit.create(UserApi2.class);
  }

  UserApi provideUserApi(
      Retrofit retrofit) {
    // The qualified api.UserApi is the same type as the imported one.
    return retrofit.create(api.UserApi.class);
  }


}
