/*
 * Stand-in for the legacy Braze (Appboy) SDK, whose com.appboy API no registry serves: the called
 * members only. Nothing is sent to a server: the user id and attributes are kept in the app's
 * "com.appboy.stand_in" preferences, custom events are written to the log (tag "Appboy") and
 * counted until the next flush.
 */
package com.appboy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import android.os.Handler;
import android.os.Looper;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.Card;
import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Appboy {
    private static final String TAG = "Appboy";
    private static Appboy instance;

    private final SharedPreferences prefs;
    private int pendingEvents;
    // Content cards the campaigns sent to this device, newest first, and who listens for them.
    private final List<Card> contentCards = new ArrayList<>();
    private final List<IEventSubscriber<ContentCardsUpdatedEvent>> cardSubscribers = new ArrayList<>();

    private Appboy(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.appboy.stand_in", Context.MODE_PRIVATE);
        if (!prefs.contains("device_id")) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(context);
        }
        return instance;
    }

    /**
     * Forgets the user, attributes and pending events kept on this device, as at logout; a new
     * device id is made on next use.
     */
    public static void wipeData(Context context) {
        context.getApplicationContext().getSharedPreferences("com.appboy.stand_in", Context.MODE_PRIVATE)
                .edit().clear().apply();
        synchronized (Appboy.class) {
            instance = null;
        }
    }

    public String getDeviceId() {
        return prefs.getString("device_id", null);
    }

    public void changeUser(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        if (!userId.equals(prefs.getString("user_id", null))) {
            // A new user starts with an empty profile, as in the SDK.
            String deviceId = getDeviceId();
            prefs.edit().clear().putString("device_id", deviceId).putString("user_id", userId).apply();
        }
        log("changeUser " + userId);
    }

    public AppboyUser getCurrentUser() {
        return new AppboyUser(prefs);
    }

    public boolean logCustomEvent(String eventName) {
        return logCustomEvent(eventName, null);
    }

    public boolean logCustomEvent(String eventName, AppboyProperties properties) {
        if (eventName == null || eventName.trim().isEmpty()) {
            return false;
        }
        synchronized (this) {
            pendingEvents++;
        }
        log("logCustomEvent " + eventName + (properties == null ? "" : " " + properties));
        return true;
    }

    public void requestImmediateDataFlush() {
        int flushed;
        synchronized (this) {
            flushed = pendingEvents;
            pendingEvents = 0;
        }
        log("flush " + flushed + " events");
    }

    static void log(String message) {
        Log.i(TAG, message);
    }

    // ---- content cards ----

    /**
     * A card that a campaign sends to this device (Braze's servers deliver them; here they are put
     * in by whoever plays that part). Subscribers hear of it on the next refresh.
     */
    public synchronized void addContentCard(Card card) {
        contentCards.add(0, card);
    }

    public synchronized void subscribeToContentCardsUpdates(IEventSubscriber<ContentCardsUpdatedEvent> subscriber) {
        if (subscriber != null && !cardSubscribers.contains(subscriber)) cardSubscribers.add(subscriber);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
        if (subscriber != null && eventClass == ContentCardsUpdatedEvent.class) {
            cardSubscribers.remove((IEventSubscriber<ContentCardsUpdatedEvent>) (IEventSubscriber<?>) subscriber);
        }
    }

    /** Sends the cards held on the device to every subscriber, on the main thread. */
    public void requestContentCardsRefresh(boolean fromOfflineStorage) {
        final ContentCardsUpdatedEvent event;
        final List<IEventSubscriber<ContentCardsUpdatedEvent>> subscribers;
        synchronized (this) {
            event = new ContentCardsUpdatedEvent(contentCards);
            subscribers = new ArrayList<>(cardSubscribers);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IEventSubscriber<ContentCardsUpdatedEvent> subscriber : subscribers) {
                subscriber.trigger(event);
            }
        });
    }

    /** The feed was shown: every card in it counts as viewed. */
    public synchronized void logContentCardsDisplayed() {
        for (Card card : contentCards) card.setViewed(true);
        log("content cards displayed");
    }
}
