/*
 * Keeps the signed-in user's profile and notification choices in SessionPrefs keys and mirrors
 * changes to AnalyticsTracker. resetSession wipes every preference. clearUserData removes only the
 * profile and purchase keys, cookies and the cart, so notification choices survive.
 * saveUserProfile copies the non-empty fields of a User into those keys and then asks
 * AnalyticsTracker to update the profile. Both notification getters fall back to a general flag
 * that defaults to on.
 */
package app.session

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import analytics.AnalyticsTracker
import app.common.SessionPrefs
import com.valnodor.digital.network.models.User
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object UserSession {

    /**
     * Clears all preferences, including notification settings, and then drops the analytics login
     * attribute.
     */
    @JvmStatic
    fun resetSession(context: Context) {
        SessionPrefs.clearAll()
        AnalyticsTracker.clearLoginAttribute(context)
    }

    /**
     * This key list must match the keys written by saveUserProfile and the purchase and
     * new-customer setters, or their values outlive the logout.
     */
    @JvmStatic
    fun clearUserData(context: Context) {
        SessionPrefs.remove("SP_USER_AUTH_TOKEN")
        SessionPrefs.remove("SP_USER_EMAIL")
        SessionPrefs.remove("SP_USER_FIRST_NAME")
        SessionPrefs.remove("SP_USER_LAST_NAME")
        SessionPrefs.remove("SP_USER_CARD_NUMBER")
        SessionPrefs.remove("SP_USER_LOYALTY_TIER")
        SessionPrefs.remove("SP_USER_LOYALTY_POINTS")
        SessionPrefs.remove("SP_USER_AMOUNT_SPENT")
        SessionPrefs.remove("SP_USER_GENDER")
        SessionPrefs.remove("SP_USER_BIRTH_YEAR")
        SessionPrefs.remove("SP_USER_BIRTH_MONTH")
        SessionPrefs.remove("SP_USER_BIRTH_DAY")
        SessionPrefs.remove("SP_USER_AGREED_PRIVACY")
        SessionPrefs.remove("SP_NEW_CUSTOMER")
        SessionPrefs.remove("SP_HAS_ONLINE_PURCHASE")
        SessionPrefs.remove("SP_HAS_OFFLINE_PURCHASE")
        SessionPrefs.remove("SP_USER_LOYALTY_POINTS_IN_DECIMAL")
        SessionPrefs.remove("SP_USER_LOYALTY_POINTS_FORMATTED")
        SessionPrefs.remove("SP_USER_AMOUNT_TO_NEXT_TIER")
        SessionPrefs.remove("SP_USER_AMOUNT_TO_RETAIN")
        SessionPrefs.remove("SP_USER_TIER_EXPIRY_DATE")
        SessionPrefs.remove("SP_USER_NEXT_TIER")

        // remove all cookies
        clearCookies()

        // clear cart
        SessionPrefs.clearCart()
        AnalyticsTracker.clearLoginAttribute(context)
    }

    /**
     * Passing null skips the completion callback. flush then writes the cookie removal to storage.
     */
    private fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    @JvmStatic
    fun isPromotionsNotificationEnabled(): Boolean {
        // An unset promotions flag follows SP_NOTIFICATION. For example, SP_NOTIFICATION false
        // with no promotions key returns false, and with neither key set the result is true.
        return SessionPrefs.getBoolean("SP_NOTIFICATION_PROMOTIONS", isNotificationEnabled())
    }

    private fun isNotificationEnabled(): Boolean {
        return SessionPrefs.getBoolean("SP_NOTIFICATION", true)
    }

    @JvmStatic
    fun isShippingNotificationEnabled(): Boolean {
        return SessionPrefs.getBoolean("SP_NOTIFICATION_SHIPPING", isNotificationEnabled())
    }

    private fun saveCardNumber(cardNumber: String) {
        SessionPrefs.putString("SP_USER_CARD_NUMBER", cardNumber)
    }

    /**
     * Stores the flag locally first, then mirrors it as the "commercial_push" attribute and an
     * opt-in or opt-out event. The shipping setter below follows the same pattern with
     * transactional names.
     */
    @JvmStatic
    fun setPromotionsNotification(context: Context, isEnabled: Boolean) {
        SessionPrefs.putBoolean("SP_NOTIFICATION_PROMOTIONS", isEnabled)
        val key = "commercial_push"
        AnalyticsTracker.setCustomAttribute(context, key, isEnabled)
        AnalyticsTracker.logBrazeEvent(context, if (isEnabled) "optin_commercial" else "optout_commercial")
    }

    @JvmStatic
    fun setShippingNotification(context: Context, isEnabled: Boolean) {
        SessionPrefs.putBoolean("SP_NOTIFICATION_SHIPPING", isEnabled)
        val key = "transactional_push"
        AnalyticsTracker.setCustomAttribute(context, key, isEnabled)
        AnalyticsTracker.logBrazeEvent(context, if (isEnabled) "optin_transaction" else "optout_transaction")
    }

    /**
     * Fields that are null, empty or not positive are skipped, so they never overwrite a stored
     * value. To drop old values, call clearUserData first.
     */
    @JvmStatic
    fun saveUserProfile(context: Context, user: User) {
        if (!TextUtils.isEmpty(user.email)) {
            SessionPrefs.setUserEmail(user.email)
        }
        if (!TextUtils.isEmpty(user.firstName)) {
            SessionPrefs.putString("SP_USER_FIRST_NAME", user.firstName)
        }
        if (!TextUtils.isEmpty(user.lastName)) {
            SessionPrefs.putString("SP_USER_LAST_NAME", user.lastName)
        }
        if (!TextUtils.isEmpty(user.cardNumber)) {
            saveCardNumber(user.cardNumber)
        }
        // Tier, gender and next tier are lowercased with Locale.US, so the stored text does not
        // depend on the device locale.
        if (!TextUtils.isEmpty(user.tier2)) {
            SessionPrefs.putString("SP_USER_LOYALTY_TIER", user.tier2.lowercase(Locale.US))
        }
        // Only positive points are written. Zero or a negative value leaves the earlier stored
        // value in place.
        if (user.points.toInt() > 0) {
            SessionPrefs.putInt("SP_USER_LOYALTY_POINTS", user.points.toInt())
        }
        if (user.pointsInDecimal.toFloat() > 0) {
            SessionPrefs.putFloat("SP_USER_LOYALTY_POINTS_IN_DECIMAL", user.pointsInDecimal.toFloat())
        }
        if (!TextUtils.isEmpty(user.pointsFormatted)) {
            SessionPrefs.putString("SP_USER_LOYALTY_POINTS_FORMATTED", user.pointsFormatted)
        }
        // A non-integer string such as "12.50" makes toInt throw. The exception is printed and the
        // key keeps its old value.
        if (!TextUtils.isEmpty(user.amountSpent)) {
            try {
                SessionPrefs.putInt("SP_USER_AMOUNT_SPENT", user.amountSpent.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The null check comes before the getter call; any exception from the getter or the write
        // is printed and skipped.
        if (user.amountToNextTier != null) {
            try {
                SessionPrefs.putInt("SP_USER_AMOUNT_TO_NEXT_TIER", user.getAmountToNextTier())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        if (user.amountToRetain != null) {
            try {
                SessionPrefs.putInt("SP_USER_AMOUNT_TO_RETAIN", user.amountToRetain.toInt())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        if (user.getTierExpiryDate() != null) {
            try {
                SessionPrefs.putString("SP_USER_TIER_EXPIRY_DATE", user.getTierExpiryDate())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(user.gender)) {
            SessionPrefs.putString("SP_USER_GENDER", user.gender.lowercase(Locale.US))
        }
        // The date must be yyyy-MM-dd. For example, "1990-07-04" stores year 1990, month "7" and
        // day "4"; the +1 is needed because Calendar months start at 0. An unparseable date is
        // ignored silently.
        if (!TextUtils.isEmpty(user.dob2)) {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                val dateOfBirth = sdf.parse(user.dob2)
                val calendarInstance = Calendar.getInstance()
                calendarInstance.time = dateOfBirth!!
                val year = calendarInstance[Calendar.YEAR]
                val month = calendarInstance[Calendar.MONTH] + 1
                val day = calendarInstance[Calendar.DAY_OF_MONTH]
                // The year is stored as an int, but the month and day are stored as strings, so
                // readers must use the matching getters.
                SessionPrefs.putInt("SP_USER_BIRTH_YEAR", year)
                SessionPrefs.putString("SP_USER_BIRTH_MONTH", month.toString())
                SessionPrefs.putString("SP_USER_BIRTH_DAY", day.toString())
            } catch (ignored: Exception) {
            }
        }
        // This is written only when present, so a null never clears an earlier answer.
        if (user.hasAgreedPrivacy != null) {
            SessionPrefs.putBoolean("SP_USER_AGREED_PRIVACY", user.hasAgreedPrivacy)
        }
        if (!TextUtils.isEmpty(user.nextLoyaltyTier)) SessionPrefs.putString("SP_USER_NEXT_TIER", user.nextLoyaltyTier.lowercase(Locale.US))
        // Runs after every preference write above.
        AnalyticsTracker.setUserProfile(context)
    }

    fun hasOnlinePurchase(): Boolean {
        return SessionPrefs.getBoolean("SP_HAS_ONLINE_PURCHASE", false)
    }

    fun setNewCustomer(isNewCustomer: Boolean) {
        SessionPrefs.putBoolean("SP_NEW_CUSTOMER", isNewCustomer)
    }

    /**
     * Defaults to true, so a user with nothing stored counts as new.
     */
    val isNewCustomer: Boolean
        get() = SessionPrefs.getBoolean("SP_NEW_CUSTOMER", true)

    /**
     * clearUserData removes this key and the online-purchase key.
     */
    fun setHasOfflinePurchase(hasOfflinePurchase: Boolean) {
        SessionPrefs.putBoolean("SP_HAS_OFFLINE_PURCHASE", hasOfflinePurchase)
    }

    fun setHasOnlinePurchase(hasOnlinePurchase: Boolean) {
        SessionPrefs.putBoolean("SP_HAS_ONLINE_PURCHASE", hasOnlinePurchase)
    }
}
