/*
 * Base for card list rows; the adapter calls bind with each row's item every time the row is
 * shown.
 */
package app.payment.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common card view holder
 */
abstract class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: CardItem)
}
