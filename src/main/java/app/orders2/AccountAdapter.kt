/*
 * Renders an account screen in a RecyclerView from a mutable list of items: a points card with a
 * barcode on its back, link rows, a loyalty tier progress card and fixed-height spacers.
 * getItemViewType maps each item's class to one of four view-type ints. onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder picks a bind method by the holder's class.
 * The points card flips between a front with points and expiry and a back with the barcode, and
 * each updateCard call reports the shown side to the optional listener. The barcode bitmap is held
 * weakly, and replacing it or the header rebinds row 0.
 */
package app.orders2

import com.valnodor.digital.R
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.binding3.LinkItemBinding
import app.binding3.MyAccountHeaderBinding
import app.binding3.TierItemBinding
import app.checkout2.PointsText
import app.common.DateFormatter
import app.common.DimenUtils
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.SessionPrefs
import app.resources6.DrawableResources
import app.resources6.MessageDialog
import app.resources6.StringIds2
import com.valnodor.digital.views.storelocations.details.HtmlUtils
import com.valnodor.digital.network.models.TierInfo
import com.valnodor.digital.network.models.User
import java.lang.ref.WeakReference
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * items is changed in place by removePage and setHeaderItem. expanded is the side every points
 * card is reset to on each bind. barcodeBitmap may be cleared by the garbage collector at any
 * time.
 */
class AccountAdapter(
    val items: MutableList<Item>,
    private val expanded: Boolean,
    val listener: OnAccountActionListener?,
    val user: User?,
    val pageSource: String?,
    val context: Context,
    private var barcodeBitmap: WeakReference<Bitmap?>,
    val hasStores: Boolean
) : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {
    /**
     * These are the values returned by getItemViewType; any item that is not a header, link or
     * tier item falls through to viewTypeSpacer.
     */
    private val viewTypeHeader = 0
    private val viewTypeLink = 1
    private val viewTypeSpacer = 2
    private val viewTypeTier = 3

    /**
     * onCardFlipped gets true when the barcode side is shown, because updateCard passes the
     * negation of its front flag. onInfoClicked gets the tapped link row, whose tag holds that
     * row's page.
     */
    interface OnAccountActionListener {
        fun onCardFlipped(isFlipped: Boolean)
        fun onInfoClicked(view: View?)
    }

    /**
     * The common base lets onCreateViewHolder return any of the four holder kinds.
     */
    abstract class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Item carries no data itself; its concrete subclass alone decides the view type.
     */
    abstract class Item

    /**
     * type drives several things. In updateCard, 0 gives a white card, 1 a black card and 2 a gold
     * card. In applyTheme, 1 gives white text. With type 3, bindPointsCard fades the card image
     * and shows the welcome layout. count and ratio go to PointsText, title is HTML for the name,
     * and subtitle is the barcode text.
     */
    class HeaderItem(
        val type: Int,
        val count: Int,
        val ratio: Float,
        val title: String?,
        val subtitle: String?
    ) : AccountAdapter.Item() {
        companion object

        /**
         * Returns a DrawableResources id that bindPointsCard loads into the card image. Type 1
         * maps to black, 2 to gold, and every other type, including 0 and 3, maps to white.
         */
        fun getTextColor(): Int {
            return when (type) {
                1 -> DrawableResources.new_valnodor_black_text
                2 -> DrawableResources.new_valnodor_gold_text
                else -> DrawableResources.new_valnodor_white_text
            }
        }
    }

    /**
     * An iconRes of -1 clears the icon. page becomes the row's view tag and is the key removePage
     * matches on.
     */
    class LinkItem(
        val iconRes: Int,
        val title: String?,
        val label: String?,
        val page: String
    ) : AccountAdapter.Item()

    /**
     * bindTierCard reads progress, tier info and the next tier from this user.
     */
    class TierItem(val user: User) : AccountAdapter.Item() {
        companion object

        /**
         * Uses the same mapping as the header, keyed by the next tier name. The match is
         * case-sensitive, so any other value, including null, gives the white resource.
         */
        fun getTextColor(): Int {
            return when (user.getNextLoyaltyTier()) {
                "black" -> DrawableResources.new_valnodor_black_text
                "gold" -> DrawableResources.new_valnodor_gold_text
                else -> DrawableResources.new_valnodor_white_text
            }
        }
    }


    /**
     * A spacer holds no data, and onBindViewHolder does nothing for its holder.
     */
    class SpacerItem : AccountAdapter.Item()

    /**
     * The row's click listener is attached once, in onCreateViewHolder, not on each bind.
     */
    private class LinkViewHolder(val binding: LinkItemBinding) :
        AccountViewHolder(binding.getRoot())

    class TierViewHolder(val binding: TierItemBinding) : AccountViewHolder(
        binding.getRoot()
    )

    /**
     * Wraps a bare Space whose minimum height is set at creation.
     */
    class SpacerViewHolder(itemView: View) : AccountViewHolder(itemView)

    /**
     * Being an inner class gives access to the adapter's user, context, listener, hasStores and
     * pageSource.
     */
    inner class PointsViewHolder(val binding: MyAccountHeaderBinding) :
        AccountViewHolder(binding.getRoot()) {
        /**
         * This flip state starts true for every holder and is set to the shown side by updateCard.
         * onFlipClick toggles it, and the card's rotation is read from it.
         */
        private var expanded = true

        /**
         * Registered once per holder; recycled holders keep this listener across binds.
         */
        init {
            binding.pointsExpiryInfo.setOnClickListener { view -> onToggleClick(view) }
        }

        /**
         * Ignores the tapped view and only opens the expiry dialog.
         */
        private fun onToggleClick(view: View) {
            showExpiryDialog()
        }

        /**
         * position here is the card type that updateCard captured in the flip listener, not the
         * adapter position. Flipping re-runs updateCard with animation for that type.
         */
        private fun onFlipClick(position: Int, view: View) {
            expanded = !expanded
            updateCard(position, expanded, true)
        }

        /**
         * The dialog appears only when there is a user, that user has an expiry date, and the
         * PointsText.isGreaterThan check against -1 passes. Otherwise the tap does nothing.
         */
        private fun showExpiryDialog() {
            // The local copy lets the null check smart-cast the adapter's user.
            val user = user
            if (user != null && user.getPointsExpiryDate() != null && PointsText.Companion.isGreaterThan(
                    -1,
                    user.points,
                    user.getPointsInDecimal()
                )
            ) {
                // Title and message are both parsed as HTML, and the message text depends on
                // whether the user has stores.
                AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setTitle(Html.fromHtml(PointsText.Companion.formatPointsExpiry(context, user)))
                    .setMessage(
                        Html.fromHtml(
                            context.getString(
                                if (hasStores) StringIds2.points_expiry_info_has_stores_message else StringIds2.points_expiry_info_no_stores_message
                            )
                        )
                    )
                    .setPositiveButton(
                        StringIds2.cta_ok
                    ) { dialog: DialogInterface?, which: Int ->
                        dismissDialog(
                            dialog,
                            which
                        )
                    }
                    .show()
            }
        }

        /**
         * position is the card type, since bindPointsCard passes item.type. The front is at
         * rotation 0 and the back at 180, animated only when a tap caused the flip. Each call also
         * re-tints the button, swaps its label and notifies the listener, so a plain bind reports
         * a flip too.
         */
        fun updateCard(position: Int, expanded: Boolean, animated: Boolean) {
            // The holder's own flip state is synced to the requested side before rotating
            this.expanded = expanded
            if (animated) {
                binding.cardFrameLayout.animate().rotationY(if (this.expanded) 0f else 180f).start()
            } else {
                binding.cardFrameLayout.setRotationY(if (this.expanded) 0f else 180f)
            }
            // The front's background follows the card type. The back always turns white and logs a
            // barcode-show event.
            if (expanded) {
                when (position) {
                    0 -> binding.cardView.setBackgroundColor(Color.WHITE)
                    1 -> binding.cardView.setBackgroundColor(Color.BLACK)
                    2 -> binding.cardView.setBackgroundResource(DrawableResources.gold_card_background)
                }
                binding.frontLayout.setVisibility(View.VISIBLE)
                binding.backLayout.setVisibility(View.GONE)
            } else {
                binding.cardView.setBackgroundColor(Color.WHITE)
                // The card number falls back to an empty string when there is no user or no
                // number, so the tracker never receives null.
                var cardNumber = ""
                if (user != null) {
                    cardNumber = user.getCardNumber() ?: ""
                }
                AnalyticsTracker.trackBarcodeShow(context, cardNumber, pageSource)
            }
            binding.frontLayout.setVisibility(if (expanded) View.VISIBLE else View.GONE)
            binding.backLayout.setVisibility(if (expanded) View.GONE else View.VISIBLE)
            // The listener is replaced on every call so that it captures the current item's type.
            binding.barcodeButton.setOnClickListener { view -> onFlipClick(position, view) }

            binding.barcodeButton.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.getContext(),
                        if (expanded) R.color.colorAccent else R.color.grey_600
                    )
                )
            )

            binding.barcodeShowText.setText(
                itemView.getResources().getString(if (expanded) StringIds2.show else StringIds2.back)
            )
            // The listener receives true when the barcode side is now visible.
            if (listener != null) {
                listener.onCardFlipped(!expanded)
            }
            binding.barcodeIcon.setVisibility(if (expanded) View.VISIBLE else View.GONE)
        }

        /**
         * Type 1, the black card, gets white name, points and icon tint, and every other type gets
         * black. The barcode text is always black because the back side is white.
         */
        fun applyTheme(type: Int) {
            val textColor = if (type == 1) Color.WHITE else Color.BLACK
            binding.firstNameText.setTextColor(textColor)
            binding.pointsText.setTextColor(textColor)
            binding.cardTypeImage.setColorFilter(textColor)
            binding.barcodeText.setTextColor(Color.BLACK)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The checks run in order, and anything unmatched is treated as a spacer.
     */
    override fun getItemViewType(position: Int): Int {
        val item: Item = items.get(position)
        return if (item is HeaderItem) {
            viewTypeHeader
        } else if (item is LinkItem) {
            viewTypeLink
        } else if (item is AccountAdapter.TierItem) {
            viewTypeTier
        } else {
            viewTypeSpacer
        }
    }

    /**
     * Spacer holders fall through with nothing to bind.
     */
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        if (holder is PointsViewHolder) {
            bindPointsCard(holder, position)
        } else if (holder is LinkViewHolder) {
            bindLinkItem(holder, position)
        } else if (holder is TierViewHolder) {
            bindTierCard(holder, position)
        }
    }

    /**
     * Link rows forward clicks to onHeaderInfoClick. The spacer takes its height from the
     * margin_8dp dimension.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        var holder: AccountViewHolder
        if (viewType == viewTypeHeader) {
            val binding: MyAccountHeaderBinding =
                MyAccountHeaderBinding.inflate(inflater, parent, false)
            holder = PointsViewHolder(binding)
        } else if (viewType == viewTypeLink) {
            val binding: LinkItemBinding = LinkItemBinding.inflate(inflater, parent, false)
            holder = LinkViewHolder(binding)
            holder.itemView.setOnClickListener { view -> onHeaderInfoClick(view) }
        } else if (viewType == viewTypeTier) {
            val binding: TierItemBinding = TierItemBinding.inflate(inflater, parent, false)
            holder = TierViewHolder(binding)
        } else {
            val space = Space(parent.getContext())
            space.setMinimumHeight(
                space.getContext().getResources()
                    .getDimension(R.dimen.margin_8dp).toInt()
            )
            holder = SpacerViewHolder(space)
        }
        return holder
    }

    /**
     * For example, a header with type 2 gets a gold background from updateCard, black text from
     * applyTheme and the gold image from getTextColor.
     */
    private fun bindPointsCard(holder: PointsViewHolder, position: Int) {
        val item: HeaderItem = items.get(position) as HeaderItem
        holder.binding.firstNameText.setText(HtmlUtils.fromHtml(context, item.title))
        // The points text becomes INVISIBLE rather than GONE, so the layout keeps its space when
        // the PointsText check fails.
        holder.binding.pointsText.setVisibility(if (PointsText.Companion.isGreaterOrEqual(
                0,
                item.count,
                item.ratio
            )
        ) View.VISIBLE else View.INVISIBLE
        )
        holder.binding.pointsText.setText(
            PointsText.Companion.formatPoints(
                context,
                item.count,
                item.ratio
            )
        )
        ImageLoader.getInstance().loadResource(item.getTextColor(), holder.binding.cardTypeImage)
        // Type 3 fades the card image to 10% opacity and shows the welcome layout. Every other
        // type resets both, so recycled holders never keep the type-3 look.
        if (item.type == 3) {
            holder.binding.cardTypeImage.setAlpha(0.1f)
            holder.binding.pinkTierWelcomeLayout.setVisibility(View.VISIBLE)
        } else {
            holder.binding.cardTypeImage.setAlpha(1.0f)
            holder.binding.pinkTierWelcomeLayout.setVisibility(View.GONE)
        }
        val expiryDate: String? = if (user != null) user.getPointsExpiryDate() else null
        // A missing or empty date hides the layout and also clears the text, so a recycled holder
        // shows no stale date.
        if (expiryDate.isNullOrEmpty()) {
            holder.binding.pointsExpiryLayout.setVisibility(View.GONE)
            holder.binding.pointsExpiryText.setText("")
        } else {
            holder.binding.pointsExpiryLayout.setVisibility(View.VISIBLE)
            val countryCode: String = SessionPrefs.getCountryCode()
            val languageCode: String = SessionPrefs.getLanguageCode()
            // The country and language codes are compared case-insensitively. HK with zh formats
            // the date with formatIsoDate, and every other locale uses formatDdMMMYyyyy; both go
            // into the same expires_on_date pattern.
            if (countryCode.equals("HK", true)
                && languageCode.equals("zh", true)
            ) {
                val dateText: String =
                    context.getString(StringIds2.expires_on_date)
                holder.binding.pointsExpiryText.setText(
                    String.format(
                        dateText,
                        FormatUtils.formatIsoDate(expiryDate)
                    )
                )
            } else {
                val dateText: String =
                    context.getString(StringIds2.expires_on_date)
                holder.binding.pointsExpiryText.setText(
                    String.format(
                        dateText,
                        DateFormatter.Companion.formatDdMMMYyyyy(
                            expiryDate
                        )
                    )
                )
            }
        }
        holder.binding.barcodeText.setText(item.subtitle)
        // If the weak reference has been cleared, the image view keeps whatever it showed before.
        val bitmap: Bitmap? = barcodeBitmap.get()
        if (bitmap != null) {
            holder.binding.barcodeImage.setImageBitmap(bitmap)
        }
        // With no subtitle the flip button is hidden, so the barcode side cannot be reached.
        holder.binding.barcodeButton.setVisibility(if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE)
        holder.applyTheme(item.type)
        // Passing the adapter's expanded flag without animation resets the card to that side on
        // every bind, discarding any earlier flip.
        holder.updateCard(item.type, expanded, false)
    }

    private fun bindLinkItem(holder: LinkViewHolder, position: Int) {
        val item: LinkItem = items.get(position) as LinkItem
        holder.binding.titleText.setText(item.title)
        holder.binding.labelText.setText(item.label)
        if (item.iconRes == -1) {
            holder.binding.iconImage.setImageDrawable(null)
        } else {
            holder.binding.iconImage.setImageResource(item.iconRes)
        }
        // The page tag lets click handlers tell which link was tapped.
        holder.itemView.setTag(item.page)
    }

    /**
     * Progress is the fraction multiplied by 100 and truncated, so 0.456 becomes 45.6 and then 45.
     */
    private fun bindTierCard(holder: TierViewHolder, position: Int) {
        val item: TierItem = items.get(position) as TierItem
        val ratio: Float = item.user.getProgressToNextTier() * 100
        holder.binding.progressBar.setProgress(ratio.toInt())
        val tier: String? = if (user != null) user.getNextLoyaltyTier() else null
        // Black removes the background drawable and turns the card black. Gold only sets the gold
        // drawable on the background view, and any other tier clears it and turns the card white.
        if ("black" == tier) {
            holder.binding.backgroundView.setBackground(null)
            holder.binding.cardView.setCardBackgroundColor(Color.BLACK)
        } else if ("gold" == tier) {
            holder.binding.backgroundView.setBackgroundResource(DrawableResources.gold_card_background)
        } else {
            holder.binding.backgroundView.setBackground(null)
            holder.binding.cardView.setCardBackgroundColor(Color.WHITE)
        }
        // The icon is tinted white only when the item's user's next tier is exactly "black".
        val color: Int = if (("black" == item.user.getNextLoyaltyTier())) Color.WHITE else Color.BLACK
        holder.binding.tierIcon.setColorFilter(color)
        ImageLoader.getInstance().loadResource(item.getTextColor(), holder.binding.tierIcon)
        val tierInfo: TierInfo? = item.user.getTierInfo()
        if (tierInfo != null) {
            val progressBarColor: String? = tierInfo.progressBarColor
            if (!progressBarColor.isNullOrEmpty()) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
                // the error is printed and the bar keeps its current tint.
                try {
                    holder.binding.progressBar.setProgressTintList(
                        ColorStateList.valueOf(
                            Color.parseColor(progressBarColor)
                        )
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            val expirationText: HtmlTextView = holder.binding.expirationText
            val text: String? = tierInfo.expirationText
            // The tier expiry date, or an empty string when absent, is passed to formatText along
            // with the HTML template.
            expirationText.setHtml(if (text.isNullOrEmpty()) "" else DateFormatter.Companion.formatText(
                text,
                user?.getTierExpiryDate() ?: ""
            )
            )
            expirationText.setTypeface(
                FontCache.loadTypeface(
                    "valnodor_sans_book",
                    context
                )
            )
            holder.binding.progressText.setHtml(if (tierInfo.progressText.isNullOrEmpty()) "" else tierInfo.progressText)
            holder.binding.progressText.setTypeface(
                FontCache.loadTypeface(
                    "valnodor_sans_book",
                    context
                )
            )

            // The container is cleared first so that rebinding a recycled card does not stack old
            // descriptions.
            holder.binding.descriptionsContainer.removeAllViews()
            // Each description gets its own HtmlTextView with 8dp side margins and a 16dp top
            // margin, prefixed with a bullet. A null or empty entry still adds an empty view.
            for (description: String? in tierInfo.tierDescriptions) {
                val view = HtmlTextView(context)
                val llp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val spacer16: Int = DimenUtils.dpToPx(16)
                val margin8dp: Int = DimenUtils.dpToPx(8)
                llp.setMargins(margin8dp, spacer16, margin8dp, 0)
                view.setLayoutParams(llp)
                view.setHtml(if (description.isNullOrEmpty()) "" else "\u2022 " + description)
                view.setTypeface(
                    FontCache.loadTypeface(
                        "valnodor_sans_book",
                        view.getContext()
                    )
                )
                holder.binding.descriptionsContainer.addView(view)
            }

            // The button appears only when the adapter's user's next tier equals "gold" ignoring
            // case and there is additional info. A null tier compares as false.
            if ((if (user != null) user.getNextLoyaltyTier() else null).equals("gold", true)
                && !tierInfo.additionalInfo.isNullOrEmpty()) {
                holder.binding.infoButton.setVisibility(View.VISIBLE)
                holder.binding.infoButton.setOnClickListener { view -> showAdditionalInfo(tierInfo, view) }
            }
        }
    }

    /**
     * The view argument is not used; the dialog shows the tier's additional info.
     */
    private fun showAdditionalInfo(tierInfo: TierInfo, view: View?) {
        val dialog: MessageDialog = MessageDialog(context, tierInfo.additionalInfo)
        dialog.show()
    }

    /**
     * Forwards a link-row tap; with no listener the tap is dropped.
     */
    private fun onHeaderInfoClick(view: View) {
        if (listener != null) {
            listener.onInfoClicked(view)
        }
    }

    // The dialog closes itself when its button is pressed
    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
    }

    /**
     * Only the first link item whose page matches is removed. The break stops the loop, which
     * would otherwise keep indexing past the new end of the shrunken list. Without a match nothing
     * changes.
     */
    fun removePage(page: String) {
        for (i in items.indices) {
            val item: Item = items.get(i)
            if ((item is LinkItem) && page == item.page) {
                items.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    /**
     * Row 0 is rebound so the header picks up the new bitmap. The empty check avoids notifying a
     * position that does not exist.
     */
    fun setBarcodeBitmap(bitmapRef: WeakReference<Bitmap?>) {
        barcodeBitmap = bitmapRef
        if (!items.isEmpty()) {
            notifyItemChanged(0)
        }
    }

    /**
     * The header is replaced only when row 0 already holds one. Otherwise the call is ignored and
     * nothing is inserted.
     */
    fun setHeaderItem(myAccountHeaderItem: HeaderItem) {
        if (!items.isEmpty() && items.get(0) is HeaderItem) {
            items.set(0, myAccountHeaderItem)
            notifyItemChanged(0)
        }
    }
}
