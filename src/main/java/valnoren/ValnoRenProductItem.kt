/*
 * Wraps either a catalog product or one of its variants as one flat, parcelable list item, so both
 * kinds can be shown and passed around the same way. The companion's toProductItems and
 * toVariantItems map network models through fromProduct and fromVariant, which copy fields and
 * take the first image URL if it is non-empty. For a product, stock, waitlist state and variant
 * name come from the variant whose id matches the featured variant id. writeToParcel and CREATOR
 * must handle fields in the same order, with a 0/1 presence flag before each nullable number.
 */
package valnoren

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

/**
 * type is the only non-null field and is fixed at construction; the rest are mutable so the
 * factories can fill them in after creating the item. The defaults 0f, 0 and false apply only when
 * a caller omits rating, variantInventory or isWaitListed; fromProduct passes null for the last
 * two, so a product item starts with them null.
 */
class ValnoRenProductItem @JvmOverloads constructor(
        val type: ItemType,
        var brandName: String?,
        var productName: String?,
        var variantName: String? = null,
        var imageUrl: String? = null,
        var slug: String?,
        var productId: String? = null,
        var featuredVariantName: String? = null,
        var variantId: Int?,
        var price: Int?,
        var originalPrice: Int?,
        var rating: Float? = 0f,
        var variantInventory:Int? = 0,
        var isWaitListed:Boolean? = false
) : Parcelable {

    /**
     * Compares all fourteen properties by value; a field added to the constructor must also go
     * here and into hashCode, or equal items could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValnoRenProductItem) return false

        if (type != other.type) return false
        if (brandName != other.brandName) return false
        if (productName != other.productName) return false
        if (variantName != other.variantName) return false
        if (imageUrl != other.imageUrl) return false
        if (slug != other.slug) return false
        if (productId != other.productId) return false
        if (featuredVariantName != other.featuredVariantName) return false
        if (variantId != other.variantId) return false
        if (price != other.price) return false
        if (originalPrice != other.originalPrice) return false
        if (rating != other.rating) return false
        if (variantInventory != other.variantInventory) return false
        if (isWaitListed != other.isWaitListed) return false
        return true
    }

    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step and using 0 for
     * null, so equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (brandName?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (variantName?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (featuredVariantName?.hashCode() ?: 0)
        result = 31 * result + (variantId?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (originalPrice?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (variantInventory?.hashCode() ?: 0)
        result = 31 * result + (isWaitListed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValnoRenProductItem(type=$type, brandName=$brandName, productName=$productName, variantName=$variantName, imageUrl=$imageUrl, slug=$slug, productId=$productId, featuredVariantName=$featuredVariantName, variantId=$variantId, price=$price, originalPrice=$originalPrice, rating=$rating, variantInventory=$variantInventory, isWaitListed=$isWaitListed)"
    }
    /**
     * Returns 0 because the parcel holds only strings and primitives, no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go in directly because Parcel.writeString accepts null; each nullable number gets a
     * flag int first, 0 for null or 1 for present. For example, a price of 1999 writes 1 then
     * 1999, and a null price writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(brandName)
        out.writeString(productName)
        out.writeString(variantName)
        out.writeString(imageUrl)
        out.writeString(slug)
        out.writeString(productId)
        out.writeString(featuredVariantName)
        if (variantId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(variantId!!)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(price!!)
        }
        if (originalPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(originalPrice!!)
        }
        if (rating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(rating!!)
        }
        if (variantInventory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(variantInventory!!)
        }
        // A present Boolean becomes a second int, 1 for true and 0 for false; null still writes
        // only the 0 flag.
        if (isWaitListed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isWaitListed!!) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ValnoRenProductItem> = object : Parcelable.Creator<ValnoRenProductItem> {
            override fun createFromParcel(parcel: Parcel): ValnoRenProductItem {
                // Reads must follow writeToParcel's order exactly; the first string must be a
                // non-null ItemType name, or the !! or valueOf throws.
                val type: ItemType = ItemType.valueOf(parcel.readString()!!)
                val brandName: String? = parcel.readString()
                val productName: String? = parcel.readString()
                val variantName: String? = parcel.readString()
                val imageUrl: String? = parcel.readString()
                val slug: String? = parcel.readString()
                val productId: String? = parcel.readString()
                val featuredVariantName: String? = parcel.readString()
                // The flag is read first and the value only when the flag is non-zero. A null
                // field therefore uses one int and a present field two, which keeps the later
                // reads aligned.
                val variantId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val price: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val originalPrice: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val rating: Float? = if (parcel.readInt() == 0) null else parcel.readFloat()
                val inventory: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val isWaitListed: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                return ValnoRenProductItem(type, brandName, productName, variantName, imageUrl, slug, productId, featuredVariantName, variantId, price, originalPrice, rating, inventory,isWaitListed)
            }

            override fun newArray(size: Int): Array<ValnoRenProductItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Turns each product into a PRODUCT item in input order; an empty list gives an empty
         * ArrayList.
         */
        fun toProductItems(products: List<Product>): ArrayList<ValnoRenProductItem> {
            val items = ArrayList<ValnoRenProductItem>()
            for (product in products) {
                items.add(fromProduct(product))
            }
            return items
        }

        fun toVariantItems(variants: List<ProductVariant>): ArrayList<ValnoRenProductItem> {
            val items = ArrayList<ValnoRenProductItem>()
            for (variant in variants) {
                items.add(fromVariant(variant))
            }
            return items
        }

        /**
         * For a null product, every field except type is null. variantName, stock and waitlist
         * state stay unset until the variant lookup below.
         */
        private fun fromProduct(product: Product?) : ValnoRenProductItem {
            val item = ValnoRenProductItem(ItemType.PRODUCT,
                    product?.brandName,
                    product?.name,
                    originalPrice = product?.originalPrice,
                    price = product?.price,
                    rating = product?.rating,
                    slug = product?.slugUrl,
                    productId = product?.id,
                    featuredVariantName = product?.featuredVariantName,
                    variantId = product?.featuredVariantId,
                    variantInventory = null,
                    isWaitListed = null)

            val imageUrlStrings = product?.imageUrls
            // Only the first image is checked; if it is missing or empty, imageUrl stays null and
            // later entries are not tried.
            if (imageUrlStrings != null && imageUrlStrings.size > 0)
                if (!TextUtils.isEmpty(imageUrlStrings[0]))
                    item.imageUrl = imageUrlStrings[0]

            // Inventory, waitlist state and variant name come from the featured variant
            val variants = product?.variants
            if (variants != null) {
                for (variant in variants) {
                    // Null entries are skipped, and the loop stops at the first variant whose
                    // intId equals the featured variant id. If none matches, stock, waitlist state
                    // and variant name stay null.
                    if (variant != null && variant.intId == item.variantId) {
                        item.variantInventory = variant.inventory
                        item.isWaitListed = variant.isWaitlisted
                        item.variantName = variant.name
                        return item
                    }
                }
            }

            return item

        }

        /**
         * The variant's name is passed by position as variantName. rating and productId come from
         * the parent product, so both are null when that product is absent.
         */
        private fun fromVariant(variant: ProductVariant?) : ValnoRenProductItem {
            val item = ValnoRenProductItem(ItemType.VARIANT,
                    variant?.brandName,
                    variant?.productName,
                    variant?.name,
                    originalPrice = variant?.originalPrice,
                    price =  variant?.price,
                    slug = variant?.slugUrl,
                    rating = variant?.product?.rating,
                    productId = variant?.product?.id,
                    variantId = variant?.intId,
                    variantInventory = variant?.inventory,
                    isWaitListed = variant?.isWaitlisted)
            val imageUrlStrings = variant?.imageUrls;
            if (imageUrlStrings != null && imageUrlStrings.size > 0)
                if (!TextUtils.isEmpty(imageUrlStrings[0]))
                    item.imageUrl = imageUrlStrings[0]

            return item
        }
    }

    /**
     * Names which factory built the item. The constant's name is written into parcels, so renaming
     * one breaks reading items parcelled under the old name.
     */
    enum class ItemType {
        PRODUCT, VARIANT
    }
}
