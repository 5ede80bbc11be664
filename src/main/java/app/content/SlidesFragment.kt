/*
 * Shows a list of images in a swipeable pager with a page indicator and reports taps on a slide to
 * the host. onCreate reads the parcelable image list from the arguments, and onCreateView inflates
 * the layout and calls setupPager. setupPager builds a SliderAdapter over that list and forwards
 * each slide click to ProductListener.onFilterApplied. It then sets the adapter on the pager and
 * links the indicator to it. The host must implement ProductListener, because onAttach casts the
 * context.
 */
package app.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.beauty.SliderAdapter
import valnoren.ValnoRenImage
import app.valnoren.binding.SliderBinding
import listeners.ProductListener
import app.tracking2.TrackingFragment

class SlidesFragment : TrackingFragment() {
    private var binding: SliderBinding? = null
    private val requireBinding get() = binding!!

    private var slides: ArrayList<ValnoRenImage>? = null

    private var listener: ProductListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unchecked cast: a host without ProductListener fails with ClassCastException.
        listener = context as ProductListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().apply {
            slides = getParcelableArrayList<ValnoRenImage>("ARG_SLIDES")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SliderBinding.inflate(inflater, container, false)
        setupPager()
        return requireBinding.root
    }

    private fun setupPager() {
        // With null slides, neither the adapter nor the indicator is set up and the pager stays
        // empty.
        slides?.apply {
            // The adapter gets the hosting activity and the same list instance that was read from
            // the arguments.
            val adapter = SliderAdapter(requireActivity(), this)
            adapter.setListener(object : SliderAdapter.SlideClickListener {
                override fun onSlideClicked(slide: ValnoRenImage) {
                    // The tapped image is passed to the host unchanged.
                    listener?.onFilterApplied(slide)
                }
            })
            requireBinding.viewPagerImages.setAdapter(adapter)
            requireBinding.viewPagerIndicator.setViewPager(requireBinding.viewPagerImages)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object Factory {
        fun newInstance(slides: ArrayList<ValnoRenImage>?): SlidesFragment {
            val fragment = SlidesFragment()
            val args = Bundle()
            args.putParcelableArrayList("ARG_SLIDES", slides)
            fragment.arguments = args
            return fragment
        }
    }
}
