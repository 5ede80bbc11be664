/*
 * Sets up a screen that shows the feedback layout under a toolbar titled from the feedback string,
 * and gives it its own screen name.
 */
package com.valnodor.digital.common.feedback

import com.valnodor.digital.R
import android.os.Bundle
import app.base.BaseActivity
import app.res2.StringResources

class InAppFeedBackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beta_feedback)
        setupToolbar()
        setToolbarTitleRes(StringResources.txt_feedback)
    }

    override fun onResume() {
        // Assigned before super.onResume(), so the name is already set while the base class
        // resumes.
        screenName = "Send App Feedback"
        super.onResume()
    }

    override fun updateScreen() {}
}
