/*
 * Backs the review editor: submitReview posts a new review, loadReview fetches one by id and
 * updateReview sends changes to an existing one, each through a new ReviewRepository. Each call
 * sets loadingLiveData true, and every callback path sets it false again. A fetched review goes to
 * updatedReviewLiveData, a non-success reply to a post or update goes to pendingMessageLiveData,
 * and a failed call goes to errorLiveData with its throwable. In errorLiveData, a null throwable
 * therefore marks an error taken from a server reply instead of a failed call.
 */
package app.review.detail

import android.content.Context
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.model2.ApiResponse
import app.bag.ReviewRepository
import app.checkout2.ApiErrorParser
import app.checkout2.FraudDetector
import app.checkout2.SingleLiveEvent
import app.resources6.StringIds2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valnodor.digital.network.models.Review
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class ReviewEditViewModel : ViewModel() {

    val loadingLiveData = SingleLiveEvent<Boolean>()
    val updatedReviewLiveData = SingleLiveEvent<Review>()
    /**
     * Message plus cause; the cause is null when the error came from a reply rather than a failed
     * call.
     */
    val errorLiveData = SingleLiveEvent<Pair<String, Throwable?>>()
    val successEvent = SingleLiveEvent<Unit>()
    /**
     * Pair of the pending title string and the parsed server error, or the generic text when none
     * could be parsed.
     */
    val pendingMessageLiveData = SingleLiveEvent<Pair<String, String>>()

    /**
     * Wraps FraudDetector.getBlackbox in a Task, so the caller receives the value through Task
     * listeners.
     */
    fun getBlackboxAsync(context: Context): Task<String> {
        return Tasks.call {
            FraudDetector.getBlackbox(context)
        }
    }

    fun submitReview(context: Context, reviewObject: JSONObject) {
        loadingLiveData.value = true
        val repository = ReviewRepository(context)
        repository.postReview(
            reviewObject,
            object : ReviewRepository.ReviewPostCallback {
                // Success signals successEvent and sends the analytics event only when the reply
                // body holds a review with a variant; a non-success reply is reported as a pending
                // message, not as an error.
                override fun onReviewPosted(response: Response<ApiResponse<Review>?>) {
                    if (response.isSuccessful) {
                        successEvent.clear()
                        response.body()?.data?.variant?.let { variantInfo ->
                            AnalyticsTracker.trackReview(context, variantInfo)
                        }
                    } else {
                        // Falls back to the generic error text when the error body yields no
                        // message.
                        val errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: context.getString(StringIds2.error_general_occurs)

                        pendingMessageLiveData.value = Pair(context.getString(StringIds2.pending), errorMessage)
                    }
                    loadingLiveData.value = false
                }

                override fun onReviewPostError(errorMessage: String, throwable: Throwable) {
                    errorLiveData.value = Pair(errorMessage, throwable)
                    loadingLiveData.value = false
                }
            }
        )
    }

    fun loadReview(context: Context, reviewId: Int) {
        loadingLiveData.value = true
        val repository = ReviewRepository(context)
        repository.fetchReview(
            reviewId,
            object : ReviewRepository.ReviewListener {
                // A success whose body holds no review is still reported as a generic error.
                override fun onReviewLoaded(response: Response<ApiResponse<Review?>?>) {
                    if (response.isSuccessful) {
                        val review = response.body()?.data
                        if (review != null) {
                            updatedReviewLiveData.value = review
                        } else {
                            errorLiveData.value = Pair(context.getString(StringIds2.error_general_occurs), null)
                        }
                    } else {
                        val message = ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: context.getString(StringIds2.error_general_occurs)
                        errorLiveData.value = Pair(message, null)
                    }
                    loadingLiveData.value = false
                }

                override fun onReviewError(errorMessage: String, throwable: Throwable) {
                    errorLiveData.value = Pair(errorMessage, throwable)
                    loadingLiveData.value = false
                }
            }
        )
    }

    fun updateReview(context: Context, reviewId: String, reviewObject: JSONObject) {
        loadingLiveData.value = true
        val repository = ReviewRepository(context)
        repository.submitReview(
            reviewId,
            reviewObject,
            object : ReviewRepository.ReviewPostListener {
                // Only the status is checked; the reply body is never read.
                override fun onPostResponse(response: Response<ResponseBody?>) {
                    if (response.isSuccessful) {
                        successEvent.clear()
                    } else {
                        val message = context.getString(StringIds2.pending)
                        val errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: context.getString(StringIds2.error_general_occurs)
                        pendingMessageLiveData.value = Pair(message, errorMessage)
                    }
                    loadingLiveData.value = false
                }

                override fun onPostFailure(errorMessage: String, throwable: Throwable) {
                    errorLiveData.value = Pair(errorMessage, throwable)
                    loadingLiveData.value = false
                }
            }
        )
    }
}
