/*
 * Holds banner content that Gson parses from JSON with hyphenated keys, and lets it move between
 * Android components as a Parcelable. writeToParcel and BannerCreator.createFromParcel must agree
 * on the record layout: seven strings, then a presence flag for the brand list, then its size,
 * then each BrandData written by BrandData's own writeToParcel. equals and hashCode both cover all
 * eight properties, so a Banner rebuilt from a parcel equals the one that was written.
 */
package app.banner.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives the exact JSON key for each property, so renaming a Kotlin property does
 * not change the mapping.
 */
class Banner(
    @SerializedName("banner-image")
    @Expose
    val bannerImage: String? = null,
    @SerializedName("banner-link")
    @Expose
    val bannerLink: String? = null,
    @SerializedName("banner-title-text")
    @Expose
    val bannerTitleText: String? = null,
    @SerializedName("banner-info-text")
    @Expose
    val bannerInfoText: String? = null,
    @SerializedName("banner-footer-text")
    @Expose
    val bannerFooterText: String? = null,
    @SerializedName("banner-bg-color")
    @Expose
    val bannerBgColor: String? = null,
    @SerializedName("banner-footer-bg-color")
    @Expose
    val bannerFooterBgColor: String? = null,
    @SerializedName("brands")
    @Expose
    val brands: List<BrandData>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order of these writes is the wire format that BannerCreator reads back. Adding or
     * reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.bannerImage)
        parcel.writeString(this.bannerLink)
        parcel.writeString(this.bannerTitleText)
        parcel.writeString(this.bannerInfoText)
        parcel.writeString(this.bannerFooterText)
        parcel.writeString(this.bannerBgColor)
        parcel.writeString(this.bannerFooterBgColor)
        // A leading 0 marks a null list and ends the record. A 1 is followed by the count and then
        // each brand in list order. An empty list writes 1 and then 0, so it comes back as an
        // empty list rather than null.
        if (this.brands == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(this.brands.size)
        for (brandData:BrandData in brands)
           brandData.writeToParcel(parcel, flags)

    }

    override fun toString(): String {
        return "CleanLp(bannerImage=${this.bannerImage}, bannerLink=${this.bannerLink}, bannerTitleText=${this.bannerTitleText}, bannerInfoText=${this.bannerInfoText}, bannerFooterText=${this.bannerFooterText}, bannerBgColor=${this.bannerBgColor}, bannerFooterBgColor=${this.bannerFooterBgColor}, brands=${this.brands})"
    }

    /**
     * Folds the fields in declaration order with multiplier 31:
     * ((((((image*31+link)*31+title)*31+info)*31+footer)*31+bg)*31+footerBg)*31+brands. Any null
     * contributes 0, and Int arithmetic wraps on overflow. With every field null the result is 0;
     * with only brands set, it is brands.hashCode(), the List hash built from each
     * BrandData.hashCode.
     */
    override fun hashCode(): Int {
        val bannerImage: String? = this.bannerImage
        var brandsHash:Int = 0
        val bannerImage1 = (bannerImage?.hashCode() ?: 0) * 31
        val bannerLink = this.bannerLink
        val bannerLink1 = ((bannerImage1 + (bannerLink?.hashCode() ?: 0)) * 31)
        val bannerTitleText = this.bannerTitleText
        val bannerTitleText1 = (((bannerLink1 + (bannerTitleText?.hashCode() ?: 0)) * 31))
        val bannerInfoText = this.bannerInfoText
        val bannerInfoText1 = (bannerTitleText1 + (bannerInfoText?.hashCode() ?: 0))
        val bannerFooterText = this.bannerFooterText
        val bannerFooterText1 = ((bannerInfoText1 * 31) + (bannerFooterText?.hashCode() ?: 0))
        val bannerBgColor = this.bannerBgColor
        val bannerBgColor1 = ((bannerFooterText1 * 31) + (bannerBgColor?.hashCode() ?: 0))
        val bannerFooterBgColor = this.bannerFooterBgColor
        val bannerFooterBgColor1 = ((bannerBgColor1 * 31) + (bannerFooterBgColor?.hashCode() ?: 0)) * 31
        val brands = this.brands
        if (brands != null) {
            brandsHash = brands.hashCode()
        }
        return bannerFooterBgColor1+brandsHash
    }

    /**
     * Compares all eight properties with ==, which is null-safe. brands uses List equality, so two
     * lists with equal BrandData elements in the same order match, even when one is the ArrayList
     * built by createFromParcel.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Banner) {
            return false
        }
        if (this.bannerImage != other.bannerImage) {
            return false
        }
        if (this.bannerLink != other.bannerLink) {
            return false
        }
        if (this.bannerTitleText != other.bannerTitleText) {
            return false
        }
        if (this.bannerInfoText != other.bannerInfoText) {
            return false
        }
        if (this.bannerFooterText != other.bannerFooterText) {
            return false
        }
        if (this.bannerBgColor != other.bannerBgColor) {
            return false
        }
        if (this.bannerFooterBgColor != other.bannerFooterBgColor) {
            return false
        }
        if (this.brands != other.brands) {
            return false
        }
        return true
    }

    private class BannerCreator constructor() : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            val bannerImage = parcel.readString()
            val bannerLink = parcel.readString()
            val bannerTitleText = parcel.readString()
            val bannerInfoText = parcel.readString()
            val bannerFooterText = parcel.readString()
            val bannerBgColor = parcel.readString()
            val bannerFooterBgColor = parcel.readString()

            // Reads the flag written by writeToParcel: 0 restores a null list, and any other value
            // is followed by a count and that many BrandData records.
            val brands = if (parcel.readInt() == 0)
                null
            else {
                val brandCount = parcel.readInt()
                val brandList = ArrayList<BrandData>(brandCount)
                var i = 0
                while (i != brandCount) {
                    brandList.add(BrandData.CREATOR.createFromParcel(parcel))
                    i += 1
                }
                brandList
            }
            return Banner(bannerImage, bannerLink, bannerTitleText, bannerInfoText, bannerFooterText, bannerBgColor, bannerFooterBgColor, brands)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Android looks up a static CREATOR field to rebuild parcelled objects; JvmField exposes this
     * property as that field instead of behind a getter.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = BannerCreator()
    }
}
