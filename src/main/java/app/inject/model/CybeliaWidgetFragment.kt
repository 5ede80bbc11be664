/*
 * Shows a subtitle and a grid of at most four recent media items. The grid starts with four empty
 * placeholders, which are replaced when the injected WidgetViewModel publishes its list. Injection
 * happens in onCreate, and setUpViews registers the observers in onCreateView, so they are in
 * place before onViewCreated starts the load. Selecting an item sends analytics through the view
 * model and opens GalleryActivity.
 */
package app.inject.model

import com.valnodor.digital.R
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.api.Regions
import app.base.BaseActivity
import app.common.SessionPrefs
import app.model2.Media
import app.cybelia.binding.FragmentCybeliaWidgetBinding
import app.util.WidgetMediaAdapter
import analytics.AnalyticsTracker
import com.valnodor.digital.cybelia.di.provider.CybeliaComponentProvider
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity
import javax.inject.Inject

class CybeliaWidgetFragment : Fragment(), WidgetMediaAdapter.OnWidgetMediaSelectedListener {

    /**
     * Non-null only between onCreateView and onDestroyView; setUpViews dereferences it with !!, so
     * it must not run outside that window.
     */
    private var binding: FragmentCybeliaWidgetBinding? = null

    @Inject
    lateinit var widgetViewModel: WidgetViewModel
    /**
     * Passed to the adapter in setUpViews and later cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    private val mediaItems = arrayListOf<Media>()
    /**
     * Resolved once, when the fragment is constructed, from the country code that SessionPrefs
     * holds at that moment.
     */
    private val config = Regions.forCountry(SessionPrefs.getCurrentCountryCode())
    /**
     * Lazy so that arguments and string resources are first read in setUpViews, after the fragment
     * is attached. A message argument wins whenever its key is present; otherwise the resource
     * text is formatted with config.handle. Either way the result is parsed as legacy-mode HTML.
     */
    private val messageText by lazy {
        val message = if (arguments != null && requireArguments().containsKey(KEY_MESSAGE)) {
            requireArguments().getString(KEY_MESSAGE, "")
        } else {
            val widgetText = getString(R.string.cybelia_wiget_text);
            String.format(widgetText, config.handle)
        }
        return@lazy HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
    var loaded = false

    companion object Factory {
        private const val KEY_MESSAGE = "message"
        fun newInstance(message: String): CybeliaWidgetFragment {
            val bundle = bundleOf(KEY_MESSAGE to message)
            val fragment = CybeliaWidgetFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The isAdded check keeps requireActivity from throwing when the message arrives after the
         * fragment was detached; the host is cast to BaseActivity.
         */
        private fun showToastMessage(fragment: CybeliaWidgetFragment, message: String) {
            if (fragment.isAdded) {
                (fragment.requireActivity() as BaseActivity).showDialog(null, message)
            }
        }

        /**
         * Replaces the placeholders with the first items of the list, at most four: a list of
         * seven gives four items, and an empty list leaves the grid empty.
         */
        private fun onMediaLoaded(
            fragment: CybeliaWidgetFragment,
            adapter: WidgetMediaAdapter,
            list: ArrayList<Media>
        ) {
            fragment.loaded = true
            fragment.mediaItems.clear()
            // The widget shows at most four items
            val count = kotlin.math.min(list.size, 4)
            if (count > 0) {
                repeat(count) {
                    fragment.mediaItems.add(list[it])
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application must implement CybeliaComponentProvider. widgetViewModel is read from
        // onCreateView on, so injection has to happen here first.
        val component = (requireActivity().application as CybeliaComponentProvider).getCybeliaComponent()
        // If the component is null, injection is skipped and the first read of widgetViewModel in
        // setUpViews throws UninitializedPropertyAccessException.
        component?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCybeliaWidgetBinding.inflate(inflater, container, false)
        setUpViews()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetViewModel.loadRecentMedia(requireContext())
    }

    override fun onMediaSelected(position: Int, media: Media) {
        AnalyticsTracker.trackHomepageClick(
            requireActivity(),
            "Cybelia",
            position,
            "view more",
            "Home View"
        )
        widgetViewModel.trackMediaView(config.links.instanceId, media.id, mediaItems.size)
        // Only a tap on the last cell also counts as opening the gallery: with four items,
        // position 3 sends both events. When mediaItems is empty the last index is -1, which the
        // position > -1 check excludes.
        if (position > -1 && position == mediaItems.size - 1) {
            widgetViewModel.trackGalleryOpen(config.links.instanceId, mediaItems.size)
        }
        // The gallery opens for every selection, whichever cell was tapped.
        GalleryActivity.start(requireActivity())
    }

    private fun setUpViews() {
        binding!!.subtitle.text = messageText

        // Placeholders shown until the recent media have loaded
        mediaItems.clear()
        // Four placeholders, so trackWidgetLoad below always reports a total of 4.
        mediaItems.add(Media())
        mediaItems.add(Media())
        mediaItems.add(Media())
        mediaItems.add(Media())
        val adapter = WidgetMediaAdapter(
            requireActivity(),
            config.links.instanceId,
            mediaItems,
            widgetViewModel,
            this
        )

        binding!!.gridView.adapter = adapter
        widgetViewModel.trackWidgetLoad(config.links.instanceId, mediaItems.size)
        widgetViewModel.messageLiveData.observeOnce { message ->
            showToastMessage(this, message)
        }
        widgetViewModel.mediaLiveData.observeOnce { list ->
            onMediaLoaded(this, adapter, list)
        }
    }
}
