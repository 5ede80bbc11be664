/*
 * RecyclerView adapter that inflates one photo list item per entry in mediaList and hands binding
 * to a MediaItemViewHolder. Taps go to the shared listener with the tapped media and the list size
 * at bind time.
 */
package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cybelia.binding.ListItemCybeliaLooksPhotoBinding
import app.model2.Media

class MediaAdapter(
    private val context: Context,
    private val mediaList: ArrayList<Media>,
    private val listener: OnMediaClickListener
) : RecyclerView.Adapter<MediaItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    interface OnMediaClickListener {
        // itemCount is the adapter's total item count when the row was bound, not the row's
        // position.
        fun onMediaClick(media: Media, itemCount: Int)
    }

    override fun getItemCount(): Int = mediaList.size

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        val media = mediaList[position]
        // itemCount is this adapter's getItemCount(), so for a list of 12 every row passes 12
        // regardless of position.
        holder.bind(media, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        val binding: ListItemCybeliaLooksPhotoBinding =
            ListItemCybeliaLooksPhotoBinding.inflate(inflater, parent, false)
        return MediaItemViewHolder(binding, listener)
    }
}
