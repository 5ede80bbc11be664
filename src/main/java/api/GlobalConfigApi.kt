/*
 * Fetches the global configuration from an internal_api path, parsed straight into Configs with no
 * ApiResponse wrapper.
 */
package api

import com.valnodor.digital.network.models.configs.Configs
import retrofit2.Call
import retrofit2.http.GET

interface GlobalConfigApi {
    @GET("internal_api/global_config")
    fun getGlobalConfig(): Call<Configs>
}
