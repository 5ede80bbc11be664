/*
 * Shows a horizontally scrolling product carousel from a parcelable list passed in the arguments.
 * newInstance bundles the list, onCreate reads it, and onCreateView inflates the binding and wires
 * up a horizontal ProductAdapter whose callbacks come back to this fragment. Only variant
 * selections are passed on to the host listener; product taps and button clicks do nothing here.
 */
package app.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnodor.digital.common.customviews.MyButton
import app.beauty.ProductAdapter
import app.valnoren.binding.CarouselBinding
import valnoren.ValnoRenProductItem
import app.tracking2.TrackingFragment
import listeners.ProductListener as ListItemListener

class HorizontalListFragment : TrackingFragment(), ProductAdapter.ProductListener {
  private var binding: CarouselBinding? = null
  private var items: ArrayList<ValnoRenProductItem>? = null
  private var callback: ListItemListener? = null
  private fun getBinding(): CarouselBinding {
    return binding!!
  }

  /**
   * Builds a new adapter each time the view is created and needs the binding to exist, so it must
   * run after inflation in onCreateView.
   */
  fun setupRecycler() {
    val adapter = ProductAdapter(ProductAdapter.LayoutType.Horizontal)
    adapter.setProducts(items)
    adapter.setListener(this)
    getBinding().recyclerViewCarouselProducts.setLayoutManager(
      LinearLayoutManager(
        requireContext(),
        LinearLayoutManager.HORIZONTAL,
        false
      )
    )
    getBinding().recyclerViewCarouselProducts.setAdapter(adapter)
  }

  override fun onProductSelected(product: ValnoRenProductItem) {
  }

  /**
   * A variant tap reaches the host as onProductSelected; nothing happens when no host listener is
   * attached.
   */
  override fun onVariantSelected(product: ValnoRenProductItem) {
    if (callback != null) {
      callback!!.onProductSelected(product)
    }
  }

  override fun onButtonClick(product: ValnoRenProductItem, button: MyButton) {
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host context must implement the listener, or this cast throws ClassCastException.
    callback = context as ListItemListener?
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The list is read before super.onCreate; requireArguments throws when the fragment was built
    // without arguments, and a missing key leaves items null.
    items = requireArguments().getParcelableArrayList<ValnoRenProductItem>(ARG_LIST)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = CarouselBinding.inflate(inflater, container, false)
    setupRecycler()
    return getBinding().getRoot()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  companion object {
    private const val ARG_LIST = "ARG_LIST"

    fun newInstance(items: ArrayList<ValnoRenProductItem>?): HorizontalListFragment {
      val fragment = HorizontalListFragment()
      val bundle = Bundle()
      bundle.putParcelableArrayList(ARG_LIST, items)
      fragment.setArguments(bundle)
      return fragment
    }
  }
}
