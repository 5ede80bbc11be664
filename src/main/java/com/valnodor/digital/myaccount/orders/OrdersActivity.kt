/*
 * Shows the user's orders by placing a new OrdersTabsFragment in the layout's frame under a
 * toolbar titled from a string resource.
 */
package com.valnodor.digital.myaccount.orders

import com.valnodor.digital.R
import android.os.Bundle
import app.base2.LogoutAwareActivity
import app.binding3.ActivityOrdersBinding
import app.orders.ui.OrdersTabsFragment

class OrdersActivity : LogoutAwareActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitleRes(R.string.orders)
        supportFragmentManager.beginTransaction()
            .replace(binding.frameMyOrders.id, OrdersTabsFragment.newInstance())
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        // Assigned before super.onResume(), so the base class already has this value when its own
        // resume logic runs.
        screenName = "My Orders"
        super.onResume()
    }
}
