package com.valnodor.digital.virtualbundle.di

import app.resources2.VirtualBundleFragment
import com.valnodor.digital.virtualbundle.VirtualBundleActivity

/**
 * Injects the bundle builder's screen and its product pages with their BundleHelper.
 */
interface VirtualBundleComponent {
    fun inject(activity: VirtualBundleActivity)

    fun inject(fragment: VirtualBundleFragment)
}
