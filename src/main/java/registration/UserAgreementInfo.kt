/*
 * Holds the consent choices made at registration and their default values.
 */
package registration

data class UserAgreementInfo(
    val hasAgreedPrivacy: Boolean = true,
    val termsAccepted: Boolean = true,
    val isSmsOptIn: Boolean = false,
    val isEmailOptIn: Boolean = true,
    val serviceAgreementList: ArrayList<String>? = null,
)
