/*
 * Shows a single image from a URL passed in the arguments and reports taps to the host. onCreate
 * reads the image and redirect URLs, and onCreateView inflates the binding and calls bindImage.
 * bindImage starts loading through ImageLoader and sets a click listener, and each tap sends the
 * redirect URL to the host's onBrandSelected.
 */
package app.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.valnoren.binding.ImageItemBinding
import app.common.ImageLoader
import app.tracking2.TrackingFragment
import listeners.ProductListener as ListItemListener

class ImageFragment : TrackingFragment() {
  private var binding: ImageItemBinding? = null
  private var imageUrl: String? = null
  private var redirectUrl: String? = null
  private var callback: ListItemListener? = null
  private fun getBinding(): ImageItemBinding {
    return binding!!
  }

  fun bindImage() {
    // With a null or empty URL no load starts, but the click listener below is still attached.
    if (!imageUrl.isNullOrEmpty()) {
      ImageLoader.getInstance().loadUrl(imageUrl!!, getBinding().imageView)
      getBinding().imageView.setImageDrawable(null)
    }

    getBinding().imageView.setOnClickListener(View.OnClickListener { view: View? ->
      onImageClick(
        view
      )
    })
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host context must implement the listener, or this cast throws ClassCastException.
    callback = context as ListItemListener?
  }

  private fun onImageClick(view: View?) {
    if (callback != null) {
      // redirectUrl is passed on unchanged, so the host can receive null when the argument was
      // missing.
      callback!!.onBrandSelected(redirectUrl)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    imageUrl = requireArguments().getString(ARG_IMAGE)
    redirectUrl = requireArguments().getString(ARG_REDIRECT)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ImageItemBinding.inflate(inflater, container, false)
    bindImage()
    return getBinding().getRoot()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  companion object {
    private const val ARG_IMAGE = "ARG_IMAGE"
    private const val ARG_REDIRECT = "ARG_REDIRECT"

    fun newInstance(image: String?, redirect: String?): ImageFragment {
      val fragment = ImageFragment()
      val bundle = Bundle()
      bundle.putString(ARG_IMAGE, image)
      bundle.putString(ARG_REDIRECT, redirect)
      fragment.setArguments(bundle)
      return fragment
    }
  }
}
