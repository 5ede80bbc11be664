package core

import com.renvivel.perfectlib.EffectId
import com.renvivel.perfectlib.MakeupEffect

/**
 * The effects now applied on the virtual artist's face, one per kind of makeup. The bottom
 * navigation follows them through listener, to apply them again on its engine; saving a look asks
 * for them through addEffectListener.
 */
class EffectController {

    interface Listener {
        fun onEffectIdsChanged(list: List<EffectId>)
    }

    interface EffectListener {
        fun onEffectsChanged(effects: List<EffectId>)
    }

    var listener: Listener? = null
    private val effects = LinkedHashMap<MakeupEffect, EffectId>()

    /** Records an applied effect, replacing the one of the same kind. */
    fun setEffect(effectId: EffectId) {
        effects[effectId.type] = effectId
        listener?.onEffectIdsChanged(ArrayList(effects.values))
    }

    /** Hands the effects now applied to effectListener, once. */
    fun addEffectListener(effectListener: EffectListener) {
        effectListener.onEffectsChanged(ArrayList(effects.values))
    }

    /** Puts a saved look's effects in place of the current ones; tells the listener when notify is true. */
    fun applyEffects(effectIds: List<EffectId>, notify: Boolean) {
        effects.clear()
        effectIds.forEach { effects[it.type] = it }
        if (notify) listener?.onEffectIdsChanged(ArrayList(effects.values))
    }

    /** Forgets the effects, without telling the listener (the engine was cleared). */
    fun clear() {
        effects.clear()
    }

    /** Forgets the effects and tells the listener, which then applies none. */
    fun reset() {
        clear()
        listener?.onEffectIdsChanged(emptyList())
    }
}
