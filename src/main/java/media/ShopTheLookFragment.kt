/*
 * Shows one media item's image and caption above a product carousel and opens a product when a
 * carousel entry is tapped. onCreate reads the arguments. onViewCreated then either binds the
 * media it was given or asks MediaViewModel for the media detail. The detail observer binds the
 * view too, and both paths then request related media. bindMediaView creates the carousel child
 * fragment, seeded with the shared streams list, and updateStreams later refills that list and
 * refreshes the carousel, so binding has to come first. Analytics calls pick a region link from
 * productTypes by category name, and only "Lips", "Face" and "Eyes" have matches.
 */
package media

import com.valnodor.digital.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.text.HtmlCompat
import app.api.Regions
import app.base.BaseFragment
import app.common.CrashLog
import app.common.ImageLoader
import app.common.SessionPrefs
import app.model2.Category2
import app.model2.Media
import app.model2.FeedItem
import app.cybelia.binding.FragmentShopTheLookBinding
import app.jalroren.JalroRenFragment
import analytics.AnalyticsTracker
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valnodor.digital.cybelia.views.ExpandableTextView
import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.ProductNavigator
import navigation.ShopHost
import com.valnodor.digital.cybelia.di.provider.CybeliaComponentProvider

/**
 * The host may implement Listener to take close and product clicks. Without it, carousel clicks
 * navigate through ProductNavigator.
 */
class ShopTheLookFragment : BaseFragment(), JalroRenFragment.StreamClickHandler {
  @Inject
  lateinit var viewModel: MediaViewModel
  /**
   * Set in onCreateView and cleared in onDestroyView. Every binding!! use assumes the view
   * currently exists.
   */
  private var binding: FragmentShopTheLookBinding? = null
  /**
   * Resolved once, when the fragment is constructed, from the country code stored at that moment.
   */
  private val productTypes = Regions.forCountry(SessionPrefs.getCurrentCountryCode())

  /**
   * Defaults to 1 and is passed unchanged to the view model reports.
   */
  private var itemCount: Int = 1
  private var lookType = ShopTheLookActivity.FilterType2.TYPE
  private var productId = ""
  /**
   * Passed to the carousel when it is created. updateStreams clears and refills this list, then
   * asks the carousel to refresh.
   */
  private val streams = arrayListOf<FeedItem>()
  private var category: Category2? = null
  private var media: Media? = null

  /**
   * Assigned only in bindMediaView. updateStreams calls refresh on it, so related media must not
   * arrive before the view has been bound.
   */
  private lateinit var carouselFragment: JalroRenFragment
  /**
   * Used only to show the error dialog on the main thread.
   */
  private val scope = CoroutineScope(Dispatchers.Main + Job())

  interface Listener {
    fun onClose()
    fun onProductClicked(stream: FeedItem)
  }

  private var listener: Listener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // If the activity does not implement Listener, close and product clicks through the
    // listener do nothing.
    if (context is Listener) {
      this.listener = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireActivity().application as CybeliaComponentProvider).cybeliaComponent?.inject(this)

    // Each field is overwritten only when its key is present, so missing keys keep the defaults
    // above.
    if (arguments?.containsKey("category") == true) {
      category = requireArguments().getParcelable("category")
    }

    if (arguments?.containsKey("product_id") == true) {
      productId = requireArguments().getString("product_id") ?: ""
    }

    if (arguments?.containsKey("item_count") == true) {
      itemCount = requireArguments().getInt("item_count", 1)
    }

    if (arguments?.containsKey("type") == true) {
      // valueOf throws IllegalArgumentException for a name that is not a FilterType2 constant.
      // newInstance writes type.name, so values it creates always round-trip.
      val type = requireArguments().getString("type") ?: ShopTheLookActivity.FilterType2.TYPE.name
      lookType = ShopTheLookActivity.FilterType2.valueOf(type)
    }

    if (arguments?.containsKey("media") == true) {
      media = requireArguments().getParcelable("media")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentShopTheLookBinding.inflate(inflater, container, false)

    // Observing with viewLifecycleOwner stops delivery after onDestroyView, while binding is null.
    viewModel.errorMessage.observe(viewLifecycleOwner) {
      onError(it)
    }
    viewModel.mediaList.observe(viewLifecycleOwner) {
      updateStreams(it)
    }
    viewModel.mediaDetail.observe(viewLifecycleOwner) {
      onMediaLoaded(it)
    }
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // newInstance always puts item_count and media, so its fragments bind at once. A bundle with
    // only media_id loads the detail first. With neither key nothing is requested.
    if (arguments?.containsKey("item_count") == true && media != null) {
      bindMediaView()
      viewModel.loadRelatedMedia(requireContext(), media!!.id)
    } else if (arguments?.containsKey("media_id") == true) {
      viewModel.loadMediaDetail(requireContext(), requireArguments().getString("media_id") ?: "")
    }
  }

  private fun updateStreams(list: ArrayList<FeedItem>) {
    // An empty list leaves the current streams untouched, including the placeholders from
    // bindMediaView.
    if (list.size > 0) {
      streams.clear()
      // With productId "42", a stream whose tagBasedKey is "42-7" is kept.
      if (productId.isNotEmpty()) {
        // Both branches keep the same items in the same order.
        if (Build.VERSION.SDK_INT >= 24) {
          streams.addAll(list.filter { stream ->
            stream.tagBasedKey.contains("$productId-")
          })
        } else {
          list.forEach { stream ->
            if (stream.tagBasedKey.contains("$productId-")) {
              streams.add(stream)
            }
          }
        }
      } else {
        streams.addAll(list)
      }
      carouselFragment.refresh()
    }

    if (streams.isEmpty()) {
      binding!!.shopThisLookFrame.visibility = View.GONE
    } else if (productId.isNotEmpty()) {
      // The title is plural when more than one stream remains. For example, SHADE with three
      // streams gives featured_shades and with one gives featured_shade. Without a productId the
      // title set in bindMediaView stays.
      val id = if (streams.size > 1) {
        when (lookType) {
          ShopTheLookActivity.FilterType2.SHADE -> R.string.featured_shades
          ShopTheLookActivity.FilterType2.SIZE -> R.string.featured_sizes
          else -> R.string.featured_types
        }
      } else {
        when (lookType) {
          ShopTheLookActivity.FilterType2.SHADE -> R.string.featured_shade
          ShopTheLookActivity.FilterType2.SIZE -> R.string.featured_size
          else -> R.string.featured_type
        }
      }
      carouselFragment.setCarouselName(getString(id))
    }
  }

  /**
   * The media is stored before binding, because bindMediaView reads the field and loadRelatedMedia
   * needs its id.
   */
  private fun onMediaLoaded(media: Media) {
    this.media = media
    bindMediaView()
    viewModel.loadRelatedMedia(requireContext(), this.media!!.id)
  }

  private fun onError(it: String) {
    scope.launch {
      // Dismissing the error dialog finishes the host activity.
      showDialog(null, it) { _, _ -> requireActivity().finish() }
    }
  }

  /**
   * Runs on every media arrival. Each run appends three more placeholders to streams and replaces
   * the carousel fragment.
   */
  private fun bindMediaView() {
    media?.let { media ->
      media.images?.normal?.let {
        // runCatching drops any exception thrown while starting the load.
        runCatching {
          ImageLoader.getInstance()
              .loadUrlWithListener(it, binding!!.image, object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                  binding!!.image.setImageResource(android.R.color.transparent)
                  binding!!.image.visibility = View.INVISIBLE
                  binding!!.progress.visibility = View.VISIBLE
                  // Returning false lets Glide still update the target itself. This listener only
                  // toggles image and spinner visibility.
                  return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                  binding!!.image.visibility = View.VISIBLE
                  binding!!.progress.visibility = View.GONE
                  return false
                }
              })
        }
      }
      binding!!.description.text = ""
      // Both the name and the caption are HTML-escaped, so a '<' in user text shows as text
      // instead of being parsed by fromHtml.
      val username = StringBuilder()
      if (media.embedded?.uploader?.name != null) {
        username.append("@")
        username.append(TextUtils.htmlEncode(media.embedded?.uploader?.name ?: ""))
        username.append(" ")
      }
      username.append(TextUtils.htmlEncode(media.caption ?: ""))

      var text = username.toString()

      // Finds the first '@' anywhere in the text. Without an uploader name, that can be an '@'
      // inside the caption.
      val paddingStart = text.indexOfFirst {
        it == '@'
      }

      // Bold the first @mention up to the following space
      if (paddingStart > -1) {
        // With name "ana" and caption "hi", the text "@ana hi" becomes "<b>@ana</b> hi". If there
        // is no later space, the bold runs to the end.
        text = "${text.substring(0, paddingStart)}<b>${text.substring(paddingStart, text.length)}"
        var space = text.indexOf(' ', paddingStart)
        if (space < 0) space = text.length
        text = "${text.substring(0, space)}</b>${text.substring(space, text.length)}"
      }

      // HTML ignores raw newlines, so they are turned into explicit breaks.
      text = text.replace("\n", "<br/>")

      binding!!.description.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
      binding!!.description.expandInterpolator = OvershootInterpolator()
      binding!!.description.collapseInterpolator = DecelerateInterpolator()
      binding!!.description.addOnExpandListener(object : ExpandableTextView.ExpandListener {
        // Expanding turns the button into "read less", so the event is labelled with that new
        // button text. Collapsing does the reverse.
        override fun onExpand(view: ExpandableTextView) {
          AnalyticsTracker.trackCybeliaClick(requireContext(), "Read Less", screenName)
        }

        override fun onCollapse(view: ExpandableTextView) {
          AnalyticsTracker.trackCybeliaClick(requireContext(), "Read More", screenName)
        }
      })
      // Posted so the text has a layout before its ellipsis is measured.
      binding!!.description.post {
        updateReadMoreVisibility()
      }

      // With no category id the "all" link is used. A category whose name matches none of the
      // three sends no report.
      if (category?.id.isNullOrEmpty()) {
        viewModel.reportPlayStop(productTypes.links.all, media.id, itemCount)
      } else {
        when (category?.name) {
          "Lips" -> viewModel.reportPlayStop(productTypes.links.lips, media.id, itemCount)
          "Face" -> viewModel.reportPlayStop(productTypes.links.face, media.id, itemCount)
          "Eyes" -> viewModel.reportPlayStop(productTypes.links.eyes, media.id, itemCount)
        }
      }
    }

    // Three empty FeedItems stand in as carousel entries until updateStreams replaces them.
    streams.add(FeedItem())
    streams.add(FeedItem())
    streams.add(FeedItem())

    val filter: MutableMap<String, String> = HashMap()
    filter["filter[product_group]"] = "bestsellers"

    val carouselTitle = if (productId.isNotEmpty()) {
      getString(R.string.featured_shade)
    } else {
      getString(R.string.shop_this_look)
    }

    carouselFragment = JalroRenFragment.newInstance(carouselTitle, getString(R.string.shop_this_look), streams)
    carouselFragment.setStreamListener(this)
    // replace swaps out any earlier carousel in the frame, so rebinding does not stack fragments.
    childFragmentManager
        .beginTransaction()
        .replace(R.id.frame_shop_this_look, carouselFragment)
        .commit()

    binding!!.readMore.setOnClickListener {
      onReadMoreClicked(it)
    }

    runCatching {
      // The close button appears only when the context is a ShopHost.
      if (context is ShopHost) {
        binding!!.close.visibility = View.VISIBLE
        binding!!.close.setOnClickListener {
          onCloseClicked(it)
        }
      }
    }
  }

  private fun onCloseClicked(view: View) {
    close()
  }

  /**
   * Called when the home button is pressed.
   */
  fun trackBackPressed() {
    // The category report needs both a category id and loaded media. Every other case with
    // loaded media falls through to the "all" link.
    if (category?.id.isNullOrEmpty().not() && media != null) {
      when (category?.name) {
        "Lips" -> viewModel.reportCategoryPlay(productTypes.links.lips, category!!.id, media!!.id, itemCount)
        "Face" -> viewModel.reportCategoryPlay(productTypes.links.face, category!!.id, media!!.id, itemCount)
        "Eyes" -> viewModel.reportCategoryPlay(productTypes.links.eyes, category!!.id, media!!.id, itemCount)
      }
    } else {
      media?.id?.let { viewModel.reportPlayStart(productTypes.links.all, it, itemCount) }
    }
  }

  private fun onReadMoreClicked(view: View) {
    toggleReadMore()
  }

  private fun toggleReadMore() {
    if (binding!!.description.isExpanded()) {
      binding!!.readMore.setText(R.string.plus_read_more)
      binding!!.description.collapse()
    } else {
      binding!!.readMore.setText(R.string.plus_read_less)
      binding!!.description.expand()
    }
  }

  /**
   * Read more is shown only when the last laid-out line is ellipsized, which means the collapsed
   * text is cut short.
   */
  private fun updateReadMoreVisibility() {
    val textView = binding!!.description
    val result = textView.layout.let {
      val lines = it.lineCount
      if (lines > 0) {
        it.getEllipsisCount(lines - 1) > 0
      } else {
        false
      }
    }
    binding!!.readMore.visibility = if (result) View.VISIBLE else View.GONE
  }

  fun close() {
    listener?.onClose()
  }

  override fun handleStreamClick(stream: FeedItem, position: Int) {
    // productInfo is dereferenced with !!, so every clicked stream needs it.
    AnalyticsTracker.trackProductListClick(requireContext(),
        "Cybelia", stream.name, stream.description, stream.productInfo!!.color, stream.productInfo!!.price, "Shop This Look")
    // A ShopHost receives the stream itself. Otherwise the product URL's path is opened directly.
    if (context is ShopHost) {
      listener?.onProductClicked(stream)
    } else {
      // For productUrl "/products/abc/v/99" the path becomes "abc/v/99" after the prefix is
      // stripped. An empty or missing path stops here before any report is sent.
      val path = Uri.parse(stream.productUrl).encodedPath
      if (path.isNullOrEmpty()) {
        return
      }
      openVideo(path.replace("/products/", ""))

      if (category?.id.isNullOrEmpty()) {
        // The count passed is the current size of streams, placeholders included.
        viewModel.reportStreamPlay(productTypes.links.all, media!!.id, stream.id, streams.count())
      } else {
        when (category?.name) {
          "Lips" -> viewModel.reportStreamPlay(productTypes.links.lips, media!!.id, stream.id, streams.count())
          "Face" -> viewModel.reportStreamPlay(productTypes.links.face, media!!.id, stream.id, streams.count())
          "Eyes" -> viewModel.reportStreamPlay(productTypes.links.eyes, media!!.id, stream.id, streams.count())
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * "abc/v/99" splits into mediaUrl "abc" and videoId "99". A URL without "/v/" opens with a null
   * videoId.
   */
  private fun openVideo(url: String) {
    var videoId: String? = null
    var mediaUrl = url
    if (mediaUrl.contains("/v/")) {
      videoId = mediaUrl.substring(mediaUrl.indexOf("/v/") + 3)
      mediaUrl = mediaUrl.substring(0, mediaUrl.indexOf("/v/"))
    }
    try {
      ProductNavigator.getInstance().openProduct(mediaUrl, videoId, true)
    } catch (e: Exception) {
      CrashLog.logException(e)
    }

  }

  override fun loadData() {}

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The home press is tracked and consumed, so no other handler sees it.
    return if (item.itemId == android.R.id.home) {
      trackBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  companion object {
    /**
     * Passes the bundle through unchanged. This is the entry point for the media_id path in
     * onViewCreated.
     */
    fun newInstanceFromBundle(args: Bundle): ShopTheLookFragment {
      val fragment = ShopTheLookFragment()
      fragment.arguments = args
      return fragment
    }

    /**
     * A null productId or type is left out so the defaults apply. item_count and media are always
     * written, which sends onViewCreated down the immediate-bind path.
     */
    fun newInstance(productId: String?, type: ShopTheLookActivity.FilterType2?, media: Media, itemCount: Int): ShopTheLookFragment {
      val args = Bundle()

      if (productId != null) {
        args.putString("product_id", productId)
      }

      if (type != null) {
        args.putString("type", type.name)
      }

      args.putInt("item_count", itemCount)

      args.putParcelable("media", media)

      val fragment = ShopTheLookFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
