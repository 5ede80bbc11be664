// Stand-in for the legacy Braze (Appboy) SDK's content card update (see com.appboy.Appboy): the
// cards the device holds and how many of them the user has not seen yet.
package com.appboy.events;

import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

public class ContentCardsUpdatedEvent {
    private final List<Card> cards;

    public ContentCardsUpdatedEvent(List<Card> cards) {
        this.cards = new ArrayList<>(cards);
    }

    public List<Card> getAllCards() {
        return new ArrayList<>(cards);
    }

    public int getCardCount() {
        return cards.size();
    }

    public int getUnviewedCardCount() {
        int unviewed = 0;
        for (Card card : cards) {
            if (!card.isViewed()) unviewed++;
        }
        return unviewed;
    }

    public boolean isEmpty() {
        return cards.isEmpty();
    }
}
