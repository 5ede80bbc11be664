/*
 * Shows the content cards inbox. Once the view exists, it builds a CardsAdapter over the cards
 * list and a ContentCardsSubscription whose callback renders each delivered card set. Updates run
 * on a main-dispatcher coroutine scope that lives until onDestroy. The view binding lives only
 * from onCreateView to onDestroyView, so delayed updates check the binding for null.
 * Pull-to-refresh and onResume both ask the SDK for fresh cards, and a positive unviewed count is
 * passed to the host activity when it implements UnreadCountListener.
 */
package appboy.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.NotificationsBinding
import app.decoration2.FixedBottomSpacingDecoration
import app.res2.WeldeVexFragment
import com.appboy.Appboy
import com.appboy.models.cards.Card
import com.valnodor.digital.deeplink.DeepLinkRouter
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AppboyNotificationsFragment : WeldeVexFragment() {

    private var binding: NotificationsBinding? = null
    private fun getBinding(): NotificationsBinding {
        // Throws if called outside the window from onCreateView to onDestroyView, because
        // onDestroyView sets binding back to null.
        return this.binding!!
    }

    private var unreadListener: UnreadCountListener? = null

    private var cardsManager: ContentCardsSubscription? = null
    private var adapter : CardsAdapter? = null

    /**
     * The adapter holds this same list instance, and its setCards clears and refills it in place.
     */
    private val cards = mutableListOf<Card>()
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        this.binding = NotificationsBinding.inflate(inflater, container, false)
        return this.getBinding().root
    }

    private fun setUpViews() {
        // onViewCreated can run again on the same fragment after its view is recreated, so the
        // previous subscription is removed before a new one is created.
        this.cardsManager?.unsubscribe()
        this.cardsManager = ContentCardsSubscription(this.requireActivity()) { allCards, unreadCount ->
            renderFeedItems(allCards, unreadCount)
        }

        this.adapter = CardsAdapter(this.requireActivity(), this.cards) { url -> onMessageClicked(url) }

        this.getBinding().recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this.requireActivity())
            recyclerView.addItemDecoration(FixedBottomSpacingDecoration(1))
            recyclerView.adapter = this.adapter
        }

        this.getBinding().layoutSwipeRefresh.setOnRefreshListener {
            this.cardsManager?.refresh()
        }

        // Subscribing also requests a refresh, so the first card set reaches the screen through
        // renderFeedItems.
        this.cardsManager?.subscribe()
    }

    private fun renderFeedItems(items: List<Card>, unreadCount: Int) {
        if (!this.isSafeToUpdate()) {
            return
        }

        this.scope.launch {
            // The view may have been destroyed by the time this coroutine runs, leaving binding
            // null; then only the spinner reset is skipped.
            binding?.let { itemBinding ->
                if(itemBinding.layoutSwipeRefresh.isRefreshing)
                    itemBinding.layoutSwipeRefresh.isRefreshing = false
            }

            // A count of zero is not forwarded, so the listener only ever hears positive counts.
            if (unreadCount > 0) {
                this@AppboyNotificationsFragment.unreadListener?.onUnreadCount(unreadCount)
            }

            this@AppboyNotificationsFragment.adapter?.setCards(items)

            Appboy.getInstance(this@AppboyNotificationsFragment.requireActivity()).logContentCardsDisplayed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.cardsManager?.unsubscribe()
        // Cancelling the scope here also drops any render still queued on it.
        this.scope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setUpViews()
    }

    override fun onResume() {
        super.onResume()
        // update the content cards
        Appboy.getInstance(this.requireActivity()).requestContentCardsRefresh(false)
    }

    fun onMessageClicked(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        DeepLinkRouter.handleUrl(requireActivity(), WeakReference(this.requireActivity()), url)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context  is UnreadCountListener) {
            this.unreadListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        this.unreadListener = null
    }

    interface UnreadCountListener {
        fun onUnreadCount(count: Int)
    }
}
