/*
 * Each inject overload writes a target's service fields, either as plain property sets or through
 * a static helper, choosing among four clients. A client is built on the first inject that reads
 * it, so a client no target asks for is never created, and every later target gets that same
 * instance. SessionRepository is the only target that receives userApi.
 */
package com.valnodor.digital.login.di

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
import app.login.social.SocialAuthInjector
import app.login.social.SocialAuthRepository
import login.LoginRepository
import login.MembersInjector
import login.identify.AccountRepository
import login.signup.AuthRepository
import retrofit2.Retrofit

/**
 * The login component: on the app's Retrofit (AppComponentImpl's, replies on the main thread),
 * the services of the auth, account-check, password-validator and user APIs made
 * from it once, handed to the targets through their members injectors.
 */
class LoginComponentImpl(private val retrofit: Retrofit) : LoginComponent {

    /**
     * One module object, created eagerly with the component and passed to each of the three
     * factory calls below.
     */
    private val services = object : ServiceModule() {}

    /**
     * Kotlin's default lazy mode is synchronized, so two threads injecting at once still build a
     * single client.
     */
    private val authApi by lazy { AuthApiFactory.provide(services, retrofit) }
    private val passwordApi by lazy { PasswordValidatorApiFactory.provide(services, retrofit) }
    private val userApi by lazy { UserApiFactory.provide(services, retrofit) }
    /**
     * Made by retrofit.create directly, without the module; it goes to the account, second
     * login-repository and card-verify targets.
     */
    private val accountCheckApi by lazy { retrofit.create(AccountCheckApi::class.java) }

    override fun inject(repository: AccountRepository) {
        MembersInjector.injectField(repository, accountCheckApi)
    }

    override fun inject(repository: LoginRepository) {
        repository.authenticationService = authApi
    }

    override fun inject(repository: app.di.injectors.LoginRepository) {
        SessionMembersInjector.injectAccountsService(repository, accountCheckApi)
    }

    /**
     * AuthRepository and SignUpController receive the same pair of clients, auth and password.
     */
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
        SocialAuthInjector.injectAuthenticationService(repository, authApi)
    }

    override fun inject(repository: SessionRepository) {
        PairBinder.bindPrimary(repository, authApi)
        PairBinder.bindSecondary(repository, userApi)
    }
}
