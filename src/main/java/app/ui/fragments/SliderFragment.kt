/*
 * Shows a slider of image slides taken from the arguments Bundle written by newInstance, using the
 * daimajia slider library and Glide for GIF slides. onCreateView reads the slides and flags, can
 * force a 1:1 ratio, and registers a page listener. It then builds one slider view per slide in
 * populateSlides, and onViewCreated reports onSliderReady. onAttach takes the SliderCallback from
 * the parent fragment, or failing that from the activity. The callback receives page changes,
 * readiness and slide clicks. Auto-cycling is stopped in onStop and in onDestroyView before the
 * binding is cleared.
 */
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.daimajia.slider.library.Transformers.BaseTransformer
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Slide

class SliderFragment : BaseFragment() {

    private var _binding: ImageSliderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding
        get() = _binding!!

    private var slides: List<Slide>? = ArrayList()
    private var autoPlay = true
    private var centerCrop = false

    /**
     * Stays null when neither the parent fragment nor the activity implements SliderCallback;
     * every use of it is null-safe.
     */
    private var callback: SliderCallback? = null

    interface SliderCallback {
        fun onSlideChanged(position: Int)
        fun onSliderReady()
        fun onSlideClicked(position: Int, uri: String?)
    }

    /**
     * Called only from onCreateView after the list was checked as non-null and non-empty, which is
     * what makes slides!! hold.
     */
    private fun populateSlides() {
        slides!!.forEachIndexed { index, slide ->

            val slider: BaseSliderView = if (slide.imageurl?.contains(".gif") == true) {
                GifSliderView(activity, slide.imageurl)
            } else {
                DefaultSliderView(activity)
            }

            // The bundle carries position and uri to the click listener, which reads them back
            // from the clicked baseSliderView instead of capturing slide.
            val bundle = Bundle()
            slide.uri?.let { bundle.putString("uri", it) }
            bundle.putInt("position", index)
            slider.bundle(bundle)
            slider.image(slide.imageurl)
            // GIF slides still load center-cropped, because GifSliderView asks Glide for
            // centerCrop in any case.
            slider.setScaleType(
                if (centerCrop) {
                    BaseSliderView.ScaleType.CenterCrop
                } else {
                    BaseSliderView.ScaleType.CenterInside
                }
            )

            binding.slider.addSlider(slider)

            slider.setOnSliderClickListener(BaseSliderView.OnSliderClickListener { baseSliderView ->
                if (autoPlay) {
                    startAutoPlay()
                }
                // The opened deep link gets the full uri, query string included.
                var uri: String? = baseSliderView.bundle.getString("uri")
                if (uri != null && activity != null) {
                    AnalyticsTracker.getInstance().openDeepLink(uri)
                }
                callback?.let {
                    // The callback gets the uri without its query string, so "a/b?x=1" becomes
                    // "a/b". A "?" at index 0 is kept, because the check needs an index above 0.
                    if (uri != null && uri!!.indexOf("?") > 0) {
                        uri = uri!!.substring(0, uri!!.indexOf("?"))
                    }
                    it.onSlideClicked(baseSliderView.bundle.getInt("position"), uri)
                }
            })
        }

        if (autoPlay) {
            binding.slider.startAutoCycle(5000L, 5000L, true)
        } else {
            binding.slider.stopAutoCycle()
        }

        // Runs after the autoPlay branch, so a single slide always ends with the same call
        // stopAutoPlay makes, whatever autoPlay says. It also hides the indicator and passes
        // NoOpPageTransformer, whose onTransform() does nothing.
        if (slides!!.size == 1) {
            binding.slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible)
            binding.slider.stopAutoCycle()
            binding.slider.setPagerTransformer(false, NoOpPageTransformer())
        } else {
            // With two or more slides, the layout's pageIndicator is used and the slider starts at
            // position 0.
            binding.slider.setCustomIndicator(binding.pageIndicator)
            binding.slider.setCurrentPosition(0)
        }
    }

    /**
     * Stopping first discards any running cycle, and the no-argument startAutoCycle() then starts
     * it again.
     */
    private fun startAutoPlay() {
        binding.slider.stopAutoCycle()
        binding.slider.startAutoCycle()
    }

    private fun stopAutoPlay() {
        binding.slider.stopAutoCycle()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred; the activity is checked only when there is no parent
        // or the parent does not implement SliderCallback.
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

        // newInstance accepts a null list. slides is then null and no slides are populated.
        slides = requireArguments().getParcelableArrayList("slides")
        // Absent booleans read as false, so autoPlay and centerCrop default to off.
        autoPlay = requireArguments().getBoolean("autoPlay")
        centerCrop = requireArguments().getBoolean("centerCrop")
        val forceSquare = requireArguments().getBoolean("forceSquare", false)

        if (forceSquare) {
            // Force slider to be in ratio 1:1 (square)
            val constraints = ConstraintSet()
            // Cloning the current constraints of content keeps every other rule; only slider's
            // ratio is changed before they are applied back.
            constraints.clone(binding.content)
            constraints.setDimensionRatio(binding.slider.id, "1:1")
            constraints.applyTo(binding.content)
        }

        // Only onPageSelected reaches the callback, with the position it receives; the others are ignored.
        binding.slider.addOnPageChangeListener(object : ViewPagerEx.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                callback?.onSlideChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        binding.pageIndicator.visibility = View.VISIBLE
        // An empty list also skips populateSlides, leaving the slider with no slides.
        if (!slides.isNullOrEmpty()) populateSlides()

        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super and before _binding is cleared, because stopAutoPlay reads binding and
        // the getter would throw afterwards.
        stopAutoPlay()
        super.onDestroyView()
        _binding = null
    }

    override fun onStop() {
        // Nothing in this class restarts cycling when the fragment starts again; only a slide
        // click with autoPlay set does.
        stopAutoPlay()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has built the slides, so the callback is told once the slider
        // holds its views.
        callback?.onSliderReady()
    }

    override fun loadData() {}

    /**
     * Passed only when there is a single slide, so the pager applies no page animation.
     */
    class NoOpPageTransformer : BaseTransformer() {
        override fun onTransform(view: View, position: Float) {}
    }

    /**
     * Used for slides whose imageurl contains ".gif". getView() inflates the view and bindEventAndShow() wires the
     * click and the image load.
     */
    private class GifSliderView(context: Context?, private val imageUri: String) : BaseSliderView(context) {

        /**
         * Inflates the library's default slide layout with no parent and binds it before
         * returning.
         */
        override fun getView(): View {
            val view =
                LayoutInflater.from(context).inflate(R.layout.render_type_default, null)
            val target = view.findViewById<ImageView>(R.id.daimajia_slider_image)
            bindEventAndShow(view, target)
            return view
        }

        override fun bindEventAndShow(v: View, targetImageView: ImageView) {
            // Forwards the click with this view, so the listener from populateSlides can read this
            // slide's bundle.
            v.setOnClickListener { mOnSliderClickListener?.onSliderClick(this) }
            // Loads imageUri as an animated GIF, center-cropped, and reports the result to
            // SliderImageLoadListener.
            Glide.with(context)
                .asGif()
                .load(imageUri)
                .apply(RequestOptions().centerCrop())
                .listener(SliderImageLoadListener(v))
                .into(targetImageView)
        }

        /**
         * Hides loading_bar, when the layout has one, on both failure and success. Returning false
         * lets Glide go on with its normal handling of the target.
         */
        class SliderImageLoadListener internal constructor(private val view: View) : RequestListener<GifDrawable> {
            override fun onLoadFailed(exception: GlideException?, model: Any, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                if (view.findViewById<View?>(R.id.loading_bar) != null) view.findViewById<View>(R.id.loading_bar).visibility = View.INVISIBLE
                return false
            }

            override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any,
                    target: Target<GifDrawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
            ): Boolean {
                if (view.findViewById<View?>(R.id.loading_bar) != null) view.findViewById<View>(R.id.loading_bar).visibility = View.INVISIBLE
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
