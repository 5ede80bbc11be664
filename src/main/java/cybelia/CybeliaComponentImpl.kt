/*
 * Builds the gallery's network stack lazily from one NetworkModule and creates a new view model
 * each time a screen is injected. One OkHttpClient backs two Retrofits, and both are rebuilt to
 * deliver callbacks on the main thread. Analytics services come from the second Retrofit and every
 * other service from the first. The Builder only calls the constructor, so each build() gives a
 * component with its own client and Retrofits.
 */
package cybelia

import android.content.Context
import app.content2.CategoryFragment
import app.content2.ContentListViewModel
import app.content2.ViewModelMembersInjector
import app.customer.category.CustomerCategoryViewModel
import app.inject.model.CybeliaWidgetFragment
import app.inject.model.ModelMembersInjector
import app.inject.model.WidgetViewModel
import app.network2.NetworkModule
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity
import cybelia.looks.CybeliaLooksFragment
import cybelia.looks.LooksViewModel
import media.MediaViewModel
import media.ShopTheLookFragment
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The gallery's component: one client (app.network2.NetworkModule) for the gallery and one for its
 * beacons, the view models on their services, handed to the screens.
 */
class CybeliaComponentImpl(context: Context) : CybeliaComponent {
    /**
     * Keeps the application context instead of the one passed in, so the module and cache
     * directory lookup do not hold on to an activity.
     */
    private val context: Context = context.applicationContext
    private val module = NetworkModule(this.context)

    /**
     * Built once on first use and shared by both Retrofits, so they share its auth interceptor,
     * logging and cache.
     */
    private val client: OkHttpClient by lazy {
        module.provideCybeliaOkHttpClient(
            module.provideAuthInterceptor(),
            module.provideLoggingInterceptor(),
            module.provideCybeliaCache(this.context)
        )
    }
    // Replies go to the main thread, as Retrofit's Android platform does on a device; the view
    // models set LiveData values in their callbacks. (On a plain JVM Retrofit would answer on
    // OkHttp's threads.)
    private val retrofit: Retrofit by lazy { onMainThread(module.provideCybeliaRetrofit(client)) }
    /**
     * Uses the same client as retrofit; only the Retrofit setup the module gives for analytics
     * differs.
     */
    private val analyticsRetrofit: Retrofit by lazy { onMainThread(module.provideCybeliaAnalyticsRetrofit(client)) }

    /**
     * newBuilder keeps the given Retrofit's base URL, converters and client and changes only the
     * callback executor to a main-looper Handler's post.
     */
    private fun onMainThread(retrofit: Retrofit): Retrofit =
        retrofit.newBuilder().callbackExecutor(android.os.Handler(android.os.Looper.getMainLooper())::post).build()

    override fun inject(activity: GalleryActivity) {
        // Each inject call builds a fresh view model; nothing is cached between screens or between
        // repeated injections.
        activity.viewModel = CustomerCategoryViewModel(module.provideCustomerCategoryService(retrofit))
    }

    override fun inject(fragment: CategoryFragment) {
        // The category screen takes its view model through ViewModelMembersInjector rather than a
        // property assignment, with analytics on the separate Retrofit.
        ViewModelMembersInjector.injectViewModel(
            fragment,
            ContentListViewModel(
                module.provideCustomerService(retrofit),
                module.provideCategoryService(retrofit),
                module.provideAnalyticsService(analyticsRetrofit)
            )
        )
    }

    override fun inject(fragment: ShopTheLookFragment) {
        fragment.viewModel = MediaViewModel(
            module.provideMediaService(retrofit),
            module.provideAnalyticsService(analyticsRetrofit)
        )
    }

    override fun inject(fragment: CybeliaLooksFragment) {
        fragment.viewModel = LooksViewModel(module.provideCustomerService(retrofit), module.provideStreamService(retrofit))
    }

    /**
     * Like the category screen, the widget gets its model through an injector helper instead of a
     * direct assignment.
     */
    override fun inject(fragment: CybeliaWidgetFragment) {
        ModelMembersInjector.injectDependency(
            fragment,
            WidgetViewModel(module.provideCustomerService(retrofit), module.provideAnalyticsService(analyticsRetrofit))
        )
    }

    /**
     * Keeps the context until build, which then wraps it in a new component.
     */
    class Builder(private val context: Context) : CybeliaComponent.Builder {
        override fun build(): CybeliaComponent = CybeliaComponentImpl(context)
    }
}
