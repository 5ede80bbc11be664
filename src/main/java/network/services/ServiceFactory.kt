/*
 * Creates Retrofit implementations of the cart, Braintree token, cart service, order and tokenized
 * card interfaces from whatever Retrofit instance the caller passes, so the base URL and
 * converters come from that instance. The factory holds no state. createConfigRepository only
 * wraps an existing GlobalConfigApi in GlobalConfigs.
 */
package network.services

import api.BraintreeTokenApi
import api.CartApi
import api.GlobalConfigApi
import api.OrderApi
import api.TokenizedCardApi
import app.res2.GlobalConfigs
import com.valnodor.digital.network.webservices.CartService
import retrofit2.Retrofit

class ServiceFactory {

  fun createBagService(retrofit: Retrofit): CartApi {
    return retrofit.create(CartApi::class.java)
  }

  fun createBrainTreeService(retrofit: Retrofit): BraintreeTokenApi {
    return retrofit.create(BraintreeTokenApi::class.java)
  }

  fun createCartService(retrofit: Retrofit): CartService {
    return retrofit.create(CartService::class.java)
  }

  fun createOrderService(retrofit: Retrofit): OrderApi {
    return retrofit.create(OrderApi::class.java)
  }

  fun createPaymentService(retrofit: Retrofit): TokenizedCardApi {
    return retrofit.create(TokenizedCardApi::class.java)
  }



  fun createConfigRepository(globalConfigService: GlobalConfigApi): GlobalConfigs {
    return GlobalConfigs(globalConfigService)
  }
}
