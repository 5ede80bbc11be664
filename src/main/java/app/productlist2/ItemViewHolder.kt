/*
 * Abstract RecyclerView view holder base that only wraps an item view.
 */
package app.productlist2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
