/*
 * Bundles parallel string lists, an optional SKU list and an enabled flag into one Parcelable
 * whose read side mirrors the write side field for field.
 */
package app.catalog.model

import android.os.Parcel
import android.os.Parcelable

class ProductList(
  val ids: ArrayList<String>? = null,
  val names: ArrayList<String>? = null,
  val brands: ArrayList<String>? = null,
  val colors: ArrayList<String>? = null,
  val sizes: ArrayList<String>? = null,
  val skus: ArrayList<Sku>? = null,
  val enabled: Boolean = false
) : Parcelable {


  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.also {
      it.writeStringList(ids)
      it.writeStringList(names)
      it.writeStringList(brands)
      it.writeStringList(colors)
      it.writeStringList(sizes)
      // SKUs are written inline rather than through writeParcelable: a 1/0 presence flag, the
      // count, then each Sku's own fields, so reading needs no class name. Example: two SKUs write
      // 1, 2, then both SKUs' fields back to back; null writes only 0.
      skus?.also { s ->
        it.writeInt(1)
        it.writeInt(s.size)
        s.map { sku ->
          sku.writeToParcel(out, flags)
        }
      } ?: it.writeInt(0)
      it.writeInt(if (enabled) 1 else 0)
    }
  }

  companion object CREATOR : Parcelable.Creator<ProductList> {
    override fun createFromParcel(parcel: Parcel): ProductList {
      return parcel.run {
        ProductList(
          ids = createStringArrayList(),
          names = createStringArrayList(),
          brands = createStringArrayList(),
          colors = createStringArrayList(),
          sizes = createStringArrayList(),
          skus = if (readInt() != 0) {
            // Each Sku.createFromParcel consumes exactly what one Sku.writeToParcel wrote, so
            // after the loop the position sits on the enabled flag.
            val size = readInt()
            val skus = ArrayList<Sku>(size)
            for (i in 0 until size) {
              skus.add(Sku.createFromParcel(parcel))
            }
            skus
          } else {
            null
          },
          enabled = readInt() != 0
        )
      }
    }

    override fun newArray(size: Int): Array<out ProductList?> = arrayOfNulls(size)

  }

}
