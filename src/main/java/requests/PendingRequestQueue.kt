package requests

/**
 * Requests that failed in a way the user may retry (for example a cart call answered with a
 * retryable message) wait here until retry() runs them again. A request is a Runnable that
 * re-sends the call with its original callback. retry() takes every waiting request off the queue
 * before running them, so a request that fails again has to add itself anew.
 */
class PendingRequestQueue private constructor() {

    private val pending = ArrayList<Runnable>()

    /** Adds a request to be re-sent by the next retry(). */
    @Synchronized
    fun add(request: Runnable) {
        pending.add(request)
    }

    /** Number of requests waiting. */
    @Synchronized
    fun size(): Int = pending.size

    /** Drops every waiting request without sending it. */
    @Synchronized
    fun clear() {
        pending.clear()
    }

    /** Re-sends every waiting request in the order they were added. */
    fun retry() {
        val toRun: List<Runnable>
        synchronized(this) {
            toRun = ArrayList(pending)
            pending.clear()
        }
        toRun.forEach { it.run() }
    }

    companion object {
        private val INSTANCE = PendingRequestQueue()

        @JvmStatic
        fun getInstance(): PendingRequestQueue = INSTANCE
    }
}
