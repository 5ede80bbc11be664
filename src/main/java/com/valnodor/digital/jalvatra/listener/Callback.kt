package com.valnodor.digital.jalvatra.listener

/**
 * Result of JalvatraHelper.getEmbedId, delivered on the main thread.
 */
interface Callback {
    fun onSuccess(embedId: Int)
    fun onFailure()
}
