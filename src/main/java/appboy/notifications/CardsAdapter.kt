/*
 * Adapts content cards to a RecyclerView: every row uses the same inbox-item layout, and the
 * holder's bind method chosen by card subtype fills it. The list passed in is shared with the
 * caller and replaced in place by setCards, which then redraws every row. Each holder keeps the
 * card it last bound, so its click listener acts on the current card. On click it logs the click,
 * marks the card read, viewed and highlighted, hands its URL to the callback, and records a
 * campaign trigger for cards without a URL. Binding reads the highlight flag to choose a regular
 * or bold title.
 */
package appboy.notifications

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.common.FontCache
import app.common.ImageLoader
import app.databinding.NotificationInboxItemBinding
import com.appboy.models.cards.BannerImageCard
import com.appboy.models.cards.CaptionedImageCard
import com.appboy.models.cards.Card
import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard

class CardsAdapter(private val context: Context, private val cards: MutableList<Card>, private val onCardClick: ((String?) -> Unit)?) : RecyclerView.Adapter<CardsAdapter.CardViewHolder>(){
    override fun getItemCount(): Int {
        return this.cards.size
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // fill a view holder with a feed item
        val card = this.cards[position]

        if (card is ShortNewsCard) {
            holder.bindShortNews(card)
        }
        else if (card is TextAnnouncementCard) {
            holder.bindTextAnnouncement(card)
        }
        else if (card is BannerImageCard) {
            holder.bindBannerImage(card)
        }
        else if (card is CaptionedImageCard) {
            holder.bindCaptionedImage(card)
        }
        // Card subtypes without a bind method keep their position but are hidden with GONE, and
        // their holder keeps whatever views and stored card the previous bind left.
        holder.itemView.visibility = if (card is ShortNewsCard || card is TextAnnouncementCard || card is BannerImageCard || card is CaptionedImageCard) View.VISIBLE else View.GONE
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CardViewHolder {
        // create a view holder
        val inflater = LayoutInflater.from(this.context)
        val binding = NotificationInboxItemBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding, this.onCardClick)
    }

    fun setCards(cards: List<Card>) {
        this.cards.clear()
        this.cards.addAll(cards)
        // Every position is rebound, since no per-item change is computed.
        this.notifyDataSetChanged()
    }

    class CardViewHolder(val binding: NotificationInboxItemBinding, onCardClick:((String?)-> Unit)?) : RecyclerView.ViewHolder(binding.root)  {
        private var card: Card? = null

        init {
            // The listener is set once per holder; because holders are recycled, it reads the card
            // field at click time rather than capturing a card.
            binding.root.setOnClickListener {
                if (onCardClick != null) {
                    card?.let {
                        it.logClick()
                        it.isRead = true
                        it.isViewed = true
                        // Setting the highlight flag makes the next bind draw this title in the
                        // regular face instead of bold.
                        it.isIndicatorHighlighted = true

                        // The URL may be null or empty; the fragment's handler returns early for
                        // those.
                        onCardClick(it.url)

                        // Campaign tracking runs only for cards with no URL that carry a
                        // campaign_name extra.
                        if (it.url.isNullOrEmpty()  && it.extras.containsKey("campaign_name")) {
                            val campaign = it.extras["campaign_name"]
                            AnalyticsTracker.trackInAppTrigger(binding.root.context, campaign)
                        }
                    }
                }
            }
        }

        fun bindBannerImage(card: BannerImageCard){
            this.card = card

            binding.textMsgTitle.visibility = View.GONE
            binding.textExcerpt.visibility = View.GONE
            // Each branch sets the image visibility and clears the drawable when there is no URL,
            // so a recycled row does not keep the previous card's image.
            if (card.imageUrl.isNullOrEmpty()) {
                binding.imageMsg.setImageDrawable(null)
                binding.imageMsg.visibility = View.GONE
            } else {
                binding.imageMsg.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.getInstance().loadUrl(card.imageUrl, binding.imageMsg)
                binding.imageMsg.visibility = View.VISIBLE
            }

            // updated is in seconds, so it is scaled to milliseconds. Because the minimum
            // resolution of 52 weeks is larger than a week, DateUtils skips its seconds-to-days
            // relative wording and formats the time as a date. For example, a card updated two
            // hours ago still shows its date.
            val time = DateUtils.getRelativeTimeSpanString(card.updated * 1000L, System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS * 52L, DateUtils.FORMAT_ABBREV_RELATIVE)
            binding.labelTime.text = time
        }

        fun bindCaptionedImage(card: CaptionedImageCard){
            this.card = card
            binding.textMsgTitle.visibility = View.VISIBLE
            binding.textExcerpt.visibility = View.VISIBLE
            // A highlighted card, for example one clicked through the listener above, gets the
            // book face; an unhighlighted card gets the bold face.
            binding.textMsgTitle.typeface = if (card.isIndicatorHighlighted) FontCache.loadTypeface("valnodor_sans_book", itemView.context) else FontCache.loadTypeface("valnodor_sans_bold", itemView.context)
            binding.textMsgTitle.text = card.title
            binding.textExcerpt.typeface = FontCache.loadTypeface("valnodor_sans_book", itemView.context)
            binding.textExcerpt.text = card.description
            if (card.imageUrl.isNullOrEmpty()) {
                binding.imageMsg.setImageDrawable(null)
                binding.imageMsg.visibility = View.GONE
            } else {
                binding.imageMsg.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.getInstance().loadUrl(card.imageUrl, binding.imageMsg)
                binding.imageMsg.visibility = View.VISIBLE
            }

            val time = DateUtils.getRelativeTimeSpanString(card.updated * 1000L, System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS * 52L, DateUtils.FORMAT_ABBREV_RELATIVE)
            binding.labelTime.text = time
        }

        fun bindShortNews(card: ShortNewsCard){
            this.card = card
            binding.textMsgTitle.visibility = View.VISIBLE
            binding.textExcerpt.visibility = View.VISIBLE
            // Unlike the other binds, this derives the title style from the title's current
            // typeface instead of loading a named font, and it leaves the excerpt typeface as the
            // row last had it.
            binding.textMsgTitle.setTypeface(Typeface.create(binding.textMsgTitle.typeface, Typeface.NORMAL), if (card.isIndicatorHighlighted) Typeface.NORMAL else Typeface.BOLD)
            binding.textMsgTitle.text = card.title
            binding.textExcerpt.text = card.description
            if (card.imageUrl.isNullOrEmpty()) {
                binding.imageMsg.setImageDrawable(null)
                binding.imageMsg.visibility = View.GONE
            } else {
                binding.imageMsg.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.getInstance().loadUrl(card.imageUrl, binding.imageMsg)
                binding.imageMsg.visibility = View.VISIBLE
            }

            val time = DateUtils.getRelativeTimeSpanString(card.updated * 1000L, System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS * 52L, DateUtils.FORMAT_ABBREV_RELATIVE)
            binding.labelTime.text = time
        }

        fun bindTextAnnouncement(card: TextAnnouncementCard){
            this.card = card
            binding.textMsgTitle.visibility = View.VISIBLE
            binding.textExcerpt.visibility = View.VISIBLE
            binding.textMsgTitle.typeface = if (card.isIndicatorHighlighted) FontCache.loadTypeface("valnodor_sans_book", itemView.context) else FontCache.loadTypeface("valnodor_sans_bold", itemView.context)
            binding.textMsgTitle.text = card.title
            binding.textExcerpt.typeface = FontCache.loadTypeface("valnodor_sans_book", itemView.context)
            binding.textExcerpt.text = card.description
            // Text announcements never show an image, so any image left from a recycled row is
            // cleared and hidden.
            binding.imageMsg.setImageDrawable(null)
            binding.imageMsg.visibility = View.GONE

            val time = DateUtils.getRelativeTimeSpanString(card.updated * 1000L, System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS * 52L, DateUtils.FORMAT_ABBREV_RELATIVE)
            binding.labelTime.text = time
        }
    }
}
