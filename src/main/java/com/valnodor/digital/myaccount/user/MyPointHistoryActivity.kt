/*
 * Shows points history by placing a PointsBaseFragment built from a user in the frame. If the
 * launching intent carries the user, the fragment appears at once. Otherwise a progress dialog
 * shows while UserPresenter fetches the user, and the listener callbacks either show the fragment
 * or report the error and close the screen. The companion builds the intents that open it.
 */
package com.valnodor.digital.myaccount.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.databinding.ActivityMyPointHistoryBinding
import app.points.PointsBaseFragment
import app.presenter.UserPresenter
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.network.models.User

class MyPointHistoryActivity : DeepLinkActivity(), UserPresenter.UserListener {

    companion object {
        @JvmStatic
        fun getIntent(activity: Activity): Intent = Intent(activity, MyPointHistoryActivity::class.java)

        /**
         * A null user is stored as a null extra, which onCreate reads back as null and so triggers
         * the fetch.
         */
        fun getIntentWithUser(activity: Activity, user: User?): Intent = getIntent(activity).putExtra("ARG_USER", user)

        fun start(activity: Activity, user: User?) {
            activity.startActivity(getIntentWithUser(activity, user))
        }
    }


    /**
     * Returns the id from commit(), which both callers ignore.
     */
    private fun showHistoryFragment(user: User) : Int {
        return supportFragmentManager.beginTransaction()
            .replace(binding.framePointHistory.id, PointsBaseFragment.newInstance(user))
            .commit()
    }

    private lateinit var binding: ActivityMyPointHistoryBinding

    override fun onUserLoaded(user: User) {
        showProgressDialog(false)
        showHistoryFragment(user)
    }

    override fun onError(errorMessage: String) {
        showProgressDialog(false)
        // Dismissing the dialog finishes the activity, since without a user there is nothing to
        // show.
        showOkDialog(null, errorMessage, { di, i -> finish() })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyPointHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitle(getString(R.string.points_history))
        val user = intent.getParcelableExtra<User>("ARG_USER")
        // The progress dialog stays up until onUserLoaded or onError hides it.
        if (user == null) {
            showProgressDialog(true)
            val presenter = UserPresenter(this)
            presenter.fetchUserWithCallback(this, this, getString(R.string.error_fetch_user))
        } else {
            showHistoryFragment(user)
        }
    }

    override fun onResume() {
        screenName = "Points History"
        super.onResume()
    }
}
