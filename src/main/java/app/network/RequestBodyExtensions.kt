package app.network

import okhttp3.RequestBody

/**
 * The object as a JSON request body, written as JsonRequestBodies.create writes it.
 */
fun Any.toRequestBody(): RequestBody = JsonRequestBodies.create(this)
