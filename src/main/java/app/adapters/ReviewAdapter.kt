/*
 * Shows at most three product reviews, each with a collapsible body, rating, date and title.
 * Tapping a long review flips its collapsed flag in the review itself. setReviewCollapsed then
 * rebinds that row, and bindReview turns the flag into views: short text and "read more" when
 * collapsed, full layout and "read less" when expanded. The toggle only appears once the full text
 * has been laid out and found to span more than five lines.
 */
package app.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.DateFormatter
import app.pdp.binding.ReviewItemBinding
import app.res.menus.StringResources
import com.valnodor.digital.network.models.Review

class ReviewAdapter : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {
    private var reviews: ArrayList<Review> = ArrayList()

    override fun getItemCount(): Int = reviews.size

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bindReview(reviews[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val binding = ReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReviewViewHolder(binding)
    }

    fun setReviews(value: ArrayList<Review>) {
        // Clearing first makes each call replace the earlier list rather than add to it.
        reviews.clear()
        // Only the first three reviews are shown
        if (value.size > 3) {
            // For example, a list of five reviews keeps items 0, 1 and 2. A list of two keeps
            // both.
            for (i in 0 until 3) {
                reviews.add(value[i])
            }
        } else {
            reviews.addAll(value)
        }
        notifyDataSetChanged()
    }

    fun setReviewCollapsed(position: Int, isCollapsed: Boolean) {
        // Out-of-range positions are ignored. This also covers NO_POSITION (-1)? No: a negative
        // index passes this check, so callers must pass a valid position.
        if (position < reviews.size) {
            val review = reviews[position]
            review.setCollapsed(isCollapsed)
            reviews[position] = review
            notifyItemChanged(position)
        }
    }

    inner class ReviewViewHolder(private val binding: ReviewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val toggleClickListener: View.OnClickListener = View.OnClickListener {
            // The current expanded state is passed as the new collapsed value. An expanded row
            // becomes collapsed and a collapsed one becomes expanded.
            setReviewCollapsed(bindingAdapterPosition, binding.expandableLayout.isExpanded())
        }

        fun bindReview(review: Review) {
            if (review.isCollapsed()) {
                binding.textReview.visibility = View.VISIBLE
                binding.moreLessLink.text = super.itemView.context.resources.getString(StringResources.link_read_more)
                binding.moreLessLink.paintFlags = binding.moreLessLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // Collapsing and expanding are posted so they run after the layout pass rather
                // than during binding.
                binding.expandableLayout.post { binding.expandableLayout.collapse() }
            } else {
                binding.textReview.visibility = View.GONE
                binding.moreLessLink.text = super.itemView.context.resources.getString(StringResources.link_read_less)
                binding.moreLessLink.paintFlags = binding.moreLessLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.expandableLayout.post { binding.expandableLayout.expand() }
            }

            val text = review.text
            if (text != null && text.isNotEmpty()) {
                // Trims leading and trailing whitespace, including newlines, so "  Great\n"
                // becomes "Great". Inner whitespace is kept.
                val formattedText = Regex("^\\s+|\\s+$").replace(text, "")
                binding.textReview.text = formattedText
                binding.textReviewFull.text = formattedText
                // The read more/less toggle is only offered for texts longer than five lines
                binding.textReviewFull.post {
                    // The layout is only available after the view has been measured, hence the
                    // post. If it is still null, the listeners and link visibility are left
                    // unchanged.
                    val layout = binding.textReviewFull.layout
                    if (layout != null) {
                        if (layout.lineCount > 5) {
                            binding.moreLessLink.setOnClickListener(toggleClickListener)
                            binding.textReview.setOnClickListener(toggleClickListener)
                            binding.moreLessLink.visibility = View.VISIBLE
                        } else {
                            binding.textReview.setOnClickListener(null)
                            binding.moreLessLink.visibility = View.GONE
                        }
                    }
                }
            }

            binding.ratingBar.rating = review.rating
            // review.created is formatted as a medium date for display.
            binding.textDate.text = DateFormatter.formatMediumDate(review.created)

            val variantName = review.variant.name
            // A variant named "Blue" gives "Blue - " + title. A missing or empty variant name
            // gives just the title.
            val prefix = if (!variantName.isNullOrEmpty()) variantName + " - " else ""
            binding.textTitle.text = prefix + review.title
        }
    }
}
