/*
 * Each inject method hands a checkout target the services it reads, either by setting its
 * properties directly or through the target's members injector. The services are made from the
 * single Retrofit given at construction, each on first use, and then reused by every later inject
 * on this instance. So two targets injected through the same component share the same OrderApi or
 * CartService object, while a component from a later builder call makes its own set.
 */
package app.di

import api.BraintreeTokenApi
import api.CartApi
import api.GeocodeApi
import api.GlobalConfigApi
import api.OrderApi
import api.TokenizedCardApi
import api.UserAddressApi
import app.alrara.StationViewModel
import app.cart.PackagingViewModel
import app.checkout.address.AddressFormViewModel
import app.checkout.payment.PaymentBase
import app.checkout.payment.PaymentBaseInjector
import app.checkout3.PaymentPresenter
import app.data.BrainTreeTokenFetcher
import app.data.IntegrityServiceInjector
import app.data.ProductServiceInjector
import app.data.SavedCardsLoader
import app.res.CartMembersInjector
import app.res.CheckoutViewModel
import app.res2.GlobalConfigs
import app.shippingdetails.ShippingDetailsViewModel
import cart.ui.GwpCartPresenter
import com.valnodor.digital.network.webservices.CartService
import norlaza.CartPresenterInjector
import norlaza.Presenter
import retrofit2.Retrofit

/**
 * The checkout component: on the app's Retrofit (AppComponentImpl's, replies on the main thread),
 * the order, cart, address, geocode, saved-card, Braintree-token and global-config
 * services made from it once, and the global configs loaded once; handed to the checkout view
 * models, presenters, payment flows and loaders through their members injectors.
 */
class ScreenComponentImpl(private val retrofit: Retrofit) : ScreenComponent {

    /**
     * Uses lazy in its default synchronized mode: the first inject that touches a service creates
     * it exactly once even across threads, and a service no injected target needs is never
     * created.
     */
    private val orderApi by lazy { retrofit.create(OrderApi::class.java) }
    private val cartService by lazy { retrofit.create(CartService::class.java) }
    private val cartApi by lazy { retrofit.create(CartApi::class.java) }
    private val userAddressApi by lazy { retrofit.create(UserAddressApi::class.java) }
    private val geocodeApi by lazy { retrofit.create(GeocodeApi::class.java) }
    private val tokenizedCardApi by lazy { retrofit.create(TokenizedCardApi::class.java) }
    private val braintreeTokenApi by lazy { retrofit.create(BraintreeTokenApi::class.java) }
    /**
     * GlobalConfigs is built once per component around GlobalConfigApi; PackagingViewModel and
     * ShippingDetailsViewModel injected through the same component share this one object and
     * whatever it has loaded.
     */
    private val globalConfigs by lazy { GlobalConfigs(retrofit.create(GlobalConfigApi::class.java)) }

    override fun injectFilterTarget(target: app.order.OrderPresenter) {
        target.orderService = orderApi
    }

    override fun injectCartScreen(target: PaymentBase) {
        PaymentBaseInjector.injectField(target, orderApi)
    }

    override fun injectAddressTarget(target: SavedCardsLoader) {
        IntegrityServiceInjector.injectService(target, tokenizedCardApi)
    }

    override fun injectBannerTarget(target: AddressFormViewModel) {
        target.userAddressService = userAddressApi
        target.geocodeService = geocodeApi
    }

    /**
     * Presenter here is norlaza's class, which receives CartService and OrderApi.
     */
    override fun injectMessageTarget(target: Presenter) {
        CartPresenterInjector.injectCartService(target, cartService)
        CartPresenterInjector.injectOrderService(target, orderApi)
    }

    override fun injectStoreTarget(target: PackagingViewModel) {
        target.cartService = cartService
        target.globalConfigs = globalConfigs
    }

    override fun injectOnboardingTarget(target: PaymentPresenter) {
        target.cartService = cartService
        target.orderService = orderApi
    }

    /**
     * CheckoutViewModel is the widest target, holding CartApi, CartService, OrderApi and
     * UserAddressApi.
     */
    override fun injectSettingsTarget(target: CheckoutViewModel) {
        CartMembersInjector.injectBagService(target, cartApi)
        CartMembersInjector.injectCartService(target, cartService)
        CartMembersInjector.injectOrderService(target, orderApi)
        CartMembersInjector.injectUserAddressService(target, userAddressApi)
    }

    override fun injectTutorialTarget(target: StationViewModel) {
        target.orderService = orderApi
    }

    override fun injectTrackingTarget(target: ShippingDetailsViewModel) {
        // The shippingRepository property is filled with the OrderApi service itself, not with a
        // repository class.
        target.shippingRepository = orderApi
        target.userAddressService = userAddressApi
        target.globalConfigs = globalConfigs
    }

    override fun injectNotificationTarget(target: GwpCartPresenter) {
        target.cartService = cartService
    }

    override fun inject(target: BrainTreeTokenFetcher) {
        ProductServiceInjector.injectService(target, braintreeTokenApi)
    }
}
