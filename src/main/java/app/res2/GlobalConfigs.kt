/*
 * Fetches the global configuration once, at construction, and publishes its JSON data through
 * LiveData. The value stays null until a response arrives and is null again after an error or
 * failed response. isGiftMessagingEnabled reads the current LiveData value, so it returns false
 * until the fetch completes.
 */
package app.res2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.GlobalConfigApi
import app.common.CrashLog
import app.common.SessionPrefs
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.configs.Configs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import javax.inject.Singleton

@Singleton
class GlobalConfigs(private val globalConfigService: GlobalConfigApi) {

    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    private val configsLiveData = MutableLiveData<JsonObject?>(null)

    val configs: LiveData<JsonObject?>
        get() = configsLiveData

    init {
        fetchConfigs()
    }

    private fun fetchConfigs() {
        // The coroutine only enqueues the call. The result comes back through the Retrofit
        // callback, and postValue is used because it can set the value from any thread.
        scope.launch {
            globalConfigService.getGlobalConfig().enqueue(object : Callback<Configs> {
                override fun onResponse(call: Call<Configs>, response: Response<Configs>) {
                    if (response.isSuccessful) {
                        configsLiveData.postValue(response.body()?.data)
                    } else {
                        configsLiveData.postValue(null)
                    }
                }

                override fun onFailure(call: Call<Configs>, t: Throwable) {
                    CrashLog.logException(t)
                    configsLiveData.postValue(null)
                }
            })
        }
    }

    /**
     * Walks attributes, then the lowercase current country code, then checkout, then
     * gift-messaging-enabled. A missing level yields false, and a value that cannot be read as a
     * boolean is logged and also yields false.
     */
    fun isGiftMessagingEnabled() = try {
        configs.value
            ?.getAsJsonObject("attributes")
            ?.getAsJsonObject(SessionPrefs.getCurrentCountryCode().lowercase())
            ?.getAsJsonObject("checkout")
            ?.get("gift-messaging-enabled")?.asBoolean ?: false
    } catch (e: Exception) {
        CrashLog.logException(e)
        false
    }
}
