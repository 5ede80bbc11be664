/*
 * Holds the personal details collected at registration.
 */
package registration

data class UserInfo(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val dob: String,
    val mobilePhone: String?,
    val countryCallingCode: String?
)
