package app.provider

import app.di.ScreenComponent

/**
 * Implemented by the application: hands the checkout screens' view models, presenters, payment
 * flows and loaders their services.
 */
interface CheckoutComponentProvider {
    fun getCheckoutComponent(): ScreenComponent?
}
