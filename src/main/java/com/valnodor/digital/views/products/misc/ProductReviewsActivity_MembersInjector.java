package com.valnodor.digital.views.products.misc;

import api.ProductApi;

import bx.a_2;

/**
 * Writes the package-private productService field directly, so that field can't be private.
 */
public final class ProductReviewsActivity_MembersInjector implements a_2<ProductReviewsActivity> {
  public static void injectProductService(ProductReviewsActivity instance, ProductApi productService) {
    instance.productService = productService;
  }
}
