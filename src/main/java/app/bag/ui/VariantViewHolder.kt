/*
 * Gives a bag summary footer binding the shared BagViewHolder type.
 */
package app.bag.ui

import app.databinding.BagSummaryFooterBinding

class VariantViewHolder(binding: BagSummaryFooterBinding) : BagViewHolder(binding)
