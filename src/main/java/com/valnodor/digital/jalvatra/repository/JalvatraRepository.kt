package com.valnodor.digital.jalvatra.repository

import com.valnodor.digital.jalvatra.models.JalvatraBrandsGson
import com.valnodor.digital.jalvatra.models.JalvatraProductsGson
import com.valnodor.digital.jalvatra.models.JalvatraShadesGson
import com.valnodor.digital.network.models.gson.JalvatraEmbedResponseGson
import com.valnodor.digital.network.models.gson.JalvatraSearchShadeResponseGson
import jalvatra.network.JalvatraApi
import java.util.ArrayList
import javax.inject.Inject

/**
 * Each call forwards straight to JalvatraApi with no caching or retry, so any exception the
 * service throws reaches the caller unchanged.
 */
class JalvatraRepository @Inject constructor(
    var jalvatraService: JalvatraApi
) {

    suspend fun getBrands(): List<JalvatraBrandsGson> = jalvatraService.getBrands()

    suspend fun getEmbedId(webUrl: String?): JalvatraEmbedResponseGson =
        jalvatraService.getEmbedId(webUrl)

    suspend fun getProducts(brandKey: Int): List<JalvatraProductsGson> =
        jalvatraService.findProducts(brandKey)

    suspend fun getShades(productKey: Int): List<JalvatraShadesGson> =
        jalvatraService.findShades(productKey)

    /**
     * productUrl is passed to the service as its productUrl field.
     */
    suspend fun matchShades(
        embedId: Int?, shadesIds: ArrayList<Int>?, productUrl: String?
    ): JalvatraSearchShadeResponseGson =
        jalvatraService.matchShades(embedId = embedId, shadeIds = shadesIds, productUrl = productUrl)
}
