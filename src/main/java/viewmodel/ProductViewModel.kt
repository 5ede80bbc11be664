package viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.weldevex.DyHomeAction
import app.landing.HolidayLp

internal class ProductViewModel(activity: Activity) : ViewModel() {

    val events = MutableLiveData<HolidayLp>()

    init {
        // observeForever receives every holidayLandingLive value no matter what lifecycle state,
        // and each one is copied into events.
        DyHomeAction.getInstance(activity).holidayLandingLive.observeForever(::onEventChanged)
    }

    private fun onEventChanged(event: HolidayLp?) {
        events.value = event
    }
}
