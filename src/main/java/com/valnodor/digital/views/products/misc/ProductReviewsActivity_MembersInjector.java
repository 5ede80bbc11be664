package com.valnodor.digital.views.products.misc;

import javax.inject.Provider;

import api.ProductApi;

/**
 * Dagger members injector for ProductReviewsActivity: injectMembers gets a ProductApi from the
 * provider on each call and assigns it straight to the activity's package-private productService
 * field, which loadProduct then uses.
 */
public final class ProductReviewsActivity_MembersInjector implements dagger.MembersInjector<ProductReviewsActivity> {
  private final Provider<ProductApi> productServiceProvider;

  public ProductReviewsActivity_MembersInjector(Provider<ProductApi> productServiceProvider) {
    this.productServiceProvider = productServiceProvider;
  }

  @Override
  public void injectMembers(ProductReviewsActivity instance) {
    injectProductService(instance, productServiceProvider.get());
  }

  public static void injectProductService(ProductReviewsActivity instance, ProductApi productService) {
    instance.productService = productService;
  }
}
