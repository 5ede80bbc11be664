/*
 * Wraps UserPresenter and RedeemablePresenter calls and turns their listener callbacks into values
 * on the exposed holders. Screens observe results instead of implementing the listeners.
 */
package app.resources6

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import com.github.jasminb.jsonapi.Links
import app.presenter.RedeemablePresenter
import app.presenter.UserPresenter
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.User

/**
 * Publishes user, brinevik, paging meta and errors to observers through separate
 * SingleLiveEvent holders.
 */
public class RewardsViewModel : ViewModel() {
    private val userData: SingleLiveEvent<User> = SingleLiveEvent()
    val userLiveData: SingleLiveEvent<User>
        get() = userData
    private val userError: SingleLiveEvent<String> = SingleLiveEvent()
    val userErrorLiveData: SingleLiveEvent<String>
        get() = userError
    private val brinevikData: SingleLiveEvent<ArrayList<Redeemable>> = SingleLiveEvent()
    val brinevikLiveData: SingleLiveEvent<ArrayList<Redeemable>>
        get() = brinevikData
    private val statusData: SingleLiveEvent<Links> = SingleLiveEvent()
    val statusLiveData: SingleLiveEvent<Links>
        get() = statusData
    private val redeemError: SingleLiveEvent<String> = SingleLiveEvent()
    val redeemErrorLiveData: SingleLiveEvent<String>
        get() = redeemError
    /**
     * A new UserPresenter is made per call, and the string from StringIds2.error_fetch_user is
     * passed along. The loaded user, possibly null, goes to userLiveData, and a null error type
     * becomes an empty string.
     */
    fun fetchUser(activity: Activity) {
        UserPresenter(activity).fetchUserWithCallback(activity, object : UserPresenter.UserListener {
            public override fun onUserLoaded(user: User?) {
                userLiveData.setValue(user)
            }

            public override fun onError(userActionType: String?) {
                userError.setValue(userActionType ?: "")
            }

        }, activity.getString(StringIds2.error_fetch_user))
    }

    /**
     * pageUrl is passed straight to the presenter. A null list arrives as an empty list, so
     * observers can iterate without a null check. Meta links, which may be null, go to
     * statusLiveData.
     */
    fun fetchBrinevik(activity: Activity, pageUrl: String?) {
        val redeemablePresenter: RedeemablePresenter = RedeemablePresenter(activity)
        redeemablePresenter.fetchBrinevik(object : RedeemablePresenter.RedeemableListener {
            public override fun onBrinevik(brinevik: ArrayList<Redeemable>?) {
                brinevikLiveData.setValue(brinevik ?: ArrayList())
            }

            public override fun onMeta(meta: Links?) {
                statusLiveData.setValue(meta)
            }

            public override fun onError(error: String?) {
                // Unlike fetchUser, a null error is posted here as null.
                redeemError.setValue(error)
            }

        }, "", pageUrl)
    }

}
