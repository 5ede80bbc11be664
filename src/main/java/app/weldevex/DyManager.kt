/*
 * Wraps the DYApi SDK singleton behind a region gate and exposes coroutine-friendly calls. init
 * registers the context and API key and publishes the resulting experiments state through
 * liveState. isEnabled guards every other call that reaches DYApi.getInstance(). The suspend
 * getters turn each SDK callback into a single resume, returning the given default or null when
 * the SDK is disabled or gives an unexpected type. identifyUser and setEvaluator push session data
 * and evaluator values to the SDK without waiting for a result.
 */
package app.weldevex

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.common.LocaleUtils
import app.common.SessionPrefs
import logging.Logger
import com.weldevex.dyapi.DYApi
import com.weldevex.dyapi.DYApiResults.DYEvaluatorSet
import com.weldevex.dyapi.DYApiResults.DYJsonObjectResult
import com.weldevex.dyapi.DYApiResults.DYObjectResult
import com.weldevex.dyapi.DYApiResults.DYSetSecretResult
import com.weldevex.engine.DYCustomSettings
import com.weldevex.engine.DYPageContext
import com.weldevex.engine.DYRecommendationListenerItf
import com.weldevex.state.DYExperimentsState
import com.weldevex.userdata.external.DYUserData
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * WeldeVex SDK MANAGER
 * - INITIALIZES DY SDK AND PROVIDES DY LIVE STATE TO THE APP
 * - FETCHES RECOMMENDATIONS BASED ON DATA SENT TO DY BACKEND
 * - PROVIDES USER AFFINITY AND EVALUATORS MANIPULATION
 */
object DyManager {

    /**
     * Holds the experiments state delivered once the secret is set; exposed through getLiveState.
     */
    private val liveState: MutableLiveData<DYExperimentsState> = MutableLiveData()

    @JvmStatic
    suspend fun getSmartVariableInt(key: String?, defaultVal: Int?): Int? = suspendCoroutine {
        if (isEnabled()) {
            DYApi.getInstance().getSmartVariable(key, object : DYObjectResult {
                override fun onEnd(result: Any) {
                    Logger.log("getSmartVariable: ", result)
                    // Numbers may arrive as Int or Double, and a Double is truncated, so 2.0 and
                    // 2.7 both give 2. Anything else, such as a String, gives defaultVal.
                    when (result) {
                        is Int -> it.resume(result)
                        is Double -> it.resume(result.toInt())
                        else -> it.resume(defaultVal)
                    }
                }
            })
        } else {
            it.resume(defaultVal)
        }
    }

    @JvmStatic
    suspend fun getSmartVariableString(key: String?, defaultVal: String?): String? =
        suspendCoroutine { c ->
            if (isEnabled()) {
                DYApi.getInstance().getSmartVariable(key, object : DYObjectResult {
                    override fun onEnd(result: Any) {
                        Logger.log("getSmartVariable: ", result)
                        // Only String results are accepted; any other type yields defaultVal.
                        if (result is String)
                            c.resume(result)
                        else
                            c.resume(defaultVal)
                    }
                })
            } else {
                c.resume(defaultVal)
            }
        }

    @JvmStatic
    suspend fun getUserAffinity(): JSONObject? = suspendCoroutine {
        if (isEnabled()) {
            DYApi.getInstance()
                .getUserAffinityProfile(object : DYJsonObjectResult {
                    override fun onEnd(result: JSONObject?) {
                        Logger.log("getUserAffinity", result.toString())
                        // Resumes with whatever the SDK passes, including null, which
                        // DyCategoryAction treats as no affinity.
                        it.resume(result)
                    }
                })
        } else {
            it.resume(null)
        }
    }

    @JvmStatic
    fun isEnabled() = isSeaRegion() && DYApi.getInstance() != null

    @JvmStatic
    fun identifyUser() {
        if (isEnabled()) {
            val userData = DYUserData()
            val email: String? = SessionPrefs.getUserEmail()
            val firstName: String? = SessionPrefs.getUserFirstName()
            val lastName: String? = SessionPrefs.getUserLastName()
            val gender: String? = SessionPrefs.getUserGender()
            // Empty or null session fields are left unset rather than sent as blanks.
            if (!TextUtils.isEmpty(email)) {
                userData.setEmail(email)
            }
            if (!TextUtils.isEmpty(firstName)) {
                userData.setFirstName(firstName)
            }
            if (!TextUtils.isEmpty(lastName)) {
                userData.setLastName(lastName)
            }
            if (!TextUtils.isEmpty(gender)) {
                userData.setGender(gender)
            }
            DYApi.getInstance().identifyUser(userData)
        }
    }

    @JvmStatic
    fun isSeaRegion() = "sea".equals("sea", ignoreCase = true)

    @JvmStatic
    fun init(context: Application?) {
        if (isSeaRegion()) {
            DYApi.setContextAndSecret(context,
                CountryConfig.getApiKey(),
                DYCustomSettings(),
                object : DYSetSecretResult {
                    override fun onEnd(dyExperimentsState: DYExperimentsState?) {
                        // postValue can be called from any thread and delivers the state to
                        // observers on the main thread.
                        getLiveState().postValue(dyExperimentsState)
                        // Developer logs are turned off once the SDK reports its state.
                        DYApi.getInstance().enableDeveloperLogs(false)
                    }
                })
        }
    }

    @JvmStatic
    suspend fun getRecommendations(
        zoneKey: String?,
        filter: JSONArray?,
        impression: Int
    ): JSONArray? =
        suspendCoroutine {
            if (isEnabled()) {
                // The request context combines the locale key, the impression count and the
                // optional filter.
                val pageContext =
                    DYPageContext(LocaleUtils.getLocaleKey(), impression, filter)
                DYApi.getInstance().sendRecommendationsRequest(
                    zoneKey,
                    pageContext,
                    object : DYRecommendationListenerItf {
                        override fun onRecommendationResult(
                            recommendations: JSONArray?,
                            s: String?
                        ) {
                            // The second callback argument is ignored, and recommendations may be
                            // null.
                            it.resume(recommendations)
                        }
                    })
            } else {
                it.resume(null)
            }
        }

    @JvmStatic
    fun setEvaluator(key: String?, value: JSONArray?) {
        // Nothing is sent while disabled. When enabled, the callback only logs the key and whether
        // the evaluator changed.
        if (isEnabled())
            DYApi.getInstance().setEvaluator(key, value, true, object : DYEvaluatorSet {
                override fun onEvaluatorSet(
                    key: String?,
                    originArray: JSONArray?,
                    isChanged: Boolean
                ) {
                    Logger.log("setEvaluator: $key", isChanged)
                }
            })
    }

    fun getLiveState(): MutableLiveData<DYExperimentsState> {
        return liveState
    }

}
