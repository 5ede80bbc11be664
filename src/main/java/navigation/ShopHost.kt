package navigation

/**
 * A screen that hosts Shop the Look itself: it shows the look's close button and takes the
 * product taps (through the look's listener) instead of the look opening the product page.
 */
interface ShopHost
