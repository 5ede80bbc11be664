/*
 * Concrete chat screen whose only job is to pick the chat tag from the session's country code.
 */
package com.valnodor.digital.zendesk;

import app.common.SessionPrefs;

import locale.LocaleConstants;

public class ChatActivity extends BaseChatActivity {

    // Chat tag for the user's country, Singapore by default
    @Override
    String getChatTag() {
        // The code is compared with the country part of each known locale in turn; a null code or
        // one that matches none of them falls through to the Singapore tag.
        String countryCode = SessionPrefs.getCountryCode();
        if (countryCode != null) {
            // equals is case-sensitive, so the stored code must use the same casing as the
            // locale's country to match.
            if (countryCode.equals(LocaleConstants.auLocale.getCountry())) {
                return "valnodor_australia";
            } else if (countryCode.equals(LocaleConstants.hkLocale.getCountry())) {
                return "valnodor_hongkong";
            } else if (countryCode.equals(LocaleConstants.idLocale.getCountry())) {
                return "valnodor_indonesia";
            } else if (countryCode.equals(LocaleConstants.myLocale.getCountry())) {
                return "valnodor_malaysia";
            } else if (countryCode.equals(LocaleConstants.nzLocale.getCountry())) {
                return "valnodor_new_zealand";
            } else if (countryCode.equals(LocaleConstants.phLocale.getCountry())) {
                return "valnodor_philippines";
            } else if (countryCode.equals(LocaleConstants.thLocale.getCountry())) {
                return "valnodor_thailand";
            }
        }
        return "valnodor_singapore";
    }
}
