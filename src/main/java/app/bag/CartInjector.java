/*
 * Sets three fields of a BagController (bagService, cartService and productService) from their
 * providers. injectMembers takes one value from each provider per call and passes it to the
 * matching static setter. Each setter can also be called on its own to assign a value the caller
 * already holds.
 */
package app.bag;

import javax.inject.Provider;

import com.valnodor.digital.network.webservices.CartService;

import api.CartApi;
import api.ProductApi;

/**
 * The target fields are assigned directly, so BagController must expose them within this package.
 */
public final class CartInjector implements dagger.MembersInjector<BagController> {
  private final Provider<CartApi> bagServiceProvider;
  private final Provider<CartService> cartServiceProvider;
  private final Provider<ProductApi> productServiceProvider;

  public CartInjector(Provider<CartApi> bagServiceProvider, Provider<CartService> cartServiceProvider, Provider<ProductApi> productServiceProvider) {
    this.bagServiceProvider = bagServiceProvider;
    this.cartServiceProvider = cartServiceProvider;
    this.productServiceProvider = productServiceProvider;
  }

  @Override
  public void injectMembers(BagController instance) {
    // Each injectMembers call asks each provider for a value once, so injecting two controllers
    // asks each provider twice; whether they get the same instance depends on the provider.
    injectBagService(instance, bagServiceProvider.get());
    injectCartService(instance, cartServiceProvider.get());
    injectProductService(instance, productServiceProvider.get());
  }

  public static void injectBagService(BagController instance, CartApi bagService) {
    instance.bagService = bagService;
  }

  public static void injectCartService(BagController instance, CartService cartService) {
    instance.cartService = cartService;
  }

  /**
   * The ProductApi argument goes into productService.
   */
  public static void injectProductService(BagController instance, ProductApi productService) {
    instance.productService = productService;
  }
}
