/*
 * Builds the registration request object from the user's details and consent flags.
 * serviceAgreementList is not used.
 */
package registration

import com.valnodor.digital.network.models.gson.UserDeviceGson

class UserGsonMapper {
    /**
     * Arguments are positional, so their order must match the UserGson constructor's parameter
     * order.
     */
    fun toUserGson(userInfo: UserInfo, userAgreementInfo: UserAgreementInfo): UserDeviceGson.UserGson {
        // The terms flag is sent as "1" / "0"
        val userGson = UserDeviceGson.UserGson(
            userInfo.email,
            userInfo.password,
            userInfo.firstName,
            userInfo.lastName,
            userInfo.dob,
            userInfo.mobilePhone,
            userInfo.countryCallingCode,
            if (userAgreementInfo.termsAccepted) "1" else "0",
            userAgreementInfo.hasAgreedPrivacy,
            userAgreementInfo.isSmsOptIn,
            userAgreementInfo.isEmailOptIn,
        )
        return userGson
    }
}
