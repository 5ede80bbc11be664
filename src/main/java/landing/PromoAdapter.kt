/*
 * Feeds a fixed list of promotions to a RecyclerView, creating a PromoViewHolder for each row and
 * binding it to its item and the shared click listener.
 */
package landing

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnodor.digital.network.models.LandingPagePromotion

class PromoAdapter(private val mItems: List<LandingPagePromotion>,
                   private val listener: PromoActionListener?) : RecyclerView.Adapter<PromoViewHolder>() {

    /**
     * One object handles both row buttons; if it is null, the view holder ignores the clicks.
     */
    interface PromoActionListener {
        fun onUrlClicked(url: String)
        fun onTermsClicked(tnc: String)
    }


    override fun getItemCount() = mItems.size

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        holder.bind(mItems[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        return PromoViewHolder.create(parent)
    }
}
