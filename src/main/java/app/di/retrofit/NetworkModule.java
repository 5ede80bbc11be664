/*
 * Turns a Retrofit instance into typed API clients: each method calls Retrofit.create on one
 * interface, so each call yields a new implementation whose endpoints resolve against that
 * Retrofit's configuration. Most methods take an unqualified Retrofit. Four take one marked with a
 * @Named qualifier, which lets them be bound to a separately configured client. The class holds no
 * state, and the factory classes in this package call some of these package-private methods
 * through a stored instance.
 */
package app.di.retrofit;

import javax.inject.Named;

import api.AttestationApi;
import api.BrandApi;
import api.CategoryApi;
import api.ConfigProbeApi;
import api.CreditCardApi;
import api.GeocodeApi;
import api.GlobalConfigApi;
import api.LandingPageApi;
import api.PersonalisationApi;
import api.ProductGroupApi;
import api.ProductSearchApi;
import api.QuizApi;
import api.SaleStatusApi;
import api.SearchApi;
import api.StoreLocatorApi;
import api.TokenApi;
import api.UpcApi;
import api.UserAddressApi;
import api.VariantApi;

import services.LongtailApi;

import retrofit2.Retrofit;

public class NetworkModule {

  AttestationApi provideAttestationApi(Retrofit retrofit) {
    return retrofit.create(AttestationApi.class);
  }

  BrandApi provideBrandApi(Retrofit retrofit) {
    return retrofit.create(BrandApi.class);
  }

  CreditCardApi provideCreditCardApi(Retrofit retrofit) {
    return retrofit.create(CreditCardApi.class);
  }

  CategoryApi provideCategoryApi(Retrofit retrofit) {
    return retrofit.create(CategoryApi.class);
  }

  TokenApi provideTokenApi(Retrofit retrofit) {
    return retrofit.create(TokenApi.class);
  }

  /**
   * The "cheetah" qualifier separates this Retrofit from the unqualified one the neighbouring
   * methods receive.
   */
  ConfigProbeApi provideCheetahApi(@Named("cheetah") Retrofit retrofit) {
    return retrofit.create(ConfigProbeApi.class);
  }

  GeocodeApi provideGeocodeApi(Retrofit retrofit) {
    return retrofit.create(GeocodeApi.class);
  }

  /**
   * Global config requests go through the Retrofit qualified as "global-config", not the default
   * one.
   */
  GlobalConfigApi provideGlobalConfigApi(@Named("global-config") Retrofit retrofit) {
    return retrofit.create(GlobalConfigApi.class);
  }

  LandingPageApi provideLandingPageApi(Retrofit retrofit) {
    return retrofit.create(LandingPageApi.class);
  }

  /**
   * LongtailApi comes from the services package rather than api, but it is built the same way on
   * the unqualified Retrofit.
   */
  LongtailApi provideLongtailApi(Retrofit retrofit) {
    return retrofit.create(LongtailApi.class);
  }

  /**
   * Returns a QuizApi built on the Retrofit qualified as "maison".
   */
  QuizApi provideMaisonApi(@Named("maison") Retrofit retrofit) {
    return retrofit.create(QuizApi.class);
  }

  /**
   * Uses the Retrofit qualified as "personalisationApi", so personalisation calls can differ from
   * the default client.
   */
  PersonalisationApi providePersonalisationApi(@Named("personalisationApi") Retrofit retrofit) {
    return retrofit.create(PersonalisationApi.class);
  }

  ProductGroupApi provideProductGroupApi(Retrofit retrofit) {
    return retrofit.create(ProductGroupApi.class);
  }

  SaleStatusApi provideSaleStatusApi(Retrofit retrofit) {
    return retrofit.create(SaleStatusApi.class);
  }

  ProductSearchApi provideProductSearchApi(Retrofit retrofit) {
    return retrofit.create(ProductSearchApi.class);
  }

  SearchApi provideSearchApi(Retrofit retrofit) {
    return retrofit.create(SearchApi.class);
  }

  StoreLocatorApi provideStoreLocatorApi(Retrofit retrofit) {
    return retrofit.create(StoreLocatorApi.class);
  }

  UpcApi provideUpcApi(Retrofit retrofit) {
    return retrofit.create(UpcApi.class);
  }

    UserAddressApi provideUserAddressApi(Retrofit retrofit) {
        return retrofit.create(UserAddressApi.class);
    }

  VariantApi provideVariantApi(Retrofit retrofit) {
    return retrofit.create(VariantApi.class);
  }

}
