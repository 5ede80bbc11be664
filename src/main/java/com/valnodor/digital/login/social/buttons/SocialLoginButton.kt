package com.valnodor.digital.login.social.buttons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import app.login.social.SocialLoginViewModel
import com.valnodor.digital.network.models.gson.SocialRegisterGson

/**
 * The base for the social login buttons. It holds the shared state: view model, host activity,
 * token, provider, screen name and page id. Subclasses set provider in init and the rest in
 * initialize. The lateinit fields throw if they are read before initialize, and pageId stays -1
 * until then.
 */
abstract class SocialLoginButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    protected lateinit var socialViewModel: SocialLoginViewModel
    protected lateinit var activity: Activity
    protected var token: String? = null

    var provider: String? = null
    var screenName: String? = null
    var pageId: Int = -1

    abstract fun initialize(activity: Activity,
                            socialViewModel: SocialLoginViewModel,
                            pageId: Int,
                            screenName: String)

    /**
     * Subclasses receive the results of the sign-in activities they launch through this method.
     */
    abstract override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun signOut()

    abstract fun handleRegisterResponse(response: SocialRegisterGson)
}
