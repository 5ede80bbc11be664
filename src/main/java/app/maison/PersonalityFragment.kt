/*
 * Shows one Personality that reaches the fragment through its arguments: newInstance stores it,
 * onCreate reads it back, and onViewCreated adds two tabs before filling the view. The first tab
 * shows adjectives and the second shows scents. Both are rendered as name labels, each followed by
 * a progress bar, and all of these views are built in code. The binding exists only between
 * onCreateView and onDestroyView, so every view-building method must run inside that window. Tab
 * selection only toggles which of the two filled containers is visible.
 */
package app.maison

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.adapters2.FragmentListAdapter
import app.common.DimenUtils
import app.common.ImageLoader
import app.databinding.MaisonMoreInfoBinding
import app.res2.WeldeVexFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.valnodor.digital.R
import com.valnodor.digital.network.models.galsavo.Adjective
import com.valnodor.digital.network.models.galsavo.Personality
import com.valnodor.digital.network.models.galsavo.Scent

class PersonalityFragment : WeldeVexFragment() {
    private var _binding: MaisonMoreInfoBinding? = null
    /**
     * This getter is valid only while the view exists, because onDestroyView sets _binding back to
     * null.
     */
    private val binding: MaisonMoreInfoBinding
        get() {
            return _binding!!
        }

    /**
     * Set from the arguments in onCreate. It stays null when there are no arguments, and in that
     * case bindPersonality leaves the inflated layout unchanged.
     */
    private var personality: Personality? = null

    private fun bindPersonality() {
        personality?.let {
            binding.textPersonalityTitle.text = it.title ?: ""
            binding.textPersonalityDescription.text = it.description ?: ""

            // The colour is stored without a leading hash, so one is prepended before parsing. For
            // example, "FF0000" becomes "#FF0000", and the same colour is applied to both the
            // title and the description.
            if (!it.color.isNullOrEmpty()) {
                binding.textPersonalityTitle.setTextColor(Color.parseColor("#" + it.color))
                binding.textPersonalityDescription.setTextColor(Color.parseColor("#" + it.color))
            }

            if (!it.image.isNullOrEmpty()) {
                ImageLoader.getInstance().loadUrl(it.image!!, binding.imageView)
            }

            if (!it.adjectives.isNullOrEmpty()) {
                addAdjectives(it.adjectives!!)
            }

            if (!it.scents.isNullOrEmpty()) {
                addScents(it.scents!!)
            }
        }
    }

    /**
     * Appends a label and then a progress bar for each non-null adjective. Null entries are
     * skipped. Views are appended rather than replaced, so each call adds rows after any that
     * already exist.
     */
    private fun addAdjectives(adjectives: List<Adjective?>) {
        for (ad in adjectives) {
            if (ad == null) continue
            val title = TextView(requireActivity())
            title.text = ad.name ?: ""

            var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The top margin of dpToPx(16) separates each label from the bar of the previous row.
            params.setMargins(0, DimenUtils.dpToPx(16), 0, 0)
            title.layoutParams = params

            binding.layoutAdjectives.addView(title)

            val progress = LinearProgressIndicator(requireActivity())
            progress.setTrackCornerRadius(DimenUtils.dpToPx(8))
            progress.trackThickness = DimenUtils.dpToPx(6)
            progress.setIndicatorColor(Color.parseColor(ad.color))
            // A null score falls back to 0, which leaves the bar empty.
            progress.progress = ad.score?.toInt() ?: 0

            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The margins of dpToPx(8) above and below keep the bar apart from its own label and
            // from the next label.
            params.setMargins(0, DimenUtils.dpToPx(8), 0, DimenUtils.dpToPx(8))
            progress.layoutParams = params

            binding.layoutAdjectives.addView(progress)
        }
    }

    /**
     * Builds the same label-plus-bar rows as addAdjectives, but from scents and into
     * layoutScentStyle, the container shown by the second tab.
     */
    private fun addScents(list: List<Scent?>) {
        for (sc in list) {
            if (sc == null) continue
            val title = TextView(requireActivity())
            title.text = sc.name ?: ""

            var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, DimenUtils.dpToPx(16), 0, 0)
            title.layoutParams = params

            binding.layoutScentStyle.addView(title)

            val progress = LinearProgressIndicator(requireActivity())
            progress.setTrackCornerRadius(DimenUtils.dpToPx(8))
            progress.trackThickness = DimenUtils.dpToPx(6)
            progress.setIndicatorColor(Color.parseColor(sc.color))
            progress.progress = sc.score?.toInt() ?: 0

            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, DimenUtils.dpToPx(8), 0, DimenUtils.dpToPx(8))
            progress.layoutParams = params

            binding.layoutScentStyle.addView(progress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one used in newInstance, otherwise personality stays null.
            personality = it.getParcelable("personality")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = MaisonMoreInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentListAdapter(childFragmentManager, lifecycle)

        // This order fixes the position checks in the listener below: position 0 is the
        // personality tab and position 1 is the scent style tab.
        val tabs = listOf(R.string.maison_your_personality, R.string.maison_scent_style)

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs[0]))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs[1]))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any other position, and a null tab, falls through to showing the scent
                // container.
                if (tab != null && tab.position == 0) {
                    binding.layoutAdjectives.visibility = View.VISIBLE
                    binding.layoutScentStyle.visibility = View.GONE
                } else {
                    binding.layoutAdjectives.visibility = View.GONE
                    binding.layoutScentStyle.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Fills both containers once, after the tabs exist. Switching tabs afterwards only changes
        // visibility and never rebuilds rows.
        bindPersonality()
    }

    companion object {
        /**
         * Stores the personality under the key that onCreate reads, so it is restored with the
         * fragment's arguments.
         */
        fun newInstance(personality: Personality): PersonalityFragment {
            val fragment = PersonalityFragment()
            val args = Bundle()
            args.putParcelable("personality", personality)
            fragment.arguments = args
            return fragment
        }
    }
}
