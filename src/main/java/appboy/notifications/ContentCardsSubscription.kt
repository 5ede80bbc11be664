/*
 * Wraps the SDK's content-card update events for one listener. subscribe registers a subscriber
 * that forwards every update, while subscribeWithListener registers one that forwards a single
 * update and then removes itself. Both first remove the subscriber stored in subscriber, so only
 * the newest registration is kept, and both request a refresh so that an update follows. Callbacks
 * receive all cards plus the unviewed-card count.
 */
package appboy.notifications

import android.content.Context
import com.appboy.Appboy
import com.appboy.events.ContentCardsUpdatedEvent
import com.appboy.events.IEventSubscriber
import com.appboy.models.cards.Card

class ContentCardsSubscription(val context: Context, val listener: ((cards: List<Card>, unreadCount: Int) -> Unit)? = null) {
    private var subscriber: IEventSubscriber<ContentCardsUpdatedEvent>? = null

    private fun onCardsUpdated(event: ContentCardsUpdatedEvent?) {
        // A null event is dropped without calling the listener.
        event?.let { updateEvent ->
            this.listener?.invoke(updateEvent.allCards, updateEvent.unviewedCardCount)
        }
    }

    // One-shot delivery: the subscription removes itself after the first update
    private fun onCardsUpdatedOnce(listener: ((cards: List<Card>, unreadCount: Int) -> Unit), event: ContentCardsUpdatedEvent?) {
        // The removal below runs even when the event is null, so a null event still ends the
        // one-shot subscription.
        event?.let { updateEvent ->
            listener(updateEvent.allCards, updateEvent.unviewedCardCount)
        }
        Appboy.getInstance(this.context).removeSingleSubscription(this.subscriber, ContentCardsUpdatedEvent::class.java)
    }

    fun unsubscribe() {
        Appboy.getInstance(this.context).removeSingleSubscription(this.subscriber, ContentCardsUpdatedEvent::class.java)
    }

    fun subscribe() {
        Appboy.getInstance(this.context).removeSingleSubscription(this.subscriber, ContentCardsUpdatedEvent::class.java)
        this.subscriber = IEventSubscriber { event -> this.onCardsUpdated(event) }
        Appboy.getInstance(this.context).subscribeToContentCardsUpdates(this.subscriber)
        // The refresh is requested after registration, so its result reaches the new subscriber.
        Appboy.getInstance(this.context).requestContentCardsRefresh(true)
    }

    fun subscribeWithListener(listener: (cards:List<Card>, unreadCount: Int) -> Unit) {
        Appboy.getInstance(this.context).removeSingleSubscription(this.subscriber, ContentCardsUpdatedEvent::class.java)
        this.subscriber = IEventSubscriber { event -> this.onCardsUpdatedOnce(listener, event) }
        Appboy.getInstance(this.context).subscribeToContentCardsUpdates(this.subscriber)
        Appboy.getInstance(this.context).requestContentCardsRefresh(true)
    }

    fun refresh() {
        // Results arrive through whichever subscriber is currently registered; without one, this
        // object delivers nothing.
        Appboy.getInstance(this.context).requestContentCardsRefresh(false)
    }
}
