/*
 * Builds the shade finder's JalvatraApi once, on first use, and gives it to every injection
 * target. The HTTP client is put together from the app.di.network factories, and this package's
 * NetworkModule wraps that client in Retrofit and then in the service. Each fragment gets its own
 * new repository and view model over that shared API. The helper gets the API itself.
 */
package di

import android.content.Context
import app.binding.state.JalvatraMatchFragment
import app.binding.state.JalvatraMatchViewModel
import app.binding.state.StateBinder
import app.di.network.CacheDirFactory
import app.di.network.CacheFactory
import app.di.network.InterceptorFactory
import app.di.network.LoggingInterceptorFactory
import app.di.network.OkHttpClientFactory
import app.inject.detail.DetailMembersInjector
import app.inject.detail.JalvatraFinderViewModel
import app.inject.detail.JalvatraFragment
import app.resources8.JalvatraHelperMembersInjector
import com.valnodor.digital.jalvatra.JalvatraHelper
import com.valnodor.digital.jalvatra.repository.JalvatraRepository
import jalvatra.network.JalvatraApi

/**
 * The shade finder's component: one JalvatraApi on the app's HTTP client (app.di.network), from
 * NetworkModule's providers, handed to the targets through their members injectors.
 */
class JalvatraComponentImpl(context: Context) : JalvatraComponent {
    /**
     * Only the application context is kept, so a component built from an activity doesn't hold
     * that activity.
     */
    private val context: Context = context.applicationContext

    /**
     * The lazy block runs on the first inject call, and its result is reused by every later one.
     */
    private val jalvatraApi: JalvatraApi by lazy {
        val network = app.di.network.NetworkModule(this.context)
        val client = OkHttpClientFactory.provideOkHttpClient(
            network,
            InterceptorFactory.provideInterceptor(network),
            LoggingInterceptorFactory.provideLoggingInterceptor(network),
            CacheFactory.provideCache(network, CacheDirFactory.provideFile(network, this.context))
        )
        // This NetworkModule is the one in this package, not app.di.network.NetworkModule, which
        // only supplies the client's parts above.
        val module = NetworkModule()
        module.provideJalvatraService(module.provideJalvatraRetrofit(this.context, client))
    }

    override fun inject(fragment: JalvatraFragment) {
        // Each call makes a new repository and view model. Only jalvatraApi is shared between
        // them.
        DetailMembersInjector.injectDependency(fragment, JalvatraFinderViewModel(JalvatraRepository(jalvatraApi)))
    }

    override fun inject(fragment: JalvatraMatchFragment) {
        StateBinder.bindState(fragment, JalvatraMatchViewModel(JalvatraRepository(jalvatraApi)))
    }

    override fun inject(helper: JalvatraHelper) {
        JalvatraHelperMembersInjector.injectJalvatraService(helper, jalvatraApi)
    }

    class Builder(private val context: Context) : JalvatraComponent.Builder {
        override fun build(): JalvatraComponent = JalvatraComponentImpl(context)
    }
}
