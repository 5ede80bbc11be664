/*
 * Builds the app's dependency graph by hand. The constructor-time fields link factories into
 * Provider chains: Context leads to the HTTP cache, then to two OkHttp clients, then to several
 * Retrofit instances, then to one Provider per service interface. Apart from the cache's
 * DoubleCheck and retrofitProvider's own lambda, get() is called only inside the inject methods,
 * the private helpers and the builder lambdas, so a service is requested only when a target is
 * filled. The inject methods set each target's members, either directly or through its members
 * injector, and construct view models and repositories afresh on every call. The builder getters
 * hand out lambdas that make a new sub-component on each build, and the inner ones read this
 * graph's provider fields.
 */
package app.di

import android.content.Context
import api.AttestationApi
import api.AuthApi
import api.BillboardApi
import api.BrandApi
import api.CartApi
import api.CategoryApi
import api.ConfigProbeApi
import api.CreditCardApi
import api.FeedbackApi
import api.LandingPageApi
import api.OrderApi
import api.PasswordValidatorApi
import api.PersonalisationApi
import api.ProductApi
import api.ProductGroupApi
import api.ProductSearchApi
import api.QuickLinkApi
import api.QuizApi
import api.ReviewApi
import api.SaleStatusApi
import api.SearchApi
import api.StoreLocatorApi
import api.TokenApi
import api.UpcApi
import api.UserAddressApi
import api.UserApi
import api.UserApi2
import api.VariantApi
import api.WaitlistApi
import api.WishlistApi
import app.AuthApiFactory
import app.CartApiFactory
import app.FeedbackApiFactory
import app.FragmentInjector
import app.OrderApiFactory
import app.PasswordValidatorApiFactory
import app.ProductApiFactory
import app.ReviewApiFactory
import app.ServiceModule
import app.ServiceModuleImpl
import app.UserApi2Factory
import app.UserApiFactory
import app.WaitlistApiFactory
import app.WishlistApiFactory
import app.article.api.ArticleService
import app.bag.AddToCartHelper
import app.bag.BagRepository
import app.bag.BagRepository2
import app.bag.BrandRepository
import app.bag.CartInjector
import app.bag.CatalogInjector
import app.bag.CategoryLoader
import app.bag.ContextInjector
import app.bag.CreditCardRepository
import app.bag.LoginService
import app.bag.OrderController
import app.bag.OrderRepository
import app.bag.OrderRepositoryInjector
import app.bag.PasswordController
import app.bag.ProfileInjector
import app.bag.RedeemableRepository
import app.bag.RequestInjector
import app.bag.ReviewRepository
import app.bag.ReviewRepositoryInjector
import app.bag.ServiceInjector
import app.bag.SessionHolderInjector
import app.bag.SessionInjector
import app.bag.UserAddressRepository
import app.bag.UserController
import app.bag.UserInjector
import app.binding.FieldBinder
import app.binding.HomeFragment
import app.binding.ShopViewModel
import app.brands.BrandListFragment
import app.brands.BrandListViewModel
import app.brinevik.view.BrinevikRepository
import app.brinevik.view.BrinevikViewModel
import app.bundle.inject.FieldInjector
import app.bundle.inject.QuickLinksFragment
import app.callbacks.BrandFilterFragment
import app.callbacks.BrandFilterFragmentInjector
import app.category.CategoryFragment
import app.category.CategoryMembersInjector
import app.data.IdentifyTracker
import app.data.IdentifyTrackerInjector
import app.data.IntegrityChecker
import app.data.IntegrityCheckerInjector
import app.data.ProductFilterLoader
import app.data.ProductFilterLoaderInjector
import app.data.StoreLocationLoader
import app.data.StoreLocationLoaderInjector
import app.data.VariantFilterLoader
import app.data.VariantFilterLoaderInjector
import app.di.network.ApiRetrofitFactory
import app.di.network.ApiStringFactory
import app.di.network.AppContextFactory
import app.di.network.CacheDirFactory
import app.di.network.CacheFactory
import app.di.network.ClientRetrofitFactory
import app.di.network.ContextHolder
import app.di.network.ConverterFactoryFactory
import app.di.network.ConverterRetrofitFactory
import app.di.network.FullRetrofitFactory
import app.di.network.InterceptorFactory
import app.di.network.LoggingInterceptorFactory
import app.di.network.NetworkInterceptorFactory
import app.di.network.NetworkModule
import app.di.network.NetworkOkHttpClientFactory
import app.di.network.OkHttpClientFactory
import app.di.resolvers.LandingPageFragment
import app.di.resolvers.ResolverMembersInjector
import app.di.retrofit.AnalyticsServiceProvider
import app.di.retrofit.AuthServiceFactory
import app.di.retrofit.AuthServiceProvider
import app.di.retrofit.CatalogServiceFactory
import app.di.retrofit.CatalogServiceProvider
import app.di.retrofit.CheckoutServiceFactory
import app.di.retrofit.CheetahApiFactory
import app.di.retrofit.ConfigServiceFactory
import app.di.retrofit.ContentServiceFactory
import app.di.retrofit.FeedServiceFactory
import app.di.retrofit.NotificationServiceProvider
import app.di.retrofit.OrderServiceFactory
import app.di.retrofit.OrderServiceProvider
import app.di.retrofit.PaymentServiceProvider
import app.di.retrofit.ProfileServiceProvider
import app.di.retrofit.ReviewServiceFactory
import app.di.retrofit.SecondaryServiceProvider
import app.di.retrofit.ServiceModuleA
import app.di.retrofit.ServiceModuleE
import app.di.retrofit.SessionServiceProvider
import app.di.retrofit.UserServiceProvider
import app.games.GamesActivityInjector
import app.games.GamesViewModel
import app.inject.ProfileMembersInjector
import app.inject.ValnoRenFragment
import app.inject.ValnoRenViewModel
import app.mirelia.ValnoRenTagSearchActivityInjector
import app.points.PointHistoryFragment
import app.points.PointHistoryFragmentMembersInjector
import app.presenter.CartValidationPresenter
import app.presenter.CartValidationPresenterInjector
import app.presenter.FeatureFlagLoader
import app.presenter.FeatureFlagLoaderMembersInjector
import app.presenter.OrderPresenter
import app.presenter.OrderPresenterInjector
import app.presenter.ProductPresenter
import app.presenter.ProductPresenter2
import app.presenter.ProductPresenterInjector
import app.presenter.ProductPresenterMembersInjector
import app.presenter.ProductSearchPresenter
import app.presenter.ProductSearchPresenterInjector
import app.presenter.RedeemablePresenter
import app.presenter.RedeemablePresenterInjector
import app.presenter.SecondaryPresenterMembersInjector
import app.presenter.ShippingTiersLoader
import app.presenter.ShippingTiersLoaderMembersInjector
import app.presenter.UserPresenter
import app.presenter.UserPresenterInjector
import app.presenter.WaitlistRepository
import app.productlist2.ProductCatalogueFragment
import app.productlist2.ProductListFragment
import app.productlist2.SearchProductsCallback
import app.resources6.NavigatorMembersInjector
import app.resources6.WishlistFragment
import app.samples.BagSampleViewModel
import app.samples.SampleRepository
import app.topic.SessionMembersInjector
import app.valnoren.ValnoRenArticleMembersInjector
import app.zalrelin.ApiServiceFactory
import app.zalrelin.RetrofitFactory
import app.zalrelin.RetrofitServiceFactory
import app.zalrelin.ValnoRenComponent
import app.zalrelin.ValnoRenModule
import cart.BagViewModel
import com.valnodor.digital.common.feedback.InAppFeedBackFragment
import com.valnodor.digital.galsavo.viewmodel.GalsaVoViewModel
import com.valnodor.digital.games.ui.GamesActivity
import com.valnodor.digital.login.di.LoginComponent
import com.valnodor.digital.login.di.LoginComponentImpl
import com.valnodor.digital.network.webservices.CartService
import com.valnodor.digital.services.UserPrivacyPolicyService
import com.valnodor.digital.services.UserPrivacyPolicyServiceInjector
import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity
import com.valnodor.digital.valnoren.tags.ValnoRenTagSearchActivity
import com.valnodor.digital.views.bag.BagActivity
import com.valnodor.digital.views.bag.sample.SampleSelectActivity
import com.valnodor.digital.views.brinevik.BrinevikActivity
import com.valnodor.digital.views.home.HomeActivity
import com.valnodor.digital.views.landingpage.LandingPageActivity
import com.valnodor.digital.views.longtailkeyword.LongtailKeywordActivity
import com.valnodor.digital.views.longtailkeyword.LongtailKeywordPresenter
import com.valnodor.digital.views.longtailkeyword.LongtailKeywordPresenter_MembersInjector
import com.valnodor.digital.views.products.misc.ProductReviewsActivity
import com.valnodor.digital.views.products.misc.ProductReviewsActivity_MembersInjector
import com.valnodor.digital.views.search.SearchActivity
import com.valnodor.digital.views.search.SearchRepository
import cybelia.CybeliaComponent
import cybelia.CybeliaComponentImpl
import dagger.internal.DoubleCheck
import di.JalvatraComponent
import di.JalvatraComponentImpl
import games.GamesComponent
import ixmetro.BrandsCarouselFragment
import javax.inject.Provider
import landingpage.LandingPageRepository
import landingpage.LandingPageViewModel
import navigation.SearchInjector
import navigation.SearchPresenter
import okhttp3.Cache
import okhttp3.OkHttpClient
import product.fetch.ProductGroupFetcher
import quiz.QuizComponent
import retrofit2.Retrofit
import reviews.ReviewComponent
import services.LongtailApi
import upc.UpcSearchClient
import app.CartServiceFactory as CartServiceModuleFactory
import app.di.retrofit.CartServiceFactory as BillboardServiceFactory

/**
 * The application's graph, written as Dagger would generate it from AppComponent: the HTTP stack
 * of app.di.network, the services made by the module factories (app.di.retrofit, app.ServiceModule,
 * app.zalrelin) and each target filled through its members injector. The sub-components are inner
 * classes sharing the graph, except the feature components written with their screens (checkout's
 * ScreenComponentImpl, the shade finder's and the gallery's); MyApp holds one instance.
 */
class AppComponentImpl(context: Context) : AppComponent {

    /**
     * The application Context is kept instead of the one passed in, so a graph that lives as long
     * as MyApp's instance holds no Activity; every module and provider below is built from it.
     */
    private val appContext: Context = context.applicationContext
    /**
     * This NetworkModule is app.di.network's, the source of the HTTP cache, interceptors, clients
     * and most Retrofit instances; app.di.retrofit's class of the same simple name is the next
     * field, written fully qualified to avoid the clash.
     */
    private val networkModule = NetworkModule(appContext)
    private val retrofitModule = app.di.retrofit.NetworkModule()
    /**
     * ServiceModule, ServiceModuleA, ServiceModuleE and ValnoRenModule each feed their own set of
     * service factories below; ValnoRenModule also assembles a separate Retrofit for the article
     * service.
     */
    private val serviceModule: ServiceModule = ServiceModuleImpl()
    private val serviceModuleA = ServiceModuleA()
    private val serviceModuleE = ServiceModuleE()
    private val valnoRenModule = ValnoRenModule(appContext)

    /**
     * Context reaches the network factories wrapped as a Provider around ContextHolder; it is the
     * input of CacheDirFactory, which the shared cache below is built from.
     */
    private val contextProvider: Provider<Context> = AppContextFactory.create(ContextHolder(appContext))

    /** OkHttp allows one Cache per directory, so every client of the graph shares this one. */
    private val cacheProvider: Provider<Cache> =
        DoubleCheck.provider<Provider<Cache>, Cache>(CacheFactory.create(networkModule, CacheDirFactory.create(networkModule, contextProvider)))
    /**
     * This one logging interceptor provider is wired into both OkHttp clients below.
     */
    private val loggingProvider = LoggingInterceptorFactory.create(networkModule)
    /**
     * The main client, built with InterceptorFactory's interceptor; it backs retrofitProvider,
     * cheetahRetrofitProvider, maisonRetrofitProvider and the article service's Retrofit.
     */
    private val clientProvider: Provider<OkHttpClient> =
        OkHttpClientFactory.create(networkModule, InterceptorFactory.create(networkModule), loggingProvider, cacheProvider)
    /**
     * A second client wired with the same logging interceptor and the same single cache but
     * NetworkInterceptorFactory's interceptor; only personalisationRetrofitProvider uses it, so
     * only PersonalisationApi goes through it.
     */
    private val personalisationClientProvider: Provider<OkHttpClient> = NetworkOkHttpClientFactory.create(
        networkModule, NetworkInterceptorFactory.create(networkModule), loggingProvider, cacheProvider)
    /**
     * One converter factory provider shared by the main, Cheetah and ValnoRen Retrofit builds;
     * maisonRetrofitProvider and personalisationRetrofitProvider are wired without it.
     */
    private val converterProvider = ConverterFactoryFactory.create(networkModule)

    /**
     * Replies go to the main thread, as Retrofit's Android platform does on a device; the view
     * models and presenters set LiveData values and touch views in their callbacks. (On a plain JVM
     * Retrofit would answer on OkHttp's threads.)
     */
    private val retrofitProvider: Provider<Retrofit> = FullRetrofitFactory.create(
        networkModule, clientProvider, converterProvider, ApiStringFactory.create(networkModule)).let { full ->
        Provider { full.get().newBuilder().callbackExecutor(android.os.Handler(android.os.Looper.getMainLooper())::post).build() }
    }
    /**
     * Unlike retrofitProvider, this one and the two below get no callbackExecutor from this graph,
     * so their replies arrive on whatever executor Retrofit's platform picks; ConfigProbeApi is
     * the only service made from this one.
     */
    private val cheetahRetrofitProvider: Provider<Retrofit> =
        ConverterRetrofitFactory.create(networkModule, clientProvider, converterProvider)
    /**
     * Built from the client alone, with no converter provider and no ApiStringFactory input;
     * QuizApi is the only service made from it.
     */
    private val maisonRetrofitProvider: Provider<Retrofit> = ClientRetrofitFactory.create(networkModule, clientProvider)
    /**
     * Pairs the second client with ApiRetrofitFactory; PersonalisationApi, which reaches
     * HomeFragment through ShopViewModel, is the only service made from it.
     */
    private val personalisationRetrofitProvider: Provider<Retrofit> =
        ApiRetrofitFactory.create(networkModule, personalisationClientProvider)

    /**
     * Each Provider here only links a module to a Retrofit provider; the service is requested when
     * get() runs inside an inject method. These twelve come from ServiceModuleImpl on the
     * main-thread Retrofit.
     */
    private val cartApi: Provider<CartApi> = CartApiFactory.create(serviceModule, retrofitProvider)
    /**
     * CartServiceModuleFactory is the import alias of app.CartServiceFactory, renamed because
     * app.di.retrofit.CartServiceFactory is also imported as BillboardServiceFactory; it yields
     * CartService, a separate interface from CartApi above.
     */
    private val cartService: Provider<CartService> = CartServiceModuleFactory.create(serviceModule, retrofitProvider)
    private val orderApi: Provider<OrderApi> = OrderApiFactory.create(serviceModule, retrofitProvider)
    private val userApi: Provider<UserApi> = UserApiFactory.create(serviceModule, retrofitProvider)
    private val userApi2: Provider<UserApi2> = UserApi2Factory.create(serviceModule, retrofitProvider)
    private val authApi: Provider<AuthApi> = AuthApiFactory.create(serviceModule, retrofitProvider)
    private val feedbackApi: Provider<FeedbackApi> = FeedbackApiFactory.create(serviceModule, retrofitProvider)
    private val passwordValidatorApi: Provider<PasswordValidatorApi> =
        PasswordValidatorApiFactory.create(serviceModule, retrofitProvider)
    private val productApi: Provider<ProductApi> = ProductApiFactory.create(serviceModule, retrofitProvider)
    private val reviewApi: Provider<ReviewApi> = ReviewApiFactory.create(serviceModule, retrofitProvider)
    private val waitlistApi: Provider<WaitlistApi> = WaitlistApiFactory.create(serviceModule, retrofitProvider)
    private val wishlistApi: Provider<WishlistApi> = WishlistApiFactory.create(serviceModule, retrofitProvider)

    /**
     * These come from app.di.retrofit's module, and the factory class names do not match the API
     * types they return (AuthServiceFactory gives AttestationApi, CatalogServiceProvider gives
     * SearchApi), so trace a service by the field's declared type.
     */
    private val attestationApi: Provider<AttestationApi> = AuthServiceFactory.create(retrofitModule, retrofitProvider)
    private val brandApi: Provider<BrandApi> = CatalogServiceFactory.create(retrofitModule, retrofitProvider)
    private val creditCardApi: Provider<CreditCardApi> = CheckoutServiceFactory.create(retrofitModule, retrofitProvider)
    private val categoryApi: Provider<CategoryApi> = ConfigServiceFactory.create(retrofitModule, retrofitProvider)
    private val tokenApi: Provider<TokenApi> = FeedServiceFactory.create(retrofitModule, retrofitProvider)
    private val configProbeApi: Provider<ConfigProbeApi> = CheetahApiFactory.create(retrofitModule, cheetahRetrofitProvider)
    private val landingPageApi: Provider<LandingPageApi> = SecondaryServiceProvider.create(retrofitModule, retrofitProvider)
    private val longtailApi: Provider<LongtailApi> = AuthServiceProvider.create(retrofitModule, retrofitProvider)
    /**
     * QuizApi sits on maisonRetrofitProvider and is handed to GalsaVoViewModel as galsaVoService.
     */
    private val quizApi: Provider<QuizApi> = SessionServiceProvider.create(retrofitModule, maisonRetrofitProvider)
    private val personalisationApi: Provider<PersonalisationApi> =
        UserServiceProvider.create(retrofitModule, personalisationRetrofitProvider)
    private val productGroupApi: Provider<ProductGroupApi> = ProfileServiceProvider.create(retrofitModule, retrofitProvider)
    private val saleStatusApi: Provider<SaleStatusApi> = PaymentServiceProvider.create(retrofitModule, retrofitProvider)
    private val productSearchApi: Provider<ProductSearchApi> = OrderServiceProvider.create(retrofitModule, retrofitProvider)
    private val searchApi: Provider<SearchApi> = CatalogServiceProvider.create(retrofitModule, retrofitProvider)
    private val storeLocatorApi: Provider<StoreLocatorApi> = NotificationServiceProvider.create(retrofitModule, retrofitProvider)
    private val upcApi: Provider<UpcApi> = AnalyticsServiceProvider.create(retrofitModule, retrofitProvider)
    private val userAddressApi: Provider<UserAddressApi> = ContentServiceFactory.create(retrofitModule, retrofitProvider)
    private val variantApi: Provider<VariantApi> = ReviewServiceFactory.create(retrofitModule, retrofitProvider)
    /**
     * BillboardServiceFactory is app.di.retrofit.CartServiceFactory under an import alias; it
     * takes ServiceModuleA and yields BillboardApi, which BrinevikRepository and ShopViewModel
     * use.
     */
    private val billboardApi: Provider<BillboardApi> = BillboardServiceFactory.create(serviceModuleA, retrofitProvider)
    /**
     * QuickLinkApi comes from ServiceModuleE and goes only to QuickLinksFragment.
     */
    private val quickLinkApi: Provider<QuickLinkApi> = OrderServiceFactory.create(serviceModuleE, retrofitProvider)
    /**
     * The article service gets its own Retrofit, made by ValnoRenModule from the shared client and
     * converter plus ApiServiceFactory's input, with no main-thread executor from this graph; all
     * three ValnoRen view models are built on it.
     */
    private val articleService: Provider<ArticleService> = RetrofitServiceFactory.create(valnoRenModule,
        RetrofitFactory.create(valnoRenModule, clientProvider, converterProvider, ApiServiceFactory.create(valnoRenModule)))

    /**
     * Makes a new view model and repository on every call, so LandingPageActivity and
     * LandingPageFragment never share one; each call also does its own landingPageApi.get().
     */
    private fun landingPageViewModel() = LandingPageViewModel(LandingPageRepository(landingPageApi.get()))

    /**
     * Fresh on every call; BrandListViewModel and SearchPresenter each receive their own
     * repository.
     */
    private fun brandRepository() = BrandRepository(brandApi.get())

    /**
     * Each build runs the lambda and makes a new FragmentInjectorImpl; because it is an inner
     * class, it reads this graph's provider fields, so every instance built shares the one cache
     * and clients.
     */
    override fun getProductComponentBuilder() = FragmentInjector.Builder { FragmentInjectorImpl() }

    /**
     * Same pattern: each build makes a new inner ActivityComponentImpl on this graph's providers.
     */
    override fun getActivityComponentBuilder() = ActivityComponent.ActivityComponentBuilder { ActivityComponentImpl() }

    /**
     * Each build calls retrofitProvider.get(), which rebuilds a Retrofit with the main-thread
     * executor from the full one, and ScreenComponentImpl creates its checkout services from that
     * instance; a second build therefore makes new service objects and does not reuse the first
     * component's.
     */
    override fun getScreenComponentBuilder() = ScreenComponent.ScreenComponentBuilder { ScreenComponentImpl(retrofitProvider.get()) }

    /** The login feature's component, on the same Retrofit (MyApp.loginComponent). */
    fun loginComponent(): LoginComponent = LoginComponentImpl(retrofitProvider.get())

    /**
     * Each build makes a new PresenterComponentImpl.
     */
    override fun getPresenterComponentBuilder() = PresenterComponent.PresenterComponentBuilder { PresenterComponentImpl() }

    /**
     * The quiz component here, and the review component below, are anonymous objects that add no
     * members, so building them wires nothing from this graph.
     */
    override fun getQuizComponentBuilder() = QuizComponent.Builder { object : QuizComponent {} }

    /**
     * The Cybelia and Jalvatra builders come from their own packages and receive only the
     * application Context, none of this graph's providers.
     */
    override fun getCybeliaComponentBuilder(): CybeliaComponent.Builder = CybeliaComponentImpl.Builder(appContext)

    override fun getJalvatraComponentBuilder(): JalvatraComponent.Builder = JalvatraComponentImpl.Builder(appContext)

    /**
     * The eye-quiz builder hands out the games component, GamesComponentImpl.
     */
    override fun getEyeQuizComponentBuilder() = GamesComponent.Builder { GamesComponentImpl() }

    override fun getValnoRenComponentBuilder() = ValnoRenComponent.Builder { ValnoRenComponentImpl() }

    /**
     * Fully qualified because app.di's own ActivityComponent is also used in this file; this is
     * ui.component's interface.
     */
    override fun getUiActivityComponentBuilder() =
        ui.component.ActivityComponent.Builder { UiActivityComponentImpl() }

    override fun getPrivacyPolicyComponentBuilder() =
        PrivacyPolicyComponent.PrivacyPolicyComponentBuilder { PrivacyPolicyComponentImpl() }

    override fun getReviewComponentBuilder() = ReviewComponent.Builder { object : ReviewComponent {} }

    /**
     * The method names do not match their targets (an account target that is a
     * StoreLocationLoader), so the parameter type decides which class is filled.
     */
    override fun injectAccountTarget(target: StoreLocationLoader) {
        StoreLocationLoaderInjector.injectService(target, storeLocatorApi.get())
    }

    /**
     * Direct assignments like this one rely on the target's property being writable from here;
     * targets with a members injector are filled through it.
     */
    override fun injectBrandTarget(target: SearchProductsCallback) {
        target.searchProductService = productSearchApi.get()
    }

    /**
     * ProductListFragment gets VariantApi, the same service VariantFilterLoader receives below.
     */
    override fun injectOrderTarget(target: ProductListFragment) {
        target.variantService = variantApi.get()
    }

    /**
     * The view model is constructed here directly, so each injection creates a fresh
     * BrandListViewModel with its own repository.
     */
    override fun injectCartTarget(target: BrandListFragment) {
        target.viewModel = BrandListViewModel(brandRepository())
    }

    /**
     * BrandApi is read by several targets (this fragment, BrandsCarouselFragment,
     * WishlistFragment, ProductCatalogueFragment and the brand repositories), each through its own
     * get() call.
     */
    override fun injectEventTarget(target: BrandFilterFragment) {
        BrandFilterFragmentInjector.injectListener(target, brandApi.get())
    }

    override fun injectSearchTarget(target: CategoryFragment) {
        CategoryMembersInjector.injectPresenter(target, categoryApi.get())
    }

    override fun injectRecommendationTarget(target: BrandsCarouselFragment) {
        target.brandService = brandApi.get()
    }

    /**
     * Takes a view model from the shared helper; it is a separate instance from
     * LandingPageActivity's.
     */
    override fun injectPaymentTarget(landingPageFragment: LandingPageFragment) {
        ResolverMembersInjector.injectViewModel(landingPageFragment, landingPageViewModel())
    }

    /**
     * IdentifyTracker is the only target of ConfigProbeApi, which sits on cheetahRetrofitProvider.
     */
    override fun injectCartPreviewTarget(target: IdentifyTracker) {
        IdentifyTrackerInjector.injectService(target, configProbeApi.get())
    }

    override fun injectIntegrityChecker(target: IntegrityChecker) {
        IntegrityCheckerInjector.injectService(target, attestationApi.get())
    }

    override fun injectPickerTarget(target: VariantFilterLoader) {
        VariantFilterLoaderInjector.injectService(target, variantApi.get())
    }

    override fun injectLoyaltyTarget(target: UpcSearchClient) {
        target.upcsService = upcApi.get()
    }

    override fun injectLandingPageActivity(activity: LandingPageActivity) {
        activity.viewModel = landingPageViewModel()
    }

    /**
     * SearchPresenter is built with a SearchRepository over SearchApi and a fresh BrandRepository,
     * both created on each injection.
     */
    override fun injectSearchActivity(activity: SearchActivity) {
        SearchInjector.injectPresenter(activity, SearchPresenter(SearchRepository(searchApi.get()), brandRepository()))
    }

    /**
     * For the long-tail keyword screen only the presenter receives a service;
     * injectLongtailKeywordActivity below sets nothing.
     */
    override fun injectLongtailKeywordBindings(longtailKeywordPresenter: LongtailKeywordPresenter) {
        LongtailKeywordPresenter_MembersInjector.injectApi(longtailKeywordPresenter, longtailApi.get())
    }

    /** LongtailKeywordActivity has no injected members. */
    override fun injectLongtailKeywordActivity(longtailKeywordActivity: LongtailKeywordActivity) {
    }

    /** HomeActivity has no injected members. */
    override fun injectHomeActivity(homeActivity: HomeActivity) {
    }

    /**
     * GalsaVoViewModel's service comes from maisonRetrofitProvider, not from the main-thread
     * Retrofit.
     */
    override fun injectGalsaVoViewModel(galsaVoViewModel: GalsaVoViewModel) {
        galsaVoViewModel.galsaVoService = quizApi.get()
    }

    /** Handed out as the product component builder and through app.ComponentProvider. */
    inner class FragmentInjectorImpl : FragmentInjector {
        /**
         * Each inject reads its provider at call time, so injecting the same target again sets its
         * member again.
         */
        override fun inject(orderController: OrderController) {
            RequestInjector.injectOrderService(orderController, orderApi.get())
        }

        override fun inject(orderRepository: OrderRepository) {
            OrderRepositoryInjector.injectOrderService(orderRepository, userApi2.get())
        }

        override fun inject(bagRepository: BagRepository) {
            CatalogInjector.injectBagService(bagRepository, cartApi.get())
        }

        override fun inject(userAddressRepository: UserAddressRepository) {
            ProfileInjector.injectUserAddressService(userAddressRepository, userAddressApi.get())
        }

        override fun inject(controller: UserController) {
            ContextInjector.injectUserService(controller, userApi.get())
        }

        override fun inject(target: CategoryLoader) {
            SessionHolderInjector.injectCategoryService(target, categoryApi.get())
        }

        override fun inject(target: RedeemablePresenter) {
            RedeemablePresenterInjector.injectService(target, cartApi.get())
        }

        override fun inject(target: FeatureFlagLoader) {
            FeatureFlagLoaderMembersInjector.injectService(target, saleStatusApi.get())
        }

        override fun inject(target: WaitlistRepository) {
            SecondaryPresenterMembersInjector.injectApi(target, waitlistApi.get())
        }

        override fun inject(orderPresenter: OrderPresenter) {
            OrderPresenterInjector.injectApi(orderPresenter, orderApi.get())
        }

        /**
         * AddToCartHelper is the one target here given three services; CartApi and CartService are
         * separate interfaces, both from ServiceModuleImpl.
         */
        override fun inject(addToCartHelper: AddToCartHelper) {
            CartInjector.injectBagService(addToCartHelper, cartApi.get())
            CartInjector.injectCartService(addToCartHelper, cartService.get())
            CartInjector.injectProductService(addToCartHelper, productApi.get())
        }

        override fun inject(target: CartValidationPresenter) {
            CartValidationPresenterInjector.injectApi(target, tokenApi.get())
        }

        override fun inject(productPresenter: ProductPresenter) {
            ProductPresenterInjector.injectApi(productPresenter, productApi.get())
        }

        /**
         * ProductPresenter2 receives WishlistApi, not ProductApi.
         */
        override fun inject(productPresenter2: ProductPresenter2) {
            ProductPresenterMembersInjector.injectApi(productPresenter2, wishlistApi.get())
        }

        /**
         * UserApi2 goes to UserPresenter, OrderRepository, PointHistoryFragment and the privacy
         * service's retriever; UserApi goes to UserController and the privacy service's updater.
         */
        override fun inject(presenter: UserPresenter) {
            UserPresenterInjector.injectApi(presenter, userApi2.get())
        }

        override fun inject(target: ProductSearchPresenter) {
            ProductSearchPresenterInjector.injectApi(target, productApi.get())
        }

        override fun inject(creditCardRepository: CreditCardRepository) {
            UserInjector.injectCardService(creditCardRepository, creditCardApi.get())
        }

        override fun inject(shippingTiersLoader: ShippingTiersLoader) {
            ShippingTiersLoaderMembersInjector.injectApi(shippingTiersLoader, orderApi.get())
        }

        override fun inject(inAppFeedBackFragment: InAppFeedBackFragment) {
            SessionMembersInjector.injectSession(inAppFeedBackFragment, feedbackApi.get())
        }

        override fun inject(reviewRepository: ReviewRepository) {
            ReviewRepositoryInjector.injectReviewService(reviewRepository, reviewApi.get())
        }

        override fun inject(passwordController: PasswordController) {
            SessionInjector.injectPasswordService(passwordController, passwordValidatorApi.get())
        }

        override fun inject(loginService: LoginService) {
            ServiceInjector.injectAuthenticationService(loginService, authApi.get())
        }

        /**
         * ProductGroupFetcher's service is the only ProductGroupApi consumer in the graph.
         */
        override fun inject(target: ProductGroupFetcher) {
            target.productGroupService = productGroupApi.get()
        }
    }

    /**
     * For activity-level targets the view models are constructed on each injection, with every
     * repository given the result of its own cartApi.get() call.
     */
    inner class ActivityComponentImpl : ActivityComponent {
        override fun injectSampleSelectActivity(target: SampleSelectActivity) {
            // Two repositories and two cartApi.get() calls; BagSampleViewModel pairs them.
            target.sampleViewModel = BagSampleViewModel(BagRepository2(cartApi.get()), SampleRepository(cartApi.get()))
        }

        override fun injectPageTarget(target: ProductFilterLoader) {
            ProductFilterLoaderInjector.injectService(target, productApi.get())
        }

        /**
         * ProductCatalogueFragment needs both product and brand data, so both properties are set
         * here.
         */
        override fun injectDetailTarget(target: ProductCatalogueFragment) {
            target.productService = productApi.get()
            target.brandService = brandApi.get()
        }

        override fun injectBrinevikActivity(target: BrinevikActivity) {
            // BrinevikRepository combines CartApi with BillboardApi from ServiceModuleA.
            target.viewModel = BrinevikViewModel(BrinevikRepository(cartApi.get(), billboardApi.get()))
        }

        override fun injectBagActivity(target: BagActivity) {
            // Three repositories over CartApi, each with its own cartApi.get() result;
            // BagRepository2 and SampleRepository are the same classes SampleSelectActivity's view
            // model is built from.
            target.viewModel = BagViewModel(BagRepository2(cartApi.get()), RedeemableRepository(cartApi.get()),
                SampleRepository(cartApi.get()))
        }

        override fun injectProductReviewsActivity(target: ProductReviewsActivity) {
            ProductReviewsActivity_MembersInjector.injectProductService(target, productApi.get())
        }
    }

    /**
     * Holds the two targets that read ServiceModuleE's QuickLinkApi and the personalisation
     * service.
     */
    inner class PresenterComponentImpl : PresenterComponent {
        override fun injectPresenterTarget(target: QuickLinksFragment) {
            FieldInjector.injectQuickLinksApi(target, quickLinkApi.get())
        }

        override fun injectRepositoryTarget(fragment: HomeFragment) {
            // ShopViewModel is the only consumer of PersonalisationApi, and so the only path onto
            // the second OkHttp client.
            FieldBinder.bindShopViewModel(fragment, ShopViewModel(billboardApi.get(), personalisationApi.get()))
        }
    }

    inner class PrivacyPolicyComponentImpl : PrivacyPolicyComponent {
        override fun injectUserPrivacyPolicyService(userPrivacyPolicyService: UserPrivacyPolicyService) {
            // Both services come from ServiceModuleImpl on the main-thread Retrofit: UserApi2 for
            // the retriever member, UserApi for the updater member.
            UserPrivacyPolicyServiceInjector.injectUserRetriever(userPrivacyPolicyService, userApi2.get())
            UserPrivacyPolicyServiceInjector.injectUserUpdater(userPrivacyPolicyService, userApi.get())
        }

        override fun injectPolicyTarget(fragment: PointHistoryFragment) {
            PointHistoryFragmentMembersInjector.injectService(fragment, userApi2.get())
        }
    }

    inner class GamesComponentImpl : GamesComponent {
        override fun inject(gamesActivity: GamesActivity) {
            // GamesViewModel takes no services; this component only provides a new instance.
            GamesActivityInjector.injectViewModel(gamesActivity, GamesViewModel())
        }
    }

    inner class ValnoRenComponentImpl : ValnoRenComponent {
        override fun inject(fragment: ValnoRenFragment) {
            // Three different ValnoRenViewModel classes (app.inject's, app.mirelia's and
            // app.valnoren's) are kept apart by full qualification, and all three are built on the
            // article service.
            ProfileMembersInjector.injectProfile(fragment, ValnoRenViewModel(articleService.get()))
        }

        override fun injectTagSearch(activity: ValnoRenTagSearchActivity) {
            ValnoRenTagSearchActivityInjector.injectSearchField(activity,
                app.mirelia.ValnoRenViewModel(articleService.get()))
        }

        override fun injectArticle(activity: ValnoRenArticleActivity) {
            ValnoRenArticleMembersInjector.injectPresenter(activity,
                app.valnoren.ValnoRenViewModel(articleService.get()))
        }
    }

    /**
     * WishlistFragment's navigator member receives BrandApi.
     */
    inner class UiActivityComponentImpl : ui.component.ActivityComponent {
        override fun inject(wishlistFragment: WishlistFragment) {
            NavigatorMembersInjector.injectNavigator(wishlistFragment, brandApi.get())
        }
    }
}
