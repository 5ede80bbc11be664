/*
 * Hosts the notifications content-card fragment in a frame and keeps the toolbar title in step
 * with that fragment's unread count. onCreate inflates the layout, sets the plain notifications
 * title and then adds the fragment. The fragment reports counts back through onUnreadCount.
 */
package com.valnodor.digital.appboy.notifications

import android.os.Bundle
import app.databinding.AppboyNotificationsBinding
import app.res2.DeepLinkActivity
import appboy.notifications.AppboyNotificationsFragment
import com.valnodor.digital.R

class AppboyNotificationsActivity : DeepLinkActivity(), AppboyNotificationsFragment.UnreadCountListener {
    private lateinit var binding: AppboyNotificationsBinding

    private fun initViews() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(binding.contentCardsFrame.id, AppboyNotificationsFragment()).commit()
    }

    override fun onUnreadCount(count: Int) {
        // With a count of 3, the title becomes the notifications string followed by " (3)".
        val unreadTitle = "${getString(R.string.notifications)} ($count)"
        setToolbarTitle(unreadTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppboyNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.notifications))
        initViews()
    }

    override fun onResume() {
        // Assigned before super.onResume() so the value is already in place when the base class's
        // onResume runs.
        screenName = "Notifications"
        super.onResume()
    }
}
