/*
 * Stateless: builds BillboardApi and QuickLinkApi clients with Retrofit.create on the Retrofit
 * passed in.
 */
package app.di.retrofit;

import api.BillboardApi;
import api.QuickLinkApi;

import retrofit2.Retrofit;

public class ServiceModuleE {

  BillboardApi provideBillboardApi(Retrofit retrofit) {
    return retrofit.create(BillboardApi.class);
  }

  QuickLinkApi provideQuickLinkApi(Retrofit retrofit) {
    return retrofit.create(QuickLinkApi.class);
  }

}
