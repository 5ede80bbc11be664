/*
 * Pairs a list row's view type with its card, which may be null.
 */
package app.payment.cards

import com.valnodor.digital.network.models.CreditCardJasminb

data class CardItem(val type: CardListAdapter.ViewType, val card: CreditCardJasminb?)
