/*
 * Holds a look: a title, a name, the effect ids it lists and the SKUs it uses, built empty or
 * through the secondary constructor.
 */
package app.catalog.model

import android.os.Parcel
import android.os.Parcelable
import com.renvivel.perfectlib.EffectId

class Look() : Parcelable {

    var title: String = ""

    var effectIds: List<EffectId> = ArrayList()

    var lookName: String? = null

    var skus: ArrayList<Sku?>? = null

    /**
     * Fills name, effect ids and SKUs; title keeps its empty default.
     */
    constructor(
        lookName: String,
        makeupEffectIdList: List<EffectId>,
        skus: ArrayList<Sku?>
    ) : this() {
        this.lookName = lookName
        this.effectIds = makeupEffectIdList
        this.skus = skus
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also {
            it.writeInt(1)
        }
    }

    companion object CREATOR : Parcelable.Creator<Look> {
        override fun createFromParcel(parcel: Parcel): Look {
            return parcel.run {
                readInt()
                Look()
            }

        }

        override fun newArray(size: Int): Array<Look?> {
            return arrayOfNulls(size)
        }
    }


}
