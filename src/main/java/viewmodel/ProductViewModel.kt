/*
 * Copies every value posted to the shared holiday landing LiveData from DyHomeAction into events,
 * which screens can observe. The activity is used only to look up that source. observeForever is
 * not tied to any lifecycle, so the observer stays registered until onCleared removes it.
 */
package viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.weldevex.DyHomeAction
import app.landing.HolidayLp

internal class ProductViewModel(activity: Activity) : ViewModel() {

    val events = MutableLiveData<HolidayLp>()

    private val holidayLandingLive = DyHomeAction.getInstance(activity).holidayLandingLive

    private val eventObserver = Observer<HolidayLp?> { onEventChanged(it) }

    init {
        holidayLandingLive.observeForever(eventObserver)
    }

    override fun onCleared() {
        holidayLandingLive.removeObserver(eventObserver)
        super.onCleared()
    }

    private fun onEventChanged(event: HolidayLp?) {
        // Null values are forwarded as well.
        events.value = event
    }
}
