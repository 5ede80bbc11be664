/*
 * Holds the details entered for a membership check.
 */
package registration

data class MemberShipInfo(
    val email: String,
    val cardNumber: String?,
    val countryCode: String?,
    val mobilePhone: String?
)
