/*
 * Declares one POST that sends a prepared RequestBody and hands back the raw ResponseBody
 * unparsed.
 */
package api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AttestationApi {
    @POST("v2.5/attestation")
    fun submitAttestation(@Body jsonString: RequestBody): Call<ResponseBody>
}
