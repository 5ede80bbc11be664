/*
 * Holds a timer widget's countdown target, texts and colours, plus the campaign, variation and
 * experience names it overrides from WidgetBase, and moves them through an Android Parcel.
 * writeToParcel writes all eight nullable strings in constructor order, and
 * CREATOR.createFromParcel reads them back by position into the same constructor, so the two lists
 * must change together. The class is not a data class, so equals, hashCode and toString are
 * written by hand over the same eight properties.
 */
package app.bag3

import android.os.Parcel
import android.os.Parcelable

class BagTimer(
  var countDownTo: String? = null,
  var promoText: String? = null,
  var timerText: String? = null,
  var bgColor: String? = null,
  var textColor: String? = null,
  override var campaignName: String? = null,
  override var variationName: String? = null,
  override var experienceName: String? = null
): WidgetBase() {

    /**
     * Two timers are equal only when all eight properties match, with null equal only to null;
     * hashCode below folds the same eight properties, so equal timers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BagTimer) return false

        if (countDownTo != other.countDownTo) return false
        if (promoText != other.promoText) return false
        if (timerText != other.timerText) return false
        if (bgColor != other.bgColor) return false
        if (textColor != other.textColor) return false
        if (campaignName != other.campaignName) return false
        if (variationName != other.variationName) return false
        if (experienceName != other.experienceName) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, with null counting as 0, so a timer
        // with every property null hashes to 0.
        var result = countDownTo?.hashCode() ?: 0
        result = 31 * result + (promoText?.hashCode() ?: 0)
        result = 31 * result + (timerText?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (campaignName?.hashCode() ?: 0)
        result = 31 * result + (variationName?.hashCode() ?: 0)
        result = 31 * result + (experienceName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BagTimer(mCountDownTo=$countDownTo, mPromoText=$promoText, mTimerText=$timerText, mBgColor=$bgColor, mTextColor=$textColor, campaignName=$campaignName, variationName=$variationName, experienceName=$experienceName)"
    }

    /**
     * No presence flags are needed here because writeString records null itself and readString
     * returns it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countDownTo)
        parcel.writeString(promoText)
        parcel.writeString(timerText)
        parcel.writeString(bgColor)
        parcel.writeString(textColor)
        parcel.writeString(campaignName)
        parcel.writeString(variationName)
        parcel.writeString(experienceName)
    }

    companion object CREATOR : Parcelable.Creator<BagTimer> {
        override fun createFromParcel(parcel: Parcel): BagTimer {
            return BagTimer(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<BagTimer?> {
            return arrayOfNulls(size)
        }
    }

}
