package com.valnodor.digital.login.di

import android.content.Context
import android.os.Handler
import android.os.Looper
import api.AccountCheckApi
import app.AuthApiFactory
import app.PasswordValidatorApiFactory
import app.ServiceModule
import app.UserApiFactory
import app.auth.SignUpController
import app.binding.pairs.PairBinder
import app.binding.pairs.SessionRepository
import app.cardverify.CardVerifyPresenter
import app.cardverify.UserInjector
import app.di.injectors.SessionMembersInjector
import app.di.network.ApiStringFactory
import app.di.network.CacheDirFactory
import app.di.network.CacheFactory
import app.di.network.ConverterFactoryFactory
import app.di.network.FullRetrofitFactory
import app.di.network.InterceptorFactory
import app.di.network.LoggingInterceptorFactory
import app.di.network.NetworkModule
import app.di.network.OkHttpClientFactory
import app.login.social.SocialAuthInjector
import app.login.social.SocialAuthRepository
import login.LoginRepository
import login.MembersInjector
import login.identify.AccountRepository
import login.signup.AuthRepository
import retrofit2.Retrofit

/**
 * The login component: one Retrofit on the app's network module (base URL from the domain
 * setting), and the services of the auth, account-check, password-validator and user APIs made
 * from it once, handed to the targets through their members injectors.
 */
class LoginComponentImpl(context: Context) : LoginComponent {

    private val retrofit: Retrofit by lazy {
        val module = NetworkModule(context.applicationContext)
        FullRetrofitFactory.provideFullRetrofit(module,
            OkHttpClientFactory.provideOkHttpClient(module,
                InterceptorFactory.provideInterceptor(module),
                LoggingInterceptorFactory.provideLoggingInterceptor(module),
                CacheFactory.provideCache(module, CacheDirFactory.provideFile(module, context.applicationContext))),
            ConverterFactoryFactory.provideConverterFactory(module),
            ApiStringFactory.provideString(module))
            // Replies reach the screens on the main thread, as Retrofit's Android platform does.
            .newBuilder().callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build()
    }

    private val services = object : ServiceModule() {}

    private val authApi by lazy { AuthApiFactory.provide(services, retrofit) }
    private val passwordApi by lazy { PasswordValidatorApiFactory.provide(services, retrofit) }
    private val userApi by lazy { UserApiFactory.provide(services, retrofit) }
    private val accountCheckApi by lazy { retrofit.create(AccountCheckApi::class.java) }

    override fun inject(repository: AccountRepository) {
        MembersInjector.injectField(repository, accountCheckApi)
    }

    override fun inject(repository: LoginRepository) {
        repository.authenticationService = authApi
    }

    override fun inject(repository: app.di.injectors.LoginRepository) {
        SessionMembersInjector.injectStore(repository, accountCheckApi)
    }

    override fun inject(repository: AuthRepository) {
        repository.authenticationService = authApi
        repository.passwordService = passwordApi
    }

    override fun inject(controller: SignUpController) {
        controller.authenticationService = authApi
        controller.passwordService = passwordApi
    }

    override fun inject(presenter: CardVerifyPresenter) {
        UserInjector.injectTracker(presenter, accountCheckApi)
    }

    override fun inject(repository: SocialAuthRepository) {
        SocialAuthInjector.injectSlot(repository, authApi)
    }

    override fun inject(repository: SessionRepository) {
        PairBinder.bindPrimary(repository, authApi)
        PairBinder.bindSecondary(repository, userApi)
    }
}
