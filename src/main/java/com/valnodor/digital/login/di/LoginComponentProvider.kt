package com.valnodor.digital.login.di

/**
 * Implemented by the application: hands the sign-in and sign-up screens' repositories their
 * services.
 */
interface LoginComponentProvider {
    fun loginComponent(): LoginComponent
}
