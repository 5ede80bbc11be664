/*
 * Fills a banner layout from a Banner passed in through the arguments. It sets the title, HTML
 * info and footer text, an image loaded by URL, and optional background colours. The Banner is
 * stored in newInstance, read in onCreate, and bound once the view exists in onViewCreated.
 */
package braredor

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ImageLoader
import app.databinding.CleanBannerBinding
import app.res2.WeldeVexFragment
import app.banner.model.Banner

class CleanLandingFragment : WeldeVexFragment() {

    /**
     * Stays null when the arguments lack "clean_lp", and bindData then leaves the layout
     * untouched.
     */
    private var cleanLp: Banner? = null

    private var _binding: CleanBannerBinding? = null

    /**
     * Valid only while the view exists; !! throws before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private fun bindData() {
        cleanLp?.let {
            binding.titleText.text = it.bannerTitleText
            // Each optional field is skipped when null, so the layout keeps its own default for
            // that part.
            it.bannerInfoText?.let { html ->
                binding.infoText.setHtml(html)
            }
            it.bannerFooterText?.let { html ->
                binding.footerText.setHtml(html)
            }
            it.bannerImage?.let { url ->
                ImageLoader.getInstance().loadUrl(url, binding.bannerImage)
            }
            // isEmpty covers both null and "". A value parseColor can't read, such as "#12",
            // throws IllegalArgumentException.
            if (!TextUtils.isEmpty(it.bannerBgColor))
                binding.bannerLayout.setBackgroundColor(Color.parseColor(it.bannerBgColor))
            if (!TextUtils.isEmpty(it.bannerFooterBgColor))
                binding.footerText.setBackgroundColor(Color.parseColor(it.bannerFooterBgColor))
        }
    }

    companion object {
        fun newInstance(cleanLp: Banner): CleanLandingFragment{
            return CleanLandingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("clean_lp", cleanLp)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cleanLp = it.getParcelable("clean_lp")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CleanBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is set and cleanLp has already been read in
        // onCreate.
        bindData()
    }
}
