package di

import app.binding.state.JalvatraMatchFragment
import app.inject.detail.JalvatraFragment
import com.valnodor.digital.jalvatra.JalvatraHelper

/**
 * The shade finder's graph: the finder and match screens and the product page's helper get the
 * shade-finder service (NetworkModule) through it.
 */
interface JalvatraComponent {
    fun inject(fragment: JalvatraFragment)

    fun inject(fragment: JalvatraMatchFragment)

    fun inject(helper: JalvatraHelper)

    interface Builder {
        fun build(): JalvatraComponent
    }
}
