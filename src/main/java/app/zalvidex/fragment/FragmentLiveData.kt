package app.zalvidex.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** Delivers every value of data to block while this fragment is started, until it is destroyed. */
fun <T> Fragment.observeLiveData(data: LiveData<T>, block: (T) -> Unit) {
    data.observe(this) { block(it) }
}
