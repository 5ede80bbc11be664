/*
 * Holds the values for a tier-upgrade widget and parcels them by hand. Each nullable flag or
 * number is written as a presence int, followed by its value only when it is present. The
 * variation string goes last. createFromParcel reads the fields back in exactly that order, so the
 * two methods must change together.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable

data class TierUpgradeData(
    var showDyExperiment: Boolean? = null,
    var averageBasketAmount: Int? = 0,
    var nextTierThreshold: Int? = 0,
    var currentVariation: String? = null
) : WidgetBase(), Parcelable {

    override fun toString(): String {
        return "TierUpgradeData(" +
            "showDyExperiment=$showDyExperiment, " +
            "averageBasketAmount=$averageBasketAmount, " +
            "nextTierThreshold=$nextTierThreshold, " +
            "currentVariation=$currentVariation" +
            ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Boolean becomes one or two ints: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0.
        if (showDyExperiment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showDyExperiment!!) 1 else 0)
        }
        // An averageBasketAmount of 250 is written as 1 then 250, and null as a single 0;
        // nextTierThreshold below uses the same scheme.
        if (averageBasketAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(averageBasketAmount!!)
        }
        if (nextTierThreshold == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nextTierThreshold!!)
        }
        parcel.writeString(currentVariation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TierUpgradeData> =
            object : Parcelable.Creator<TierUpgradeData> {
                override fun createFromParcel(parcel: Parcel): TierUpgradeData {
                    val showDyExperiment: Boolean?
                    showDyExperiment = if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    }
                    val averageBasketAmount: Int?
                    averageBasketAmount = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }
                    val nextTierThreshold: Int?
                    nextTierThreshold = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }
                    // A null variation written with writeString comes back as null here, not as an
                    // empty string.
                    val currentVariation: String? = parcel.readString()
                    return TierUpgradeData(
                        showDyExperiment,
                        averageBasketAmount,
                        nextTierThreshold,
                        currentVariation
                    )
                }

                override fun newArray(size: Int): Array<TierUpgradeData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
