/*
 * A LiveData that hands each set or posted value to lifecycle observers at most once, through a
 * shared pending flag, so a reattached observer does not see an old value again.
 */
package app.checkout2

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    fun observeOnce(observer: Observer<in T>) {
        // observeForever delivers an already held value at once, so this can fire immediately and
        // then unregisters itself.
        observeForever(object : Observer<T> {
            override fun onChanged(t: T?) {
                observer.onChanged(t)
                removeObserver(this)
            }
        })
    }

    /**
     * Delivers every later value, with no lifecycle owner, until the observer is removed.
     */
    fun subscribe(observer: Observer<in T>) {
        observeForever(observer)
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    override fun postValue(value: T) {
        pending.set(true)
        super.postValue(value)
    }

    fun clear() {
        // This also marks the value pending, so lifecycle observers receive null.
        setValue(null)
    }

    companion object {

        private const val TAG = "SingleLiveEvent"
    }
}
