/*
 * Renders a fixed list of CardItem rows in a RecyclerView and picks each row's layout from its
 * type. getItemViewType reports the enum ordinal, and onCreateViewHolder maps that ordinal back to
 * a holder. NORMAL gets a card row wired to the listener, and any other value gets an empty row.
 * onBindViewHolder hands the row's item to the holder's bind, so the holder does all view filling.
 */
package app.payment.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PaymentListingCardEmptyBinding
import app.binding2.PaymentListingCardItemBinding
import com.valnodor.digital.network.models.CreditCardJasminb

class CardListAdapter(
        private val context: Context,
        private val cards: List<CardItem>,
        private val listener: CardActionListener
) : RecyclerView.Adapter<CardViewHolder>() {

    enum class ViewType {
        EMPTY,
        NORMAL
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * This ordinal is the int that onCreateViewHolder receives, so both methods must compare
     * against the same enum entries.
     */
    override fun getItemViewType(position: Int): Int {
        return cards[position].type.ordinal
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(cards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            ViewType.NORMAL.ordinal -> {
                val binding = PaymentListingCardItemBinding.inflate(inflater, parent, false)
                CreditCardViewHolder(binding, listener)
            }
            else -> {
                val binding = PaymentListingCardEmptyBinding.inflate(inflater, parent, false)
                EmptyCardViewHolder(binding)
            }
        }
    }

    /**
     * Called with the card whose remove button was tapped.
     */
    interface CardActionListener {
        fun onDeleteCard(card: CreditCardJasminb)
    }
}
