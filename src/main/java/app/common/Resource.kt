/*
 * Pairs a value with its LoadState and an optional message. Of the three factories, only error
 * carries a message.
 */
package app.common

data class Resource<out T>(
    val status: LoadState,
    val data: T?,
    val message: String?
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(LoadState.SUCCESS, data, null)
        }

        fun <T> error(data: T?, message: String?): Resource<T> {
            return Resource(LoadState.ERROR, data, message)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(LoadState.LOADING, data, null)
        }
    }
}
