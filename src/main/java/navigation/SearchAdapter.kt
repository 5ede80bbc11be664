/*
 * Backs a search screen's RecyclerView with a SortedList of SearchItem rows (sub-headers, text
 * suggestions, product cards and an optional footer button). Rows are ordered by a text sort key
 * built from each item's prefix and priority. Callers fill the list section by section through
 * replaceItemsUnder, then mark query matches with highlightQuery. Every list change runs inside
 * begin/endBatchedUpdates, so the SortedList callback forwards combined change notifications to
 * the adapter. Row clicks, footer clicks and header clear buttons are reported to the
 * SearchAdapterListener.
 */
package navigation

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.bag.BrandRepository
import app.binding2.ListItemSearchProductBinding
import app.binding2.SearchSubheaderBinding
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.databinding.ListItemViewAllButtonBinding
import app.databinding.SearchTextItemBinding
import logging.Logger
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Product
import java.util.Locale

class SearchAdapter(private val activity: Activity, private val showFooter: Boolean, private val callback: SearchAdapterListener) : RecyclerView.Adapter<SearchAdapter.BaseViewHolder>() {
  /**
   * View-type codes returned by getItemViewType and matched again in onCreateViewHolder; they only
   * need to be distinct from each other.
   */
  private val headerType = 1
  private val suggestionType = 2
  private val productType = 3
  private val buttonType = 4
  /**
   * One listener instance is shared by every suggestion and product row; the receiver can find the
   * clicked item in view.tag, which onBindViewHolder sets.
   */
  private val itemClickListener = View.OnClickListener { callback.handleSuggestionClicked(it) }
  private val buttonClickListener = View.OnClickListener { callback.onFooterClicked() }
  /**
   * A single footer instance is reused so replaceItemsUnder can find it with indexOf and add it at
   * most once.
   */
  private val footerItem = FooterItem()
  /**
   * Brand lookup by integer id that product rows fall back to when a product's brand carries no
   * name; null until setBrands is called.
   */
  private var brands: SparseArray<Brand>? = null

  companion object {
    private val footerPrefix = "z";
  }


  /**
   * SortedList places items with compare and finds them for indexOf and remove by matching compare
   * first and then areItemsTheSame, so a new instance with the same sort key and text locates an
   * existing row.
   */
  private val items = SortedList(SearchItem::class.java, object : SortedList.Callback<SearchItem>() {
    override fun onInserted(position: Int, count: Int) {
      notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
      notifyItemMoved(fromPosition, toPosition)
    }

    override fun onChanged(position: Int, count: Int) {
      notifyItemRangeChanged(position, count)
    }

    // Keys are compared as plain strings, so "a:5" sorts before "z:99", and "a:10" sorts before
    // "a:2" because digits compare one character at a time.
    override fun compare(o1: SearchItem, o2: SearchItem): Int {
      return o1.sortKey.compareTo(o2.sortKey)
    }

    override fun onRemoved(position: Int, count: Int) {
      notifyItemRangeRemoved(position, count)
    }

    // Because hasSameContents always returns false, re-adding an item that matches an existing one
    // is reported as a change, and the row is rebound.
    override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
      return oldItem.hasSameContents(newItem)
    }

    // Row identity is the item's text alone; together with an equal sort key this makes an add
    // replace the existing entry instead of duplicating it.
    override fun areItemsTheSame(item1: SearchItem, item2: SearchItem): Boolean {
      return item1.isSameText(item2)
    }
  })

  /**
   * The batch makes the clear produce one combined removal notification.
   */
  fun clear() {
    items.beginBatchedUpdates()
    items.clear()
    items.endBatchedUpdates()
  }

  override fun getItemCount() = items.size()

  /**
   * Any SearchItem subclass not matched here gets the suggestion view type.
   */
  override fun getItemViewType(index: Int): Int {
    val item = items[index]
    return when {
      item is SubHeaderItem -> headerType
      item is SuggestionItem -> suggestionType
      item is FooterItem -> buttonType
      item is ProductItem -> productType
      else -> suggestionType
    }
  }

  fun containsSubHeader(subHeaderItem: SubHeaderItem): Boolean {
    return items.indexOf(subHeaderItem) > -1
  }

  /**
   * Only stores the query on each SuggestionItem without a list notification, so visible rows show
   * the new highlight once they are next bound.
   */
  fun highlightQuery(query: String) {
    items.beginBatchedUpdates()
    val size = items.size()
    if (size > 0) {
      for (i in 0 until size) {
        val item = items[i]
        if (item is SuggestionItem) {
          item.setQuery(query)
        }
      }
    }
    items.endBatchedUpdates()
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = items[position]
    if (holder is HeaderViewHolder) {
      holder.binding.text.text = item.text
      // The clear button is shown only for the two headers whose text matches the recent-searches
      // or recently-viewed strings; HeaderViewHolder dispatches its click by the same comparison.
      if (!TextUtils.isEmpty(item.text) && (item.text == activity.getString(R.string.recent_searches) || item.text == activity.getString(R.string.recently_viewed_products))) {
        holder.binding.clearText.visibility = View.VISIBLE
      } else {
        holder.binding.clearText.visibility = View.GONE
      }

      // A header whose prefix starts with "g" (any case), or whose text is the recently-viewed
      // string, reports its text through onKeywordClicked each time it is bound.
      if (!TextUtils.isEmpty(item.prefix) && item.prefix.startsWith("g", true)) {
        callback.onKeywordClicked(item.text)
      } else if (item.text == activity.getString(R.string.recently_viewed_products)) {
        callback.onKeywordClicked(item.text)
      }
    } else if (holder is SuggestionViewHolder) {
      val suggestionItem = item as SuggestionItem
      // The tag lets the shared itemClickListener's receiver identify which item was clicked.
      holder.itemView.tag = item
      val highlightRange = suggestionItem.getHighlightRange()
      if (!TextUtils.isEmpty(item.text)) {
        val spannable = SpannableString(item.text)
        // setSpan throws when the range falls outside the text; the exception is logged and the
        // text is still shown, just without a highlight.
        try {
          highlightRange?.let {
            val highlightSpan = ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.colorAccent))
            spannable.setSpan(highlightSpan, it.first!!, it.second!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
        } catch (e: Exception) {
          Logger.e(e, "")
        }

        holder.binding.text.text = spannable
      } else {
        holder.binding.text.text = ""
      }
    } else if (holder is ProductViewHolder) {
      holder.itemView.tag = item
      holder.bindProduct((item as ProductItem).taggedObject as Product, brands)
    }
  }

  /**
   * Click listeners are attached once here rather than on every bind; header rows wire their clear
   * button in HeaderViewHolder's init block.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return if (viewType == headerType) {
      HeaderViewHolder(SearchSubheaderBinding.inflate(inflater, parent, false))
    } else if (viewType == suggestionType) {
      val holder = SuggestionViewHolder(SearchTextItemBinding.inflate(inflater, parent, false))
      holder.itemView.setOnClickListener(itemClickListener)
      holder
    } else if (viewType == buttonType) {
      val holder = ButtonViewHolder(ListItemViewAllButtonBinding.inflate(inflater, parent, false))
      holder.binding.button.setOnClickListener(buttonClickListener)
      holder
    } else if (viewType == productType) {
      val holder = ProductViewHolder(activity, ListItemSearchProductBinding.inflate(inflater, parent, false))
      holder.itemView.setOnClickListener(itemClickListener)
      holder
    } else {
      null
    }!!
  }

  /**
   * A full rebind is needed because every visible product row may resolve its brand name
   * differently with the new map.
   */
  fun setBrands(brands: SparseArray<Brand>?) {
    this.brands = brands
    notifyDataSetChanged()
  }

  /**
   * Replaces the rows between a sub-header and the next sub-header. Example: for [H1, a, b, H2, c]
   * under H1, startIndex is 1, the scan stops at H2 (index 3), so endIndex is 2 and b then a are
   * removed before newItems are added.
   */
  fun replaceItemsUnder(subHeaderItem: SubHeaderItem, newItems: List<SearchItem>) {
    items.beginBatchedUpdates()

    // indexOf returns -1 for a missing header, which turns startIndex into 0 and skips the removal
    // below.
    val startIndex = items.indexOf(subHeaderItem) + 1
    val endIndex = if (startIndex > 0 && startIndex < items.size()) {
      when {
        startIndex >= items.size() -> {
          items.size() - 1
        }
        else -> {
          // Rows after the last header run to the end of the list; with [H1, a, F] the footer F is
          // removed too and added back below when showFooter is set.
          val updatedIndex = run {
            for (index in startIndex until items.size()) {
              val item = items[index]
              if (item is SubHeaderItem) {
                return@run index - 1
              }
            }
            items.size() - 1
          }
          updatedIndex
        }
      }
    } else {
      items.size() - 1
    }

    // Only remove the old entries when the sub header is already in the list
    if (startIndex > 0 && startIndex <= endIndex) {
      // Removing from the highest index down keeps the lower indices still to be visited valid.
      for (i in endIndex downTo startIndex) {
        items.remove(items[i])
      }
    }

    // An empty replacement drops the section's header as well, so no header is left with nothing
    // under it.
    if (newItems.isEmpty()) {
      items.remove(subHeaderItem)
    } else {
      val headerIndex = items.indexOf(subHeaderItem)
      if (headerIndex < 0) {
        items.add(subHeaderItem)
      }

      // New items are placed by their own sort keys, so they only land under this header when
      // their prefixes and priorities sort there.
      items.addAll(newItems)
    }

    // The footer is added only once the list holds at least one row.
    if (showFooter) {
      if (items.indexOf(footerItem) < 0 && items.size() > 0) {
        items.add(footerItem)
      }
    }

    items.endBatchedUpdates()
  }


  interface SearchAdapterListener {
    fun handleSuggestionClicked(view: View)
    fun onFooterClicked()
    fun onKeywordClicked(keyword: String?)
    fun onRecentSearchesHeaderClicked()
    fun onRecentlyViewedHeaderClicked()
  }

  /**
   * Throws a NullPointerException if given a null view.
   */
  abstract class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

  open class SearchItem(val text: String?, val prefix: String, private val sortPriority: Int) {
    /**
     * Locale.US keeps the number in ASCII digits; prefix "g" with priority 3 gives "g:3".
     */
    val sortKey: String get() = String.format(Locale.US, "%s:%d", prefix, sortPriority)

    fun hasSameContents(searchItem: SearchItem?): Boolean {
      return false
    }

    /**
     * Null text never matches, not even another null, so items without text are never treated as
     * the same row.
     */
    fun isSameText(searchItem2: SearchItem): Boolean {
      if (text != null && searchItem2.text != null && text == searchItem2.text) {
        return true
      }

      return false
    }
  }

  /**
   * Priority 0 gives "prefix:0", which sorts ahead of any same-prefix item with a positive
   * priority, since those keys begin with a larger digit after the colon or run longer.
   */
  class SubHeaderItem(text: String?, prefix: String) : SearchItem(text, prefix, 0)

  /**
   * Its key is "z:99", and its empty text makes two footers match in isSameText.
   */
  class FooterItem : SearchItem("", footerPrefix, 99)

  class ProductItem(text: String?, prefix: String, sortPriority: Int, val taggedObject: Any, brand: Brand?) : SearchItem(text, prefix, sortPriority)

  class SuggestionItem(text: String?, query: String?, prefix: String, sortPriority: Int, val taggedObject: Any) : SearchItem(text, prefix, sortPriority) {
    /**
     * Starts empty, so getHighlightRange returns null until setQuery is called.
     */
    private var query: String = ""

    fun setQuery(text: String) {
      this.query = text
    }

    /**
     * Matches case-insensitively by lowercasing both strings in Locale.US; text "Red Shoes" with
     * query "sho" gives index 4 and the end-exclusive range (4, 7).
     */
    fun getHighlightRange(): Pair<Int, Int>? {
      if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(this.query)) {
        val index = text!!.lowercase(Locale.US).indexOf(this.query.lowercase(Locale.US), startIndex = 0, ignoreCase = false)
        if (index >= 0) {
          return Pair(index, index + this.query.length)
        }
      }

      return null
    }
  }

  /**
   * An inner class, so the clear-button listener can read the adapter's activity and callback.
   */
  inner class HeaderViewHolder(val binding: SearchSubheaderBinding) : BaseViewHolder(binding.root) {
    init {
      binding.clearText.setOnClickListener {
        if (TextUtils.equals(binding.text.text, activity.getString(R.string.recent_searches))) {
          callback.onRecentSearchesHeaderClicked()
        } else if (TextUtils.equals(binding.text.text, activity.getString(R.string.recently_viewed_products))) {
          callback.onRecentlyViewedHeaderClicked()
        }
      }
    }
  }

  class SuggestionViewHolder(val binding: SearchTextItemBinding) : BaseViewHolder(binding.root)

  class ButtonViewHolder(val binding: ListItemViewAllButtonBinding) : BaseViewHolder(binding.root)

  class ProductViewHolder(private val activity: Activity, private val binding: ListItemSearchProductBinding) : BaseViewHolder(binding.root) {
    fun bindProduct(product: Product, brands: SparseArray<Brand>?) {
      product.let {
        binding.productNameText.text = it.name
        // Brand name precedence: the product's own brand name, then the brands map by intId when
        // intId is positive, then BrandRepository by id, else an empty string.
        if (it.brand != null) {
          val brand = it.brand
          var brandName: String? = BrandRepository.getBrandNameById(it.brand.id)
          brandName = brandName ?: ""
          if (!TextUtils.isEmpty(brand.name)) {
            binding.brandNameText.text = brand.name
          } else if (brands != null && brand.intId > 0 && brands.get(it.brand.intId) != null) {
            binding.brandNameText.text = brands[it.brand.intId].name
          } else if (!TextUtils.isEmpty(brandName)) {
            binding.brandNameText.text = brandName
          } else {
            binding.brandNameText.text = ""
          }
        }

        binding.ratingBar.setRating(it.rating)

        // The 225 image list is tried first, and the general image list is used only while the
        // activity is neither finishing nor destroyed.
        if (it.images225 != null && it.images225.size > 0) {
          ImageLoader.getInstance().loadUrl(it.images225[0], binding.productImage)
        } else if (it.imageUrls != null && it.imageUrls.size > 0 && !activity.isFinishing && !activity.isDestroyed) {
          ImageLoader.getInstance().loadUrl(it.imageUrls[0], binding.productImage)
        } else {
          // Clearing the image keeps a recycled row from showing the previous product's picture.
          binding.productImage.setImageBitmap(null)
        }

        binding.priceText.text = PriceFormatter2.getInstance().formatPrice(it.price)

      }
    }
  }
}
