/*
 * Fetches reviews for the list screen. loadReviews calls fetchRatingSummary with no query, and
 * searchReviews calls fetchReviewSummary with one. Both publish to the same reviewsResult pair of
 * reviews and the listener's second value, and failures go to errorMessage as text. The fragment
 * reads that second value back as its next query.
 */
package app.review.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import app.bag.ReviewRepository
import app.checkout2.SingleLiveEvent
import com.valnodor.digital.network.models.Review

class ReviewListViewModel : ViewModel() {
    val reviewsResult = SingleLiveEvent<Pair<ArrayList<Review>?, String?>>()
    val errorMessage = SingleLiveEvent<String>()

    fun loadReviews(context: Context) {
        val repository = ReviewRepository(context)
        repository.fetchRatingSummary(object : ReviewRepository.ReviewSummaryListener {
            override fun onSummaryLoaded(reviews: ArrayList<Review>?, hasMoreResults: String?) {
                reviewsResult.value = Pair(reviews, hasMoreResults)
            }

            override fun onSummaryError(message: String) {
                errorMessage.value = message
            }
        })
    }

    fun searchReviews(context: Context, query: String?) {
        val repository = ReviewRepository(context)
        // The query must be non-null here; the fragment calls this only with a non-empty query.
        repository.fetchReviewSummary(query!!, object : ReviewRepository.ReviewSummaryListener {
            override fun onSummaryLoaded(reviews: ArrayList<Review>?, hasMoreResults: String?) {
                reviewsResult.value = Pair(reviews, hasMoreResults)
            }

            override fun onSummaryError(message: String) {
                errorMessage.value = message
            }
        })
    }
}
