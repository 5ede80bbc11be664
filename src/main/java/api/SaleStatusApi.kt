/*
 * Reads the landing page sale status and leaves the reply as an unparsed ResponseBody.
 */
package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface SaleStatusApi {

    @GET("v2.5/landing_pages/sale_status")
    fun getSaleStatus(): Call<ResponseBody>
}
