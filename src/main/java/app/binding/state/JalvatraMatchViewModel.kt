/*
 * Resolves a shade recommendation through two repository calls on the IO dispatcher. First the
 * product URL becomes an embed id; then that id, the shade ids and the URL go to matchShades. The
 * outcome is published as one LiveData pair of shade id and display text. A failure or empty
 * answer at either step publishes a null id with the localized no-shades string. Values are set
 * back on the coroutine's main context.
 */
package app.binding.state

import com.valnodor.digital.R
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valnodor.digital.jalvatra.repository.JalvatraRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JalvatraMatchViewModel
@Inject
constructor(
    val jalvatraRepository: JalvatraRepository,
) : ViewModel() {
    private val _shadeResult = MutableLiveData<Pair<Int?, String?>>()
    val shadeResult: LiveData<Pair<Int?, String?>>
        get() = _shadeResult

    // Called only from loadEmbedIdWithShades, within its coroutine; shadeName receives the product
    // URL.
    private suspend fun getShades(
        context: Context,
        shadeId: Int?,
        shadeIds: ArrayList<Int>?,
        shadeName: String?,
    ) {
        // A repository exception becomes a failed Result instead of ending the coroutine.
        val result =
            runCatching {
                withContext(Dispatchers.IO) {
                    jalvatraRepository.matchShades(shadeId, shadeIds, shadeName)
                }
            }
        if (result.isSuccess) {
            val gson = result.getOrNull()
            val shadeResultValue =
                if (gson == null || gson.recommendedShade.isNullOrBlank()) {
                    null to context.getString(R.string.jalvatra_no_shades)
                } else {
                    gson.id to gson.recommendedShade
                }
            _shadeResult.value = shadeResultValue
        } else if (result.isFailure) {
            notifyNoShades(context)
        }
    }

    private fun notifyNoShades(context: Context) {
        _shadeResult.value = null to context.getString(R.string.jalvatra_no_shades)
    }

    fun loadEmbedIdWithShades(
        context: Context,
        shadeIds: ArrayList<Int>?,
        productUrl: String?,
    ) {
        // Each call launches a separate coroutine that is not cancelled by later calls, so
        // whichever finishes last sets the value.
        viewModelScope.launch {
            val result =
                runCatching {
                    withContext(Dispatchers.IO) {
                        jalvatraRepository.getEmbedId(productUrl)
                    }
                }

            if (result.isSuccess) {
                val gson = result.getOrNull()
                // A null response skips getShades and reports no shades directly.
                if (gson != null) {
                    val embedId = gson.embedId
                    getShades(
                        context = context,
                        shadeId = embedId,
                        shadeIds = shadeIds,
                        shadeName = productUrl,
                    )
                } else {
                    notifyNoShades(context)
                }
            } else if (result.isFailure) {
                notifyNoShades(context)
            }
        }
    }

}
