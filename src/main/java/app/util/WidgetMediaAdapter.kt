/*
 * BaseAdapter for a widget's media list. getView reuses convert views through a holder kept in the
 * view tag, loads each media's mobile image and picks one of three overlay states for the row.
 * Each bind also reports the media id through trackImpression, which calls the WidgetViewModel at
 * most once per id for this adapter's lifetime. Taps are forwarded with position and media to the
 * listener.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.common.ImageLoader
import app.cybelia.binding.ListItemCybeliaWidgetBinding
import app.model2.Media
import app.inject.model.WidgetViewModel

class WidgetMediaAdapter(
    private val context: Context,
    private val instanceId: String,
    private val mediaList: ArrayList<Media>,
    private val widgetViewModel: WidgetViewModel,
    private val listener: OnWidgetMediaSelectedListener
) : BaseAdapter() {

    /**
     * Maps media id to true once reported. It is never cleared, so an id stays reported even if
     * mediaList changes.
     */
    private val loadedImpressions = HashMap<String, Boolean>()

    // Reports each media id only once.
    private fun trackImpression(media: Media?) {
        val mediaId = media?.id
        if (!mediaId.isNullOrEmpty()) {
            if (!loadedImpressions.containsKey(mediaId) || loadedImpressions[mediaId] == false) {
                loadedImpressions[mediaId] = true
                // Passes the widget instance id, the media id and the list size at the moment the
                // media is first shown.
                widgetViewModel.trackMediaClick(instanceId, mediaId, mediaList.size)
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: WidgetViewHolder
        val view: View

        if (convertView != null) {
            view = convertView
            // Every convertView must come from this adapter and carry a WidgetViewHolder tag, or
            // the cast throws.
            holder = convertView.tag as WidgetViewHolder
        } else {
            // Inflate the view and set up the view holder.
            val binding =
                ListItemCybeliaWidgetBinding.inflate(LayoutInflater.from(context), parent, false)
            view = binding.root
            holder = WidgetViewHolder(binding)
            view.tag = holder
        }

        val media = mediaList[position]

        val url = media.images?.mobile ?: ""

        // Load the image.
        ImageLoader.getInstance().loadUrl(url, holder.binding.imageView)

        // The url check comes first. With 5 items, position 4 with no url shows the progress
        // state, while position 4 with a url shows the last-item overlay at 0.2 alpha with the
        // centered view.
        if (TextUtils.isEmpty(url)) {
            // No image url: show the progress view.
            holder.binding.layoutProgress.visibility = View.VISIBLE
            holder.binding.layoutOverlay.visibility = View.VISIBLE
            holder.binding.frameOverlay.alpha = 0.0f
            holder.binding.centered.visibility = View.INVISIBLE
        } else if (position >= count - 1) {
            // If this is the last item, show the overlay.
            holder.binding.layoutProgress.visibility = View.INVISIBLE
            holder.binding.layoutOverlay.visibility = View.VISIBLE
            holder.binding.frameOverlay.alpha = 0.2f
            holder.binding.centered.visibility = View.VISIBLE
        } else {
            // Any other item.
            holder.binding.layoutProgress.visibility = View.INVISIBLE
            holder.binding.layoutOverlay.visibility = View.GONE
            holder.binding.frameOverlay.alpha = 0.0f
            holder.binding.centered.visibility = View.INVISIBLE
        }

        // Set the on click listener.
        view.setOnClickListener {
            // The listener is replaced on every getView, so a recycled view reports its current
            // position and media.
            listener.onMediaSelected(position, media)
        }

        // getView runs again on scroll and rebinds, so deduplication rests on loadedImpressions.
        trackImpression(media)

        return view
    }

    /**
     * Every position returns id 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getItem(position: Int): Media = mediaList[position]

    override fun getCount() = mediaList.size

    class WidgetViewHolder(
        val binding: ListItemCybeliaWidgetBinding
    )

    interface OnWidgetMediaSelectedListener {
        fun onMediaSelected(position: Int, media: Media)
    }
}
