/*
 * Adapts a list of subnavigation entries to a RecyclerView grid, loading each entry's navImage
 * into a single-image cell with Glide and forwarding taps to a SubnavigationListener. The list is
 * fixed at construction; nothing here filters it or tracks a selection.
 */
package app.di.resolvers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleImageBinding
import com.bumptech.glide.Glide
import com.valnodor.digital.network.models.Lp4GroupsSubnavigation

class SubnavigationAdapter(
    private val items: List<Lp4GroupsSubnavigation>,
    private val listener: SubnavigationListener?)
    : RecyclerView.Adapter<SubnavigationAdapter.SubnavViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SubnavViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubnavViewHolder {
        val binding = SingleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubnavViewHolder(binding)
    }

    inner class SubnavViewHolder(private val binding: SingleImageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(subNav: Lp4GroupsSubnavigation) {
            // The listener is reassigned on every bind because holders are recycled; with a null
            // listener, taps do nothing.
            itemView.setOnClickListener { listener?.onSubnavigationClick(subNav) }
            Glide
                .with(itemView)
                .load(subNav.navImage)
                .into(binding.iv)
        }
    }

    interface SubnavigationListener {
        fun onSubnavigationClick(subNav: Lp4GroupsSubnavigation)
    }

}
