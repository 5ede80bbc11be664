/*
 * Shows a vertical product list from a parcelable list passed in the arguments, using a vertical
 * ProductAdapter whose callbacks come back to this fragment. Each adapter callback goes to the
 * host listener under another name. A product selection becomes onProductAdded, a variant
 * selection becomes onProductSelected, and a button click becomes onAddToBagClicked with the
 * tapped button. Arguments are read in onCreate, the binding and adapter are set up in
 * onCreateView, and the binding is released in onDestroyView.
 */
package app.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valnodor.digital.common.customviews.MyButton
import app.beauty.ProductAdapter
import app.valnoren.binding.ProductListBinding
import valnoren.ValnoRenProductItem
import app.tracking2.TrackingFragment
import listeners.ProductListener as ListItemListener

class VerticalListFragment : TrackingFragment(), ProductAdapter.ProductListener {
  private var binding: ProductListBinding? = null
  private var items: ArrayList<ValnoRenProductItem>? = null
  private var callback: ListItemListener? = null
  private fun getBinding(): ProductListBinding {
    return binding!!
  }

  /**
   * Builds a new adapter on each view creation and needs the binding, so it must run after
   * inflation.
   */
  fun setupRecycler() {
    val adapter = ProductAdapter(ProductAdapter.LayoutType.Vertical)
    adapter.setProducts(items)
    adapter.setListener(this)
    // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change the
    // view's own size, so it can skip requesting a relayout.
    getBinding().recyclerViewProducts.setHasFixedSize(true)
    getBinding().recyclerViewProducts.setAdapter(adapter)
  }

  override fun onProductSelected(product: ValnoRenProductItem) {
    if (callback != null) {
      callback!!.onProductAdded(product)
    }
  }

  override fun onVariantSelected(product: ValnoRenProductItem) {
    if (callback != null) {
      callback!!.onProductSelected(product)
    }
  }

  override fun onButtonClick(product: ValnoRenProductItem, button: MyButton) {
    if (callback != null) {
      // Like the other forwards, this is skipped when no host listener is attached.
      callback!!.onAddToBagClicked(product, button)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    callback = context as ListItemListener?
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // requireArguments throws when the fragment was built without arguments; a missing key leaves
    // items null.
    items = requireArguments().getParcelableArrayList<ValnoRenProductItem>(ARG_LIST)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ProductListBinding.inflate(inflater, container, false)
    setupRecycler()
    return getBinding().getRoot()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  companion object {
    private const val ARG_LIST = "ARG_LIST"

    fun newInstance(items: ArrayList<ValnoRenProductItem>?): VerticalListFragment {
      val fragment = VerticalListFragment()
      val bundle = Bundle()
      bundle.putParcelableArrayList(ARG_LIST, items)
      fragment.setArguments(bundle)
      return fragment
    }
  }
}
