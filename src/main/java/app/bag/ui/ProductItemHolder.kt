/*
 * Holds one inflated pairing row binding for the footer's product list.
 */
package app.bag.ui

import app.databinding.PairingListItemBinding

class ProductItemHolder(val binding: PairingListItemBinding)
