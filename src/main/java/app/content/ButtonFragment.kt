/*
 * Shows one call-to-action button described by a parcelable ValnoRenButton passed in the
 * arguments. newInstance puts the button in the bundle and onCreate reads it back. onCreateView
 * then inflates the binding and sets the label, visibility, click handler and alignment, and
 * onDestroyView drops the binding. A click sends the button's link URL to the hosting context,
 * which onAttach casts to the product listener.
 */
package app.content

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.valnoren.binding.ButtonBinding
import valnoren.ValnoRenButton
import listeners.ProductListener as ListItemListener

class ButtonFragment : Fragment() {
  private var binding: ButtonBinding? = null
  private var callback: ListItemListener? = null
  private var button: ValnoRenButton? = null
  /**
   * Non-null accessor for the view binding; it only works between onCreateView and onDestroyView
   * and throws outside that window.
   */
  private fun getBinding(): ButtonBinding {
    return binding!!
  }

  private fun bindButton() {
    if (button != null) {
      // A button missing either its label or its link is hidden and gets no click listener, so it
      // never sends an empty URL.
      if (TextUtils.isEmpty(button!!.label) || TextUtils.isEmpty(button!!.linkUrl)) {
        getBinding().button.visibility = View.GONE
      } else {
        getBinding().button.text = button!!.label
        getBinding().button.setOnClickListener(View.OnClickListener { view: View? ->
          handleClick(
            view
          )
        })
      }

      // Alignment is applied even to a hidden button; an unrecognised value such as "top" still
      // replaces the layout params, but with wrap-content size and no gravity set.
      val alignment = button!!.alignment
      if (!alignment.isNullOrEmpty()) {
        val lp = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
        if (alignment.equals("center", ignoreCase = true)) {
          lp.gravity = Gravity.CENTER
        } else if (alignment.equals("left", ignoreCase = true)) {
          lp.gravity = Gravity.START
        } else if (alignment.equals("right", ignoreCase = true)) {
          lp.gravity = Gravity.END
        }

        getBinding().button.setLayoutParams(lp)
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host context must implement the listener; any other host makes this cast throw
    // ClassCastException.
    callback = context as ListItemListener?
  }

  private fun handleClick(view: View?) {
    if (callback != null) {
      callback!!.onQueryChanged(button?.linkUrl)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    button = requireArguments().getParcelable(ARG_BUTTON)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ButtonBinding.inflate(inflater, container, false)
    bindButton()
    return getBinding().getRoot()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  companion object {
    private const val ARG_BUTTON = "ARG_BUTTON"

    fun newInstance(button: ValnoRenButton?): ButtonFragment {
      val fragment = ButtonFragment()
      val bundle = Bundle()
      bundle.putParcelable(ARG_BUTTON, button)
      fragment.setArguments(bundle)
      return fragment
    }
  }
}
