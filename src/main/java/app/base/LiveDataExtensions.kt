package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Delivers the first value (the one held, if any) to block, then stops observing. Needs no
 * lifecycle owner; call it on the main thread.
 */
fun <T> LiveData<T>.observeOnce(block: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            block(value)
        }
    })
}

/** Delivers every value to block from now on, without a lifecycle owner; call it on the main thread. */
fun <T> LiveData<T>.subscribe(block: (T) -> Unit) {
    observeForever { block(it) }
}
