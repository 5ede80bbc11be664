/*
 * Observer that calls the callback with a SingleUseValue's content whenever get() returns
 * non-null.
 */
package app.checkout2

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (value: T) -> Unit) : Observer<SingleUseValue<out T>> {
    override fun onChanged(event: SingleUseValue<out T>?) {
        event?.get()?.let(onEventUnhandledContent)
    }
}
