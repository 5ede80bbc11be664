/*
 * Shows a horizontal strip of up to 20 media for the look named by lookKey and reports taps to a
 * listener. Loading takes two steps through LooksViewModel. onViewCreated asks for the look, the
 * look's id then triggers a stream request, and that stream's media fill the RecyclerView and
 * reveal the content layout. Both observers are registered in onCreateView, before onViewCreated
 * starts the first request. With a null lookKey the content is hidden and nothing is loaded.
 */
package cybelia.looks

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.StringRes
import app.common.CrashLog
import app.common.SiteUrls
import app.model2.Media
import app.model2.FeedItem
import app.cybelia.binding.FragmentNewPdpCybeliaLooksBinding
import app.ui.support.AnalyticsTracker
import app.util.MediaAdapter
import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity
import javax.inject.Inject
import com.valnodor.digital.cybelia.di.provider.CybeliaComponentProvider
import java.util.stream.Collectors

abstract class CybeliaLooksFragment(
        private val lookKey: String?,
        filterType: ShopTheLookActivity.FilterType2?
) : Fragment(), MediaAdapter.OnMediaClickListener {

    private var _binding: FragmentNewPdpCybeliaLooksBinding? = null
    private val binding get() = _binding!!

    /**
     * Implemented by a parent fragment or the activity. It receives the tapped media and its index
     * in the shown list.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(media: Media, position: Int)
    }

    private var listener: OnItemSelectedListener? = null

    /** A tap on a look goes to the page that holds the strip, or else to its activity. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The parent fragment is checked first. If neither the parent nor the context implements
        // the interface, listener stays null and taps are dropped.
        listener = parentFragment as? OnItemSelectedListener ?: context as? OnItemSelectedListener
    }

    @Inject
    lateinit var viewModel: LooksViewModel

    /**
     * Injection has to run here, before onCreateView reads viewModel. The application must
     * implement CybeliaComponentProvider, or the cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as CybeliaComponentProvider).cybeliaComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewPdpCybeliaLooksBinding.inflate(inflater, container, false)
        // These must be registered before onViewCreated calls loadLook so the look result has a
        // receiver. The look's arrival calls loadStream, and that result reaches onMediaLoaded.
        viewModel.lookData.observeOnce { onLookLoaded(it) }
        viewModel.streamsData.observeOnce { onMediaLoaded(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a key, the strip is hidden and no request is made.
        if (lookKey == null) {
            binding.contentLayout.visibility = View.GONE
        } else {
            viewModel.loadLook(lookKey)
        }
    }

    override fun onMediaClick(media: Media, index: Int) {
        listener?.onItemSelected(media, index)
    }

    private fun onLookLoaded(stream: FeedItem?) {
        loadStreamFor(stream)
    }

    private fun onMediaLoaded(medias: ArrayList<Media>?) {
        showMedia(medias)
    }

    /**
     * Opens a text screen with the disclaimer after replacing its {domain} placeholder with the
     * current country domain. Any exception is logged instead of being raised from the click.
     */
    private fun onDisclaimerClicked(v: View) {
        try {
            AnalyticsTracker.getInstance()
                    .openTextScreen(getString(StringRes.link_disclaimer),
                            getString(StringRes.cybelia_disclaimer)
                                    .replace("{domain}", SiteUrls.getCountryDomain())
                    )
        } catch (e: Exception) {
            CrashLog.logException(e)
        }
    }

    fun showMedia(medias: ArrayList<Media>?) {
        if (medias != null) {
            // Caps the strip at 20 items. Both branches keep the first min(size, 20) media in
            // order: 35 media give items 0 to 19, and 7 media give all 7. The stream path requires
            // API 24 (N).
            var maxSize = 20
            val list = ArrayList<Media>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                list.addAll(medias.stream().limit(maxSize.toLong()).collect(Collectors.toList()))
            } else {
                maxSize = medias.size.coerceAtMost(maxSize)
                for (i in 0 until maxSize) {
                    list.add(medias[i])
                }
            }
            // The views are touched only while the fragment is added to its activity.
            if (isAdded) {
                // Show the media in a horizontal list
                val recyclerView = binding.recyclerView
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                // Passing this as the listener routes taps to onMediaClick and from there to
                // listener.
                recyclerView.adapter = MediaAdapter(requireActivity(), list, this)

                binding.contentLayout.visibility = View.VISIBLE
                binding.disclaimer.setOnClickListener { onDisclaimerClicked(it) }
            }
        }
    }

    /**
     * A null look, a null id or an empty id ends the chain here, and no stream is requested.
     */
    fun loadStreamFor(looks: FeedItem?) {
        looks?.id?.let { streamId ->
            if (!streamId.isNullOrEmpty()) {
                viewModel.loadStream(streamId)
            }
        }
    }

}
