/*
 * Declares eight inject overloads, one per target type; overload resolution on the argument's
 * static type picks which one runs, and LoginComponentImpl provides the bodies.
 */
package com.valnodor.digital.login.di

import app.auth.SignUpController
import app.binding.pairs.SessionRepository
import app.cardverify.CardVerifyPresenter
import app.login.social.SocialAuthRepository
import login.LoginRepository
import login.identify.AccountRepository
import login.signup.AuthRepository

/**
 * Fills the injected fields of the sign-in, sign-up and password-reset repositories.
 */
interface LoginComponent {
    fun inject(repository: AccountRepository)
    fun inject(repository: LoginRepository)
    /**
     * Written fully qualified because login.LoginRepository is imported under the same simple
     * name, so only the parameter type tells these two overloads apart.
     */
    fun inject(repository: app.di.injectors.LoginRepository)
    fun inject(repository: AuthRepository)
    fun inject(controller: SignUpController)
    fun inject(presenter: CardVerifyPresenter)
    fun inject(repository: SocialAuthRepository)
    fun inject(repository: SessionRepository)
}
