/*
 * A GET on the relative path prod, marked RequiresAuth, sending cn as a query parameter.
 */
package api

import network.RequiresAuth
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigProbeApi {

    @RequiresAuth
    @GET("prod")
    fun getConfigByCn(@Query("cn") cn: String): Call<JSONObject>
}
