package bag

/**
 * A target of the app's FragmentInjector (app.FragmentInjector.inject(CheckoutHelper)). No code
 * calls a member of it, so it holds none.
 */
class CheckoutHelper
