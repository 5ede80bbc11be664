/*
 * Describes one sellable variant with identity, display and stock fields, optionally linked to a
 * parent Product2, and parcels itself with that product nested inline. The derived getters read
 * through product, so they are null whenever no product is attached.
 */
package app.catalog.model

import android.os.Parcel
import android.os.Parcelable

class Sku(
  var skuId: String = "",
  var productId: String = "",
  var productName: String = "",
  var variant: String? = null,

  var category: String = "",
  var brand: String = "",
  var imageUrl: String? = null,

  var displayName: String? = null,
  var thumbnailUrl: String? = null,
  var sizeLabel: String? = null,
  var inStock: Boolean = false,
  var limited: Boolean = false,

  var product: Product2? = null,

  var notes: String? = null
) : Parcelable {

  /**
   * Not stored and not parcelled; these always reflect the current product.
   */
  val ingredients
    get() = product?.ingredients

  val sizes
    get() = product?.sizes

  val benefits
    get() = product?.benefits

  val features
    get() = product?.features

  val images
    get() = product?.images

  val categories
    get() = product?.categories

  override fun describeContents(): Int {
    return 0

  }

  /**
   * This field order is the parcel format shared with createFromParcel and with ProductList, which
   * writes SKUs inline; booleans go as 1/0 ints.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.also {
      it.writeString(skuId)
      it.writeString(productId)
      it.writeString(productName)
      it.writeString(variant)
      it.writeString(category)
      it.writeString(brand)
      it.writeString(imageUrl)
      it.writeString(displayName)
      it.writeString(thumbnailUrl)
      it.writeString(sizeLabel)
      it.writeInt(if (inStock) 1 else 0)
      it.writeInt(if (limited) 1 else 0)
      // The 1/0 flag tells the reader whether Product2's fields follow; notes comes after them, so
      // the product block must be fully read before notes.
      product?.also { p ->
        it.writeInt(1)
        p.writeToParcel(out, flags)
      } ?: it.writeInt(0)
      it.writeString(notes)
    }
  }

  companion object CREATOR : Parcelable.Creator<Sku> {
    override fun createFromParcel(parcel: Parcel): Sku {
      return parcel.run {
        // The five non-null String fields are read with !!; writeToParcel always writes non-null
        // values for them, so a parcel it produced reads back without throwing.
        Sku(
          skuId = readString()!!,
          productId = readString()!!,
          productName = readString()!!,
          variant = readString(),
          category = readString()!!,
          brand = readString()!!,
          imageUrl = readString(),
          displayName = readString(),
          thumbnailUrl = readString(),
          sizeLabel = readString(),
          inStock = readInt() != 0,
          limited = readInt() != 0,
          product = if (readInt() != 0) {
            Product2.createFromParcel(this)
          } else {
            null
          },
          notes = readString()
        )
      }
    }

    override fun newArray(size: Int): Array<Sku?> {
      return arrayOfNulls(size)
    }
  }

}
