/*
 * Connects a flag listener to a suspended coroutine: it logs the reported flag value and then
 * resumes the waiting caller with it.
 */
package app.weldevex

import app.presenter.FeatureFlagLoader
import logging.Logger
import kotlin.coroutines.Continuation

internal class SaleStatusCallback(private val continuation: Continuation<Boolean>) : FeatureFlagLoader.FlagListener {
    override fun onResult(value: Boolean) {
        Logger.log("checkSaleStatus:", value)
        continuation.resumeWith(Result.success(value))
    }
}
