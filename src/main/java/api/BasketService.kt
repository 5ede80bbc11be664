package api

/**
 * Basket calls bound by the service modules; the bag screens call CartApi.
 */
interface BasketService
