/*
 * Applies a chosen catalog Sku as a virtual try-on through the makeup engine supplied by the host
 * ZalviDexActivity, and lets subclasses show palette patterns for it. getPatterns fetches the
 * SkuInfo's palettes, then the patterns of the first one. It either hands those patterns to the
 * subclass through applyPatterns and onPatternsLoaded, or applies the sku directly through
 * applySwatch. applySwatch builds a VtoSetting and sends it down a camera path or a photo path; on
 * success each path records oban in sku.notes and calls onSkuApplied. Every library callback
 * re-enters through the shared main-thread scope, whose job is cancelled in onDestroy.
 */
package zalvidex.swatch

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.catalog.model.Sku
import app.looks.OptionsFragment
import com.renvivel.perfectlib.EffectConfig
import com.renvivel.perfectlib.MakeupCam
import com.renvivel.perfectlib.PhotoMakeup
import com.renvivel.perfectlib.SkuInfo
import com.renvivel.perfectlib.VtoObject
import com.renvivel.perfectlib.VtoPalette
import com.renvivel.perfectlib.VtoPattern
import com.renvivel.perfectlib.VtoSetting
import com.valnodor.digital.zalvidex.ZalviDexActivity
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.zalvidex.fragment.VABaseFragment

/**
 * Swatch fragment that applies a [Sku] through MakeupCam or PhotoMakeup.
 */
abstract class AbstractSwatchFragment : VABaseFragment() {

    /**
     * Parent of every coroutine started in scope, so cancelling it in onDestroy stops any pending
     * work at once.
     */
    private val job = Job()
    /**
     * Each library callback hops back through this scope, so subclass hooks and activity calls run
     * on the main thread.
     */
    protected val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Set in onAttach only when the parent is an OptionsFragment, and cleared in onDetach.
     */
    var listener: SwatchListener? = null

    /**
     * Loads the first palette and its patterns; applies the sku directly when there is nothing to choose.
     */
    fun getPatterns(skuInfo: SkuInfo, sku: Sku) {

        scope.launch {
            skuInfo.vtoDetail.getPalettes(object : VtoObject.Callback<VtoPalette> {

                // A failure is only logged: nothing is applied and no subclass hook is called.
                override fun onFailure(error: Throwable?) {
                    Logger.info("[getPalettes] onFailure", error?.message)
                }

                override fun onSuccess(palettes: MutableList<VtoPalette>?) {
                    Logger.info("[getPalettes] onSuccess")
                    scope.launch {
                        when {
                            // With no palettes the sku is applied with no oban, palette or
                            // pattern.
                            palettes.isNullOrEmpty() -> applySwatch(sku, null, null, null)
                            else -> {
                                // Only the first palette is used; any further palettes are
                                // ignored.
                                palettes[0].getPatterns(object : VtoObject.Callback<VtoPattern> {
                                    override fun onFailure(e: Throwable?) {
                                        Logger.error("[getPatterns] onFailure", e?.message)
                                    }

                                    override fun onSuccess(patterns: MutableList<VtoPattern>?) {
                                        scope.launch {
                                            when {
                                                // A palette with no patterns still applies the sku,
                                                // keeping that palette but with no pattern.
                                                patterns.isNullOrEmpty() -> applySwatch(sku, null, palettes[0], null)
                                                else -> {
                                                    // Patterns are handed over before onPatternsLoaded,
                                                    // so the subclass already holds them when it is
                                                    // notified.
                                                    applyPatterns(palettes[0], patterns)
                                                    onPatternsLoaded()
                                                }
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                }
            })
        }
    }

    protected abstract fun applyPatterns(palette: VtoPalette?, patterns: List<VtoPattern>)

    /**
     * A null palette or pattern yields an empty guid for that field rather than a null.
     */
    fun applySwatch(sku: Sku, oban: String?, palette: VtoPalette?, pattern: VtoPattern?) {
        val vtoSetting = VtoSetting.builder()
            .setProductGuid(sku.displayName)
            .setSkuGuid(sku.imageUrl)
            .setPaletteGuid(palette?.guid ?: "")
            .setPatternGuid(pattern?.guid ?: "")
            .build()
        (activity as? ZalviDexActivity)?.getMakeupEngine()?.let {
            // Only MakeupCam and PhotoMakeup are handled. Any other makeup type, or a host other
            // than ZalviDexActivity, applies nothing.
            when (it) {
                is MakeupCam -> applyMakeupCam(sku, oban, vtoSetting, it)
                is PhotoMakeup -> applyPhotoMakeup(sku, oban, vtoSetting, it)
            }
        }
    }

    private fun applyPhotoMakeup(sku: Sku, oban: String?, vtoSetting: VtoSetting, makeup: PhotoMakeup) {
        (activity as? ZalviDexActivity)?.progress?.visibility = View.VISIBLE
        makeup.apply(listOf(vtoSetting), EffectConfig.DEFAULT, object : PhotoMakeup.ApplyCallback {
            override fun onSuccess(result: Bitmap?) {
                Logger.info("[apply] onSuccess vtoSetting=$vtoSetting")
                (activity as? ZalviDexActivity)?.progress?.visibility = View.GONE
                scope.launch {
                    // Assigned before onSkuApplied so the subclass sees the new notes; a null oban
                    // clears any previous notes.
                    sku.notes = oban
                    onSkuApplied(sku)
                    // A null bitmap still counts as applied, but the preview is left unchanged.
                    result?.let {
                        (activity as? ZalviDexActivity)?.onPreviewBitmapSet(it)
                    }
                }
            }

            // Intermediate progress is ignored; only the final result matters.
            override fun progress(progress: Double) {
            }

            override fun onFailure(error: Throwable?) {
                (activity as? ZalviDexActivity)?.progress?.visibility = View.GONE
                Logger.error("[apply] onFailure vtoSetting=$vtoSetting", error?.message)
            }
        })
    }

    /**
     * The camera path shows no progress view and yields no bitmap, so on success only the sku is
     * updated.
     */
    private fun applyMakeupCam(sku: Sku, oban: String?, vtoSetting: VtoSetting, makeup: MakeupCam) {
        makeup.apply(listOf(vtoSetting), EffectConfig.DEFAULT, object : MakeupCam.Callback {
            override fun onSuccess() {
                Logger.info("[apply] onSuccess vtoSetting=$vtoSetting")
                scope.launch {
                    sku.notes = oban
                    onSkuApplied(sku)
                }
            }

            override fun onFailure(error: Throwable?) {
                Logger.error("[apply] onFailure vtoSetting=$vtoSetting", error?.message)
            }
        })
    }

    abstract fun setSkus(skus: ArrayList<Sku>)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is OptionsFragment) {
            // The parent must implement SwatchListener when it is an OptionsFragment, or this cast
            // throws. Any other parent leaves listener null.
            listener = parentFragment as SwatchListener
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so coroutines launched by callbacks that arrive later
        // do not run their bodies.
        job.cancel()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a detached fragment keeps no reference to its former parent.
        listener = null
    }

    protected abstract fun onSkuApplied(sku: Sku)
    protected abstract fun onPatternsLoaded()
    abstract fun getTitle(): String?
    abstract fun setLoadingState(isLoading: Boolean)
    abstract fun showLoading()
    abstract fun hideLoading()
    /**
     * A plain field that this class never reads or writes itself.
     */
    var isLoading: Boolean = false

    /** What a swatch child reports to its parent OptionsFragment. */
    interface SwatchListener {
        fun onVisibilityChanged(visible: Boolean)
        fun showProduct(product: Sku?)
        fun onItemUpdated(category: String, product: Sku)
    }

    interface Listener {
        fun onMakeupApplied(oban: String, sku: Sku)
        fun onSkuSelected(sku: Sku)
        fun onLoadingStateChanged(isLoading: Boolean)
    }
}
