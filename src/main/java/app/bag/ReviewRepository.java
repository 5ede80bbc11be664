/*
 * Issues ReviewApi calls to load review lists, single reviews, account rating summaries and
 * purchased variants, and to post or update reviews, and reports through listener interfaces.
 * Every review-list fetch goes through handleReviewsResponse. It extracts the next-page link, a
 * native-only link and its title, and the total, page and rating-distribution values from the
 * JSON:API links and meta. Summary and variant fetches read only the next link, while post,
 * single-review and update calls forward the raw Response. HTTP errors get text from errorText and
 * transport failures get null; the constructor must inject reviewService before any call.
 */
package app.bag;

import android.content.Context;
import android.text.TextUtils;

import com.valnodor.digital.network.models.ProductVariant;
import com.valnodor.digital.network.models.Review;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import api.ReviewApi;
import app.ComponentProvider;
import app.checkout2.ApiErrorParser;
import app.network.JsonRequestBodies;
import app.res2.StringResources;

import app.model2.ApiResponse;
import com.github.jasminb.jsonapi.Link;
import com.github.jasminb.jsonapi.Links;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewRepository {
    /**
     * Used for the component lookup and for the generic error string resource.
     */
    private Context context;
    /**
     * Assigned by the inject call in the constructor and null before it.
     */
    @Inject
    ReviewApi reviewService;

    /**
     * The application context must implement ComponentProvider or the cast throws; injection runs
     * here so reviewService is set before any fetch.
     */
    public ReviewRepository(Context context) {
        this.context = context;
        ((ComponentProvider) this.context.getApplicationContext()).component().inject(this);
    }

    /**
     * Never returns null: a parsed server message wins, otherwise the general error string from
     * resources. It is called for unsuccessful replies and for successful ones whose body is null.
     */
    private String errorText(Response<?> response) {
        String message = ApiErrorParser.parseErrorMessage(response.errorBody());
        return message != null ? message : context.getString(StringResources.error_general_occurs);
    }


    /**
     * Shared by every list fetch so that all review lists decode links and meta the same way; it
     * enqueues the given call itself, so callers must pass a Call that has not been executed.
     */
    private void handleReviewsResponse(Call<ApiResponse<ArrayList<Review>>> call, final ReviewsListener listener) {
        call.enqueue(new Callback<ApiResponse<ArrayList<Review>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<Review>>> call, Response<ApiResponse<ArrayList<Review>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse<ArrayList<Review>> body = response.body();

                    Links links = body.getLinks();
                    // Each of these stays null unless the matching link part is present and
                    // readable.
                    String next = null, defaultAllReviewPageLink = null, titleForAllReviewPageLink = null;
                    if (links != null) {
                        if (links.getNext() != null) {
                            // An exception from getHref is swallowed and next stays null, so the
                            // listener is told there is no further page.
                            try {
                                next = links.getNext().getHref();
                            } catch (Exception ignored) {}
                        }
                        // The link named native-only supplies both the write-enable flag, derived
                        // below from its href, and an optional title from its meta.
                        if (links.getLink("native-only") != null) {
                            Link link = links.getLink("native-only");
                            try {
                                defaultAllReviewPageLink = link.getHref();
                            } catch (Exception ignored) {}
                            if (link.getMeta() != null && link.getMeta().containsKey("title")) {
                                try {
                                    // A title that is not a String throws ClassCastException,
                                    // which is swallowed, so the title is simply null.
                                    titleForAllReviewPageLink = (String) link.getMeta().get("title");
                                } catch (Exception ignored) {}
                            }
                        }
                    }

                    // Defaults used when meta lacks a key: zero reviews, page 1, no distribution.
                    Integer totalReviews = 0;
                    Integer currentPage = 1;
                    ArrayList<LinkedHashMap<String, ?>> ratingDistribution = null;
                    if (body.getMeta().containsKey("total-items")) {
                        // A key present with a null value leaves null here, which the listener
                        // call below turns into 0; for example, meta {"total-items":12} gives 12.
                        totalReviews = (Integer)body.getMeta().get("total-items");
                    }
                    if (body.getMeta().containsKey("current-page")) {
                        currentPage = (Integer)body.getMeta().get("current-page");
                    }
                    if (body.getMeta().containsKey("rating-distribution")) {
                        ratingDistribution = (ArrayList<LinkedHashMap<String, ?>>) body.getMeta().get("rating-distribution");
                        // The list is reversed in place inside the meta map, so entries the server
                        // sent as A, B, C reach the listener as C, B, A.
                        Collections.reverse(ratingDistribution);
                    }
                    // The write flag is true only when the native-only href contains
                    // filter[native]: an href ending in reviews?filter[native]=true gives true,
                    // and a missing link gives false. The link's title is passed as reviewLink.
                    listener.onReviewsLoaded(body.get(), next, totalReviews != null ? totalReviews : 0, currentPage != null ? currentPage : 1, defaultAllReviewPageLink != null && defaultAllReviewPageLink.contains("filter[native]"), titleForAllReviewPageLink, ratingDistribution);
                } else {
                    // Uses the message parsed from the error body, or the generic error string
                    // when there is none.
                    listener.onReviewsError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<Review>>> call, Throwable t) {
                // Transport failures pass null, which lets the listener tell them apart from HTTP
                // errors, since errorText always returns text.
                listener.onReviewsError(null);
            }
        });
    }

    /**
     * The JSONObject is serialised with toString; the listener gets the raw Response whatever its
     * status, and a failure comes with the request URL.
     */
    public void postReview(JSONObject obj, final ReviewPostCallback listener) {
        reviewService.createReview(JsonRequestBodies.createJsonBody(obj.toString())).enqueue(new Callback<ApiResponse<Review>>() {
            @Override
            public void onResponse(Call<ApiResponse<Review>> call, Response<ApiResponse<Review>> response) {
                listener.onReviewPosted(response);
            }

            @Override
            public void onFailure(Call<ApiResponse<Review>> call, Throwable t) {
                listener.onReviewPostError(call.request().url().toString(), t);
            }
        });
    }

    /**
     * Fetches one review by id and passes on the raw Response; the failure path supplies the
     * request URL with the throwable.
     */
    public void fetchReview(int reviewId, final ReviewListener listener) {
        reviewService.getReviewById(reviewId).enqueue(new Callback<ApiResponse<Review>>() {

            @Override
            public void onResponse(Call<ApiResponse<Review>> call, Response<ApiResponse<Review>> response) {
                listener.onReviewLoaded(response);

            }

            @Override
            public void onFailure(Call<ApiResponse<Review>> call, Throwable t) {
                listener.onReviewError(call.request().url().toString(), t);
            }
        });
    }

    /**
     * Requests the list at reviewUrl and decodes it like every other list fetch.
     */
    public void fetchReviews(String reviewUrl, final ReviewsListener listener) {
        handleReviewsResponse(reviewService.getReviewsByUrl(reviewUrl), listener);
    }

    /**
     * A null or empty variantCode (TextUtils.isEmpty) selects the product-wide endpoint; otherwise
     * the variant endpoint gets the same sort and page.
     */
    public void fetchFilteredReviews(String productCode, String variantCode, String sort, Integer page, final ReviewsListener listener) {
        if (!TextUtils.isEmpty(variantCode)) {
            handleReviewsResponse(reviewService.getProductReviewsByVariant(productCode, variantCode, sort, page), listener);

        } else {
            handleReviewsResponse(reviewService.getProductReviewsSorted(productCode, sort, page), listener);

        }
    }

    /**
     * Same endpoint choice as fetchFilteredReviews, but it passes nativeOnly and a page size
     * instead of a page number.
     */
    public void fetchSortedReviews(String productCode, String variantCode, String sort, Integer perPage, final ReviewsListener listener, boolean nativeOnly) {
        if (!TextUtils.isEmpty(variantCode)) {
            handleReviewsResponse(reviewService.getProductReviewsByVariantNative(productCode, variantCode, sort, nativeOnly, perPage), listener);

        } else {
            handleReviewsResponse(reviewService.getProductReviewsNative(productCode, sort, nativeOnly, perPage), listener);

        }
    }

    /**
     * next stays null if any step of the getLinks().getNext().getHref() chain is missing, because the exception is
     * swallowed.
     */
    public void fetchRatingSummary(final ReviewSummaryListener listener) {
        // Loads the account's reviews; unlike handleReviewsResponse, this reads only the next link
        // and ignores meta.
        reviewService.getAccountReviews().enqueue(new Callback<ApiResponse<ArrayList<Review>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<Review>>> call, Response<ApiResponse<ArrayList<Review>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String next = null;
                    try {
                        next = response.body().getLinks().getNext().getHref();
                    } catch (Exception ignored) {}
                    // body().get() is passed on without a null check.
                    listener.onSummaryLoaded(response.body().get(), next);

                } else {
                    listener.onSummaryError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<Review>>> call, Throwable t) {
                // Null marks a transport failure, as in the review list fetches.
                listener.onSummaryError(null);
            }
        });
    }

    /**
     * Handled exactly like fetchRatingSummary, but the request goes to the given summaryUrl.
     */
    public void fetchReviewSummary(String summaryUrl, final ReviewSummaryListener listener) {
        reviewService.getReviewsFromUrl(summaryUrl).enqueue(new Callback<ApiResponse<ArrayList<Review>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<Review>>> call, Response<ApiResponse<ArrayList<Review>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String next = null;
                    try {
                        next = response.body().getLinks().getNext().getHref();
                    } catch (Exception ignored) {}
                    listener.onSummaryLoaded(response.body().get(), next);

                } else {
                    listener.onSummaryError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<Review>>> call, Throwable t) {
                listener.onSummaryError(null);
            }
        });
    }

    /**
     * Success gives the purchased variants of productCode and an optional next link; HTTP errors
     * give the errorText string, and transport failures give null.
     */
    public void fetchVariantsByCode(String productCode, final VariantListener listener) {
        reviewService.getPurchasedProductVariants(productCode).enqueue(new Callback<ApiResponse<ArrayList<ProductVariant>>>() {

            @Override
            public void onResponse(Call<ApiResponse<ArrayList<ProductVariant>>> call, Response<ApiResponse<ArrayList<ProductVariant>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String next = null;
                    try {
                        next = response.body().getLinks().getNext().getHref();
                    } catch (Exception ignored) {}
                    listener.onVariantsLoaded(response.body().get(), next);

                } else {
                    listener.onVariantsError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<ProductVariant>>> call, Throwable t) {
                listener.onVariantsError(null);
            }
        });
    }

    /**
     * Same handling as fetchVariantsByCode, but it requests variantUrl directly.
     */
    public void fetchVariants(String variantUrl, final VariantListener listener) {
        reviewService.getVariantsByUrl(variantUrl).enqueue(new Callback<ApiResponse<ArrayList<ProductVariant>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<ProductVariant>>> call, Response<ApiResponse<ArrayList<ProductVariant>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String next = null;
                    try {
                        next = response.body().getLinks().getNext().getHref();
                    } catch (Exception ignored) {}
                    listener.onVariantsLoaded(response.body().get(), next);

                } else {
                    listener.onVariantsError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<ProductVariant>>> call, Throwable t) {
                listener.onVariantsError(null);
            }
        });
    }

    /**
     * Like fetchFilteredReviews, with a null page argument.
     */
    public void fetchAllReviews(String productCode, String variantCode, String sort, final ReviewsListener listener) {
        if (!TextUtils.isEmpty(variantCode)) {
            handleReviewsResponse(reviewService.getProductReviewsByVariant(productCode, variantCode, sort, null), listener);

        } else {
            handleReviewsResponse(reviewService.getProductReviewsSorted(productCode, sort, null), listener);

        }
    }

    /**
     * Sends the serialised JSON to url; the listener gets the untyped ResponseBody reply, or the
     * request URL plus the throwable.
     */
    public void submitReview(String url, JSONObject obj, final ReviewPostListener listener) {
        reviewService.updateReview(url, JsonRequestBodies.createJsonBody(obj.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onPostFailure(call.request().url().toString(), t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                listener.onPostResponse(response);
            }
        });
    }

    /**
     * nextPageUrl, reviewLink and ratingDistribution may be null; totalItems defaults to 0 and
     * currentPage to 1.
     */
    public interface ReviewsListener {
        void onReviewsLoaded(ArrayList<Review> reviews, String nextPageUrl,
                int totalItems, int currentPage, boolean isReviewWriteEnable,
                String reviewLink, ArrayList<LinkedHashMap<String, ?>> ratingDistribution);

        /**
         * The error is null for transport failures and non-null for HTTP errors.
         */
        void onReviewsError(String error);
    }

    public interface ReviewListener {
        void onReviewLoaded(Response<ApiResponse<Review>> response);

        void onReviewError(String url, Throwable t);
    }

    /**
     * nextPageUrl is null when no next link is readable; onSummaryError gets null on a transport
     * failure.
     */
    public interface ReviewSummaryListener {
        void onSummaryLoaded(ArrayList<Review> offlineReviews, String nextPageUrl);

        void onSummaryError(String error);
    }

    /**
     * Same contract as ReviewSummaryListener, but for product variants.
     */
    public interface VariantListener {
        void onVariantsLoaded(ArrayList<ProductVariant> variants, String nextPageUrl);

        void onVariantsError(String error);
    }

    /**
     * Raw callbacks: the response passed on is not checked for success.
     */
    public interface ReviewPostCallback {
        void onReviewPosted(Response<ApiResponse<Review>> response);

        void onReviewPostError(String url, Throwable t);
    }


    /**
     * Raw callbacks for submitReview: the ResponseBody reply is passed on without a success check.
     */
    public interface ReviewPostListener {
        void onPostResponse(Response<ResponseBody> response);

        void onPostFailure(String url, Throwable t);
    }
}
