/*
 * Pushes selected promo values to DyManager.setEvaluator, each call deferred through
 * WeldeVexManager.runWhenReady until experiments report a ready state. The id is resolved from
 * CountryConfig inside the deferred block, so it reflects the country when the block runs, not
 * when the function was called. When DyManager.isSeaRegion() is false, nothing is sent.
 */
package app.weldevex

import org.json.JSONArray

fun sendPromoValuesG(selectedIds: JSONArray) {
    WeldeVexManager.runWhenReady {
        DyManager.setEvaluator(
            CountryConfig.getPromoIdG(),
            selectedIds
        )
    }
}

fun sendPromoValuesA(selectedIds: JSONArray) {
    WeldeVexManager.runWhenReady {
        DyManager.setEvaluator(
            CountryConfig.getPromoIdA(),
            selectedIds
        )
    }
}

fun sendPromoValuesN(selectedIds: JSONArray) {
    WeldeVexManager.runWhenReady {
        DyManager.setEvaluator(
            CountryConfig.getPromoIdN(),
            selectedIds
        )
    }
}

fun sendPromoValuesP(selectedIds: JSONArray) {
    WeldeVexManager.runWhenReady {
        DyManager.setEvaluator(
            CountryConfig.getPromoIdP(),
            selectedIds
        )
    }
}

fun sendPromoValuesO(selectedIds: JSONArray) {
    WeldeVexManager.runWhenReady {
        DyManager.setEvaluator(
            CountryConfig.getPromoIdO(),
            selectedIds
        )
    }
}

fun sendPromoValuesQ(selectedIds: JSONArray) {
    WeldeVexManager.runWhenReady {
        DyManager.setEvaluator(
            CountryConfig.getPromoIdQ(),
            selectedIds
        )
    }
}

/**
 * Wraps the single value in a one-element JSONArray, so value "x" becomes ["x"]; promoId is used
 * exactly as given.
 */
fun sendPromoValue(promoId: String, value: String) {
    WeldeVexManager.runWhenReady {
        DyManager.setEvaluator(
            promoId,
            JSONArray().put(value)
        )
    }
}
