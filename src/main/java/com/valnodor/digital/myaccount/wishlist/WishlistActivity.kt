/*
 * Shows the wish list screen by inflating a layout, setting the toolbar title and placing a new
 * WishlistFragment in the layout's frame, with the search option turned off and screenName set
 * only while the activity is resumed.
 */
package com.valnodor.digital.myaccount.wishlist

import android.os.Bundle
import com.valnodor.digital.R
import app.databinding.WishlistBinding
import app.wishlist.WishlistFragment
import navigation.NavigationActivity

class WishlistActivity : NavigationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WishlistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(R.string.wish_list)

        // replace, not add, leaves a single fragment in the frame, even when the fragment manager
        // restored one before onCreate reached this point.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.frameWishlist.id, WishlistFragment.newInstance())
            .commit()
    }

    override fun shouldShowSearch(): Boolean {
        return false
    }

    override fun onPause() {
        screenName = null
        super.onPause()
    }

    override fun onResume() {
        // Set before super.onResume so the base class already sees the name during its own resume.
        screenName = "Wish List"
        super.onResume()
    }
}
