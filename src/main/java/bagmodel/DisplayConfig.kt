package bagmodel

/**
 * The tier-upgrade state of the bag screen: whether the tier-upgrade experiment shows, the
 * shopper's average basket, the spend (in whole currency units) under which the "spend more for
 * the next tier" message shows, and the experiment use case ("UC1", "UC2" or "UC3") to track.
 */
class DisplayConfig(
    var tierUpgrade: Boolean = false,
    var avgBasketAmount: Int = 0,
    var currentUseCase: String? = null,
    var nextTierThreshold: Int = 0
)
