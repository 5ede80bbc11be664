package app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import app.base.BaseFragment
import app.toolbar.ImageSliderBinding
import app.ui.support.AnalyticsTracker
import com.bumptech.glide.load.DataSource
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.valnodor.digital.network.models.Slide

class SliderFragment : BaseFragment() {

    private var _binding: ImageSliderBinding? = null
    private val binding
        get() = _binding!!

    private var slides: List<Slide>? = ArrayList()
    private var autoPlay = true
    private var centerCrop = false

    private var callback: SliderCallback? = null

    interface SliderCallback {
        fun onSlideChanged(position: Int)
        fun onSliderReady()
        fun onSlideClicked(position: Int, tag: String?)
    }

    private fun populateSlides() {
        // Reached only when slides is non-empty (see onCreateView), so index runs from 0 to size -
        // 1.
        slides!!.forEachIndexed { index, slide ->

            val slider: j5.a_2 = if (slide.imageurl?.contains(".gif") == true) {
                GifSliderView(activity, slide.imageurl)
            } else {
                j5.b_2(activity)
            }

            // The click handler below reads these back under the same "uri" and "position" keys,
            // so keep the keys in step.
            val bundle = Bundle()
            slide.uri?.let { bundle.putString("uri", it) }
            bundle.putInt("position", index)
            slider.c(bundle)
            slider.i(slide.imageurl)
            slider.m(
                if (centerCrop) {
                    j5.a_2.f_2.CenterCrop
                } else {
                    j5.a_2.f_2.CenterInside
                }
            )

            binding.slider.d(slider)

            slider.l(j5.a_2.e_2 { baseSliderView ->
                if (autoPlay) {
                    startAutoPlay()
                }
                // The tracked screen gets the full uri, query string included.
                var uri: String? = baseSliderView.d().getString("uri")
                if (uri != null && activity != null) {
                    AnalyticsTracker.getInstance().trackScreen(uri)
                }
                callback?.let {
                    // Only the callback gets the uri without its query, e.g. "a/b?x=1" becomes
                    // "a/b". Because indexOf must be > 0, a uri starting with "?" is passed
                    // unchanged.
                    if (uri != null && uri!!.indexOf("?") > 0) {
                        uri = uri!!.substring(0, uri!!.indexOf("?"))
                    }
                    it.onSlideClicked(baseSliderView.d().getInt("position"), uri)
                }
            })
        }

        if (autoPlay) {
            binding.slider.l(5000L, 5000L, true)
        } else {
            binding.slider.m()
        }

        // Runs after the autoPlay branch, so a single slide always ends with the same call
        // stopAutoPlay makes, whatever autoPlay says. It also hides the indicator and passes
        // NoOpPageTransformer, whose f() does nothing.
        if (slides!!.size == 1) {
            binding.slider.setIndicatorVisibility(PagerIndicator.b_2.Invisible)
            binding.slider.m()
            binding.slider.i(false, NoOpPageTransformer())
        } else {
            binding.slider.setCustomIndicator(binding.pageIndicator)
            binding.slider.setCurrentPosition(0)
        }
    }

    private fun startAutoPlay() {
        binding.slider.m()
        binding.slider.k()
    }

    private fun stopAutoPlay() {
        binding.slider.m()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements SliderCallback wins over the activity. If neither
        // implements it, callback stays null and slider events are dropped.
        if (parentFragment is SliderCallback) {
            callback = parentFragment as SliderCallback
        } else if (activity is SliderCallback) {
            callback = activity as SliderCallback
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = ImageSliderBinding.inflate(inflater, container, false)

        // newInstance accepts a null list. slides is then null, and slides!! below throws.
        slides = requireArguments().getParcelableArrayList("slides")
        autoPlay = requireArguments().getBoolean("autoPlay")
        centerCrop = requireArguments().getBoolean("centerCrop")
        // getBoolean returns false when the key is missing, so all three flags default to false.
        val forceSquare = requireArguments().getBoolean("forceSquare", false)

        if (forceSquare) {
            // Force slider to be in ratio 1:1 (square)
            val constraints = ConstraintSet()
            constraints.clone(binding.content)
            constraints.setDimensionRatio(binding.slider.id, "1:1")
            constraints.applyTo(binding.content)
        }

        // Only D reaches the callback, with the position it receives; B and y are ignored.
        binding.slider.c(object : com.daimajia.slider.library.Tricks.c_2.h_2 {
            override fun D(position: Int) {
                callback?.onSlideChanged(position)
            }

            override fun B(state: Int) {}
            override fun y(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        binding.pageIndicator.visibility = View.VISIBLE
        if (slides!!.isNotEmpty()) populateSlides()

        return binding.root
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, since stopAutoPlay reads binding.
        stopAutoPlay()
        super.onDestroyView()
        _binding = null
    }

    override fun onStop() {
        stopAutoPlay()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has populated the slides, so the callback sees a filled slider.
        callback?.onSliderReady()
    }

    override fun loadData() {}

    class NoOpPageTransformer : k5.c_2() {
        override fun f(view: View, position: Float) {}
    }

    /**
     * Used for slides whose imageurl contains ".gif". h() inflates the view and b() wires the
     * click and the image load.
     */
    private class GifSliderView(context: Context?, private val imageUri: String) : j5.a_2(context) {

        override fun h(): View {
            val view =
                LayoutInflater.from(e()).inflate(h5.c_2.render_type_default, null)
            val target = view.findViewById<ImageView>(h5.b_2.daimajia_slider_image)
            b(view, target)
            return view
        }

        override fun b(v: View, targetImageView: ImageView) {
            v.setOnClickListener { h?.a(this) }
            c4.e_2.t(e())
                .m()
                .I0(imageUri)
                .a(z4.f_2().c())
                .E0(SliderImageLoadListener(v))
                .B0(targetImageView)
        }

        class SliderImageLoadListener internal constructor(private val view: View) : z4.e_2<u4.c_2> {
            override fun b(exception: i4.q_2?, model: Any, target: a5.i_2<u4.c_2>, isFirstResource: Boolean): Boolean {
                // Failure and success both hide loading_bar when the inflated layout has one, and
                // both return false.
                if (view.findViewById<View?>(h5.b_2.loading_bar) != null) view.findViewById<View>(h5.b_2.loading_bar).visibility = View.INVISIBLE
                return false
            }

            override fun a(
                    resource: u4.c_2?,
                    model: Any,
                    target: a5.i_2<u4.c_2>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
            ): Boolean {
                if (view.findViewById<View?>(h5.b_2.loading_bar) != null) view.findViewById<View>(h5.b_2.loading_bar).visibility = View.INVISIBLE
                return false
            }
        }
    }

    companion object {
        //region Static Builder.
        // ---------------------------------------------------------------------------------------
        fun newInstance(
                list: ArrayList<Slide>?,
                autoPlay: Boolean,
                centerCrop: Boolean,
                forceSquare: Boolean
        ): SliderFragment {

            val args = Bundle()
            args.putParcelableArrayList("slides", list)
            args.putBoolean("autoPlay", autoPlay)
            args.putBoolean("centerCrop", centerCrop)
            args.putBoolean("forceSquare", forceSquare)

            val fragment = SliderFragment()
            fragment.arguments = args
            return fragment
        }

        // ---------------------------------------------------------------------------------------
        //endregion
    }
}
