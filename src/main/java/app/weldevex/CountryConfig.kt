/*
 * Maps the current session country to fixed promo id strings and an API key string. Every promo
 * and key getter first checks isProductionEnvironment and returns one fixed value on that branch.
 * Otherwise it switches on getCountryCode, which reads the country from SessionPrefs and
 * lowercases it. Eight codes are matched (au, sg, id, my, th, hk, nz, ph), except in getPromoIdF,
 * which matches three. Values are recomputed on each call, so a country change in SessionPrefs
 * takes effect on the next lookup.
 */
package app.weldevex

import android.text.TextUtils
import app.common.SessionPrefs
import java.util.Locale

object CountryConfig {

    /**
     * Worked example outside production: SessionPrefs holds "SG", getCountryCode yields "sg", and
     * the when picks "19838". An empty or unmatched code such as "us" falls to else, which repeats
     * the production id "19831".
     */
    @JvmStatic
    fun getPromoIdI(): String = if (isProductionEnvironment()) {
        "19831"
    } else {
        when (getCountryCode()) {
            "au" -> "19832"
            "sg" -> "19838"
            "id" -> "19834"
            "my" -> "19835"
            "th" -> "19839"
            "hk" -> "19833"
            "nz" -> "19836"
            "ph" -> "19837"
            else -> "19831"
        }
    }

    /**
     * Same layout as getPromoIdI, and here too the else branch returns the production value, so an
     * unknown country still gets a non-empty id.
     */
    @JvmStatic
    fun getPromoIdJ(): String = if (isProductionEnvironment()) {
        "19840"
    } else {
        when (getCountryCode()) {
            "au" -> "19841"
            "sg" -> "19847"
            "id" -> "19843"
            "my" -> "19844"
            "th" -> "19848"
            "hk" -> "19842"
            "nz" -> "19845"
            "ph" -> "19846"
            else -> "19840"
        }
    }

    @JvmStatic
    fun getPromoIdK(): String = if (isProductionEnvironment()) {
        "20063"
    } else {
        when (getCountryCode()) {
            "au" -> "20065"
            "sg" -> "20071"
            "id" -> "20067"
            "my" -> "20068"
            "th" -> "20072"
            "hk" -> "20066"
            "nz" -> "20069"
            "ph" -> "20070"
            else -> "20063"
        }
    }

    @JvmStatic
    fun getPromoIdL(): String = if (isProductionEnvironment()) {
        "20073"
    } else {
        when (getCountryCode()) {
            "au" -> "20074"
            "sg" -> "20080"
            "id" -> "20076"
            "my" -> "20077"
            "th" -> "20081"
            "hk" -> "20075"
            "nz" -> "20078"
            "ph" -> "20079"
            else -> "20073"
        }
    }

    @JvmStatic
    fun getPromoIdR(): String = if (isProductionEnvironment()) {
        "16648"
    } else {
        when (getCountryCode()) {
            "au" -> "16649"
            "sg" -> "16647"
            "id" -> "16651"
            "my" -> "16652"
            "th" -> "16655"
            "hk" -> "16650"
            "nz" -> "16653"
            "ph" -> "16654"
            else -> "16648"
        }
    }

    /**
     * Unlike the getters above, the else branch here returns an empty string, not the production
     * id. Outside production, a missing or unmatched country code yields "", and sendPromoValuesQ
     * passes it to DyManager unchanged.
     */
    @JvmStatic
    fun getPromoIdQ(): String = if (isProductionEnvironment()) {
        "9724"
    } else {
        when (getCountryCode()) {
            "au" -> "12400"
            "sg" -> "12436"
            "id" -> "9794"
            "my" -> "12443"
            "th" -> "9802"
            "hk" -> "12426"
            "nz" -> "12412"
            "ph" -> "12419"
            else -> ""
        }
    }

    /**
     * Like getPromoIdI: "hk" gives "13926" and "id" gives "13927", and any other code returns the
     * production id "13932".
     */
    @JvmStatic
    fun getPromoIdA(): String = if (isProductionEnvironment()) {
        "13932"
    } else {
        when (getCountryCode()) {
            "au" -> "13925"
            "sg" -> "13931"
            "id" -> "13927"
            "my" -> "13928"
            "th" -> "13933"
            "hk" -> "13926"
            "nz" -> "13929"
            "ph" -> "13930"
            else -> "13932"
        }
    }

    @JvmStatic
    fun getPromoIdG(): String = if (isProductionEnvironment()) {
        "16327"
    } else {
        when (getCountryCode()) {
            "au" -> "16320"
            "sg" -> "16326"
            "id" -> "16322"
            "my" -> "16323"
            "th" -> "16328"
            "hk" -> "16321"
            "nz" -> "16324"
            "ph" -> "16325"
            else -> "16327"
        }
    }

    /**
     * Falls back to an empty string for unmatched codes, as getPromoIdQ does; getPromoIdO,
     * getPromoIdD and getPromoIdP follow the same rule.
     */
    @JvmStatic
    fun getPromoIdN(): String = if (isProductionEnvironment()) {
        "9727"
    } else {
        when (getCountryCode()) {
            "au" -> "12402"
            "sg" -> "12438"
            "id" -> "9797"
            "my" -> "12445"
            "th" -> "9805"
            "hk" -> "12428"
            "nz" -> "12414"
            "ph" -> "12421"
            else -> ""
        }
    }

    @JvmStatic
    fun getPromoIdO(): String = if (isProductionEnvironment()) {
        "9726"
    } else {
        when (getCountryCode()) {
            "au" -> "12408"
            "sg" -> "12439"
            "id" -> "9796"
            "my" -> "12446"
            "th" -> "9804"
            "hk" -> "12429"
            "nz" -> "12415"
            "ph" -> "12422"
            else -> ""
        }
    }

    @JvmStatic
    fun getPromoIdD(): String = if (isProductionEnvironment()) {
        "13793"
    } else {
        when (getCountryCode()) {
            "au" -> "13786"
            "sg" -> "13792"
            "id" -> "13788"
            "my" -> "13789"
            "th" -> "13794"
            "hk" -> "13787"
            "nz" -> "13790"
            "ph" -> "13791"
            else -> ""
        }
    }

    @JvmStatic
    fun getPromoIdP(): String = if (isProductionEnvironment()) {
        "9725"
    } else {
        when (getCountryCode()) {
            "au" -> "12401"
            "sg" -> "12437"
            "id" -> "9795"
            "my" -> "12444"
            "th" -> "9803"
            "hk" -> "12427"
            "nz" -> "12413"
            "ph" -> "12420"
            else -> ""
        }
    }

    /**
     * Only three countries have entries here, so outside production "au", "sg", "my", "nz" and
     * "ph" fall to else and receive an empty string.
     */
    @JvmStatic
    fun getPromoIdF(): String = if (isProductionEnvironment()) {
        "9222"
    } else {
        when (getCountryCode()) {
            "id" -> "9226"
            "th" -> "9228"
            "hk" -> "13626"
            else -> ""
        }
    }

    /**
     * Else returns the production id "19799", as in getPromoIdI; getPromoIdM and getPromoIdB below
     * do the same with their own production ids.
     */
    @JvmStatic
    fun getPromoIdH(): String = if (isProductionEnvironment()) {
        "19799"
    } else {
        when (getCountryCode()) {
            "au" -> "19800"
            "sg" -> "19806"
            "id" -> "19802"
            "my" -> "19803"
            "th" -> "19807"
            "hk" -> "19801"
            "nz" -> "19804"
            "ph" -> "19805"
            else -> "19799"
        }
    }

    @JvmStatic
    fun getPromoIdM(): String = if (isProductionEnvironment()) {
        "18401"
    } else {
        when (getCountryCode()) {
            "au" -> "18403"
            "sg" -> "18415"
            "id" -> "18407"
            "my" -> "18409"
            "th" -> "18417"
            "hk" -> "18405"
            "nz" -> "18411"
            "ph" -> "18413"
            else -> "18401"
        }
    }

    @JvmStatic
    fun getPromoIdB(): String = if (isProductionEnvironment()) {
        "18400"
    } else {
        when (getCountryCode()) {
            "au" -> "18402"
            "sg" -> "18414"
            "id" -> "18406"
            "my" -> "18408"
            "th" -> "18416"
            "hk" -> "18404"
            "nz" -> "18410"
            "ph" -> "18412"
            else -> "18400"
        }
    }

    /**
     * Outside production, an unmatched or empty country code returns the "sg" key rather than the
     * production key, unlike the promo getters that fall back to their production id.
     */
    @JvmStatic
    fun getApiKey(): String = if (isProductionEnvironment()) {
        "YOUR_DY_API_KEY_ENV"
    } else {
        when (getCountryCode()) {
            "au" -> "YOUR_DY_API_KEY_AU"
            "sg" -> "YOUR_DY_API_KEY_SG"
            "id" -> "YOUR_DY_API_KEY_ID"
            "my" -> "YOUR_DY_API_KEY_MY"
            "th" -> "YOUR_DY_API_KEY_TH"
            "hk" -> "YOUR_DY_API_KEY_HK"
            "nz" -> "YOUR_DY_API_KEY_NZ"
            "ph" -> "YOUR_DY_API_KEY_PH"
            else -> "YOUR_DY_API_KEY_SG"
        }
    }

    private fun isProductionEnvironment() = "production".equals("staging", ignoreCase = true)

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing session country becomes "" and
     * matches no when branch. Lowercasing lets a stored "AU" match the "au" entries. The
     * preference is read twice, once for the check and once for the value.
     */
    fun getCountryCode(): String {
        return if (!TextUtils.isEmpty(SessionPrefs.getCurrentCountryCode())) {
            SessionPrefs.getCurrentCountryCode().lowercase(Locale.getDefault())
        } else {
            ""
        }
    }
}
