/*
 * Shows a greeting banner whose title comes from the "HEADER_TITLE" argument set by newInstance.
 * onCreate reads that argument, and onCreateView inflates the binding. onViewCreated then calls
 * bindTitle, which puts the user's normalized first name into the title before display. The
 * binding exists only from onCreateView until onDestroyView.
 */
package ixmetro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.SessionPrefs
import app.databinding.IxmeTroTopBannerBinding
import textutil.TextNormalizer
import com.valnodor.digital.R

class GreetingFragment : ProductsFragmentBase() {
    private var title: String? = null
    private var _binding: IxmeTroTopBannerBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so bindTitle must only run while
     * the view exists.
     */
    private val binding get() = _binding!!

    companion object Factory {
        fun newInstance(title: String?) = GreetingFragment().apply {
            arguments = Bundle().apply {
                putString("HEADER_TITLE", title)
            }
        }
    }

    private fun bindTitle() {
        // A null or empty title falls back to the default string.
        if (title.isNullOrEmpty()) {
            title = requireContext().resources.getString(R.string.just_for_you_top_title)
        }
        // Every "{USER_NAME}" is replaced. A title without the placeholder is shown unchanged.
        title = title!!.replace(
            "{USER_NAME}",
            TextNormalizer.normalize(
                SessionPrefs.getUserFirstName()
            ).toString()
        )
        binding.ixmeTroTopTitle.setText(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            title = requireArguments().getString("HEADER_TITLE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = IxmeTroTopBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment keeping the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTitle()
    }
}
