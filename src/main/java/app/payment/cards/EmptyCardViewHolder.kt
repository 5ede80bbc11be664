/*
 * Holder for the placeholder row; it carries no data, so bind leaves the inflated layout
 * unchanged.
 */
package app.payment.cards

import app.binding2.PaymentListingCardEmptyBinding

class EmptyCardViewHolder(binding: PaymentListingCardEmptyBinding) : CardViewHolder(binding.root) {

    override fun bind(item: CardItem) {
        // nothing to do here
    }
}
