/*
 * Parses error bodies from the server with org.json and pulls out a message, the first error's
 * fields, or an alert triple, returning null when parsing fails. OkHttp lets a ResponseBody be
 * read only once, so only one of the body-taking parsers can be run on a given body. Two other
 * helpers read a message from a map that has already been parsed.
 */
package app.checkout2

import app.common.CrashLog
import logging.Logger
import app.model2.ApiResponse
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Utility class to parse through the errors found on the server
 */
object ApiErrorParser {

    @JvmStatic
    fun parseErrorMessage(body: ResponseBody?): String? {
        // Assigned only in the try block; every path that leaves the block without setting it
        // returns first.
        val error: JSONObject
        try {
            val json = JSONObject(body?.string() ?: "")
            // When "errors" is not an array but holds some non-null value, that value is returned
            // as a string. When the key is missing or null, the result is null.
            val errorsJson = json.optJSONArray("errors") ?: return if (json
                    .has("errors") && !json.isNull("errors")
            ) json.getString("errors") else null
            // An empty array makes this throw, and the catch below turns that into null.
            error = errorsJson.getJSONObject(0)
        } catch (e: Exception) {
            // Any parse failure is logged here and gives null, including the one from a null body.
            Logger.error("", e)
            return null
        }
        // Looks up meta.message first and falls back to detail. For example,
        // {"errors":[{"detail":"Bad"}]} has no meta, so the result is "Bad".
        return try {
            error.getJSONObject("meta").getString("message")
        } catch (e: Exception) {
            try {
                error.getString("detail")
            } catch (e: Exception) {
                null
            }
        }
    }

    class ApiError(
        val attribute: String?,
        val code: String?,
        val status: String?,
        val detail: String?
    )


    /**
     * Parses the API error for matching "attribute", "code", "status", "detail" keys and returns the parsed object
     *
     * @return the first error object, or null
     */
    @JvmStatic
    fun parseApiError(body: ResponseBody?): ApiError? {
        try {
            body?.let { json ->
                val errorsJson = JSONObject(json.string()).optJSONArray("errors")
                errorsJson?.let { errorArray ->
                    if (errorArray.length() > 0) {
                        with(errorArray.getJSONObject(0)) {
                            return ApiError(
                                attribute = this?.let {
                                    if (it.has("attribute")) it.getString(
                                        "attribute"
                                    ) else null
                                },
                                code = this?.let {
                                    if (it.has("code")) it.getString(
                                        "code"
                                    ) else null
                                },
                                status = this?.let {
                                    if (it.has("status")) it.getString(
                                        "status"
                                    ) else null
                                },
                                detail = this?.let {
                                    if (it.has("detail")) it.getString(
                                        "detail"
                                    ) else null
                                }
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are reported through CrashLog rather than Logger, and then null is returned.
            CrashLog.logMessage(e.message)
        }
        return null
    }

    /**
     * Extract individual message from envelop
     * Ex. { "message": "..." }
     */
    fun extractMapMessage(map: Map<String?, Any?>?): String? {
        if (map != null && map.containsKey("message")) {
            try {
                // A value that is not a String fails the cast; that failure is logged and gives
                // null.
                return map["message"] as String?
            } catch (jce: Exception) {
                CrashLog.logException(jce)
            }
        }
        return null
    }

    /**
     * { "meta": { "message": "..." } }
     */
    fun parseMetaMessage(body: ResponseBody?): String? {
        // Unlike the other parsers, this one drops failures without logging them.
        try {
            val json = JSONObject(body?.string() ?: "")
            if (json.has("meta")) {
                val m = json.getJSONObject("meta")
                if (m.has("message")) {
                    return m.getString("message")
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Extract alert object like {
     *              alert: {
     *                  description: "",
     *                  cta: "",
     *                  text: ""
     *              }
     *            }
     */
    fun parseAlert(body: ResponseBody?): Triple<String?, String?, String?>? {
        try {
            val errorsJson = JSONObject(body?.string() ?: "").optJSONArray("errors")
            // Every step uses an opt call, so a missing level gives null instead of throwing.
            errorsJson?.let { errorsArray ->
                errorsArray.optJSONObject(0)?.let { jsonObject ->
                    jsonObject.optJSONObject("meta")?.let { metaObject ->
                        metaObject.optJSONObject("alert")?.let { alertObject ->
                            return Triple(
                                alertObject.optString("text"),
                                alertObject.optString("description"),
                                alertObject.optString("cta")
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error("", e)
        }
        return null
    }

    /**
     * Parses the JSON envelop up to the meta level with {"meta": {"message": "" }}
     *
     * @return string value of the message in meta map
     */
    @JvmStatic
    fun extractResponseMessage(response: ApiResponse<*>): String? {
        try {
            // A null meta throws here; the exception is caught, logged, and gives null.
            val map = response.meta!!
            if (map.containsKey("message")) {
                // toString turns any value into text, so a null stored under "message" comes back
                // as the string "null".
                return response.meta!!["message"].toString()
            }
        } catch (e: Exception) {
            Logger.error("", e)
        }
        return null
    }
}
