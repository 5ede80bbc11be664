package com.valnodor.digital.virtualbundle.di

/**
 * Implemented by the application: hands out the bundle builder's component.
 */
interface VirtualBundleComponentProvider {
    fun provideComponent(): VirtualBundleComponent?
}
