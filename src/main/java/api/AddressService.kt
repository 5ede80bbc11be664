package api

/**
 * Address calls bound by the service modules; the address screens call UserAddressApi.
 */
interface AddressService
