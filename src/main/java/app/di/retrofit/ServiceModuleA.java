/*
 * Builds CartApi, BillboardApi and ProductApi clients with Retrofit.create on the Retrofit passed
 * in. The class keeps no state, and each call returns a new implementation.
 */
package app.di.retrofit;

import api.BillboardApi;
import api.CartApi;
import api.ProductApi;

import retrofit2.Retrofit;

public class ServiceModuleA {
  CartApi provideCartService(
      Retrofit retrofit) {
    return retrofit.create(CartApi.class);
  }


  BillboardApi provideBillboardService(
      Retrofit retrofit) {
    return retrofit.create(BillboardApi.class);
  }


  ProductApi provideProductService(
      Retrofit retrofit) {
    return retrofit.create(ProductApi.class);
  }
}
