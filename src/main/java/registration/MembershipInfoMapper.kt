package registration

import com.valnodor.digital.network.models.gson.MembershipCheckerGson

class MembershipInfoMapper {
    /**
     * Only email and cardNumber are passed on, so countryCode and mobilePhone are not sent.
     */
    fun toCheckMembership(memberShipInfo: MemberShipInfo): MembershipCheckerGson.CheckMembership =
        MembershipCheckerGson.CheckMembership(memberShipInfo.email, memberShipInfo.cardNumber)
}
