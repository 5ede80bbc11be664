/*
 * Asks the accounts service whether the given membership details match a member and reports the
 * outcome to a UserView. The constructor stores the view and the activity context, then injects
 * accountsService through the application's login component. The application must therefore
 * implement LoginComponentProvider, and checkMembership works only after that injection.
 * checkMembership maps the MemberShipInfo into a JSON request body and enqueues it; the callback
 * sends network failures, other failures, error responses and loaded users to different view
 * methods.
 */
package app.cardverify

import android.app.Activity
import android.content.Context
import api.AccountCheckApi
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.network.JsonRequestBodies
import app.model2.ApiResponse
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.valnodor.digital.network.models.RetailUsers
import com.valnodor.digital.network.models.gson.MembershipCheckerGson
import java.io.IOException
import javax.inject.Inject
import com.valnodor.digital.login.di.LoginComponentProvider
import registration.MemberShipInfo
import registration.MembershipInfoMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CardVerifyPresenter(activity: Activity, view: UserView) {
    private var view: UserView
    private var context: Context

    @Inject
    lateinit var accountsService: AccountCheckApi

    private val membershipMapper: MembershipInfoMapper = MembershipInfoMapper()


    init {
        this.view = view
        this.context = activity

        // FirebaseApp.getInstance throws IllegalStateException if no app named "secondary" has
        // been initialized.
        val secondaryApp = FirebaseApp.getInstance("secondary")

        //access the secondary database
        val secondaryDatabase = FirebaseDatabase.getInstance(secondaryApp);

        //access the secondary authentication service
        val secondaryAuth = FirebaseAuth.getInstance(secondaryApp);

        ((activity.application) as LoginComponentProvider).loginComponent().inject(this)
    }

    fun checkMembership(memberShipInfo: MemberShipInfo) {
        view.hideLoading()
        // Because of the safe call, if checkMembership returns null, nothing is enqueued and the
        // view gets no callback.
        accountsService.checkMembership(
                JsonRequestBodies.create(
                        MembershipCheckerGson(
                                membershipMapper.toCheckMembership(
                                        memberShipInfo
                                )
                        )
                )
        )?.enqueue(object :
                Callback<ApiResponse<RetailUsers>> {
            override fun onFailure(call: Call<ApiResponse<RetailUsers>>, t: Throwable) {
                view.showLoading()
                // An IOException, such as a lost connection or a timeout, produces a message built
                // from the request URL and the exception. Any other throwable goes to
                // onCredentialsSaved with code E101 and its message.
                if (t is IOException) {
                    val errorMessage = ErrorMessages.getErrorMessage(
                            context, call.request().url().toString(), t, t.localizedMessage
                    )
                    view.showMessage(errorMessage)
                } else {
                    view.onCredentialsSaved("E101", t.localizedMessage)
                }
            }

            // Non-2xx responses, and 2xx responses without a body, show the parsed error body. A
            // 2xx response passes its data, which may be null, to onUserLoaded.
            override fun onResponse(call: Call<ApiResponse<RetailUsers>>, response: Response<ApiResponse<RetailUsers>>) {
                view.showLoading()
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    view.onUserLoaded(body.getData())
                } else {
                    view.showMessage(ApiErrorParser.parseErrorMessage(response.errorBody()))
                }
            }

        })
    }

}
