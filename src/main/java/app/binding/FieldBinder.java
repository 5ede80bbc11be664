package app.binding;

import bx.a_2;

/**
 * Assigns injected dependencies onto HomeFragment.
 */
public final class FieldBinder implements a_2<HomeFragment> {

    /**
     * This writes the field directly, so it must stay non-private.
     */
    public static void bindShopViewModel(HomeFragment instance, ShopViewModel shopViewModel) {
        instance.shopViewModel = shopViewModel;
    }


}
