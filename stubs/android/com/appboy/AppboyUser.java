/*
 * Stand-in for the legacy Braze (Appboy) SDK, whose com.appboy API no registry serves: the called
 * members only. The current user's profile, kept in the device's Braze preferences.
 */
package com.appboy;

import android.content.SharedPreferences;

import com.appboy.enums.Gender;
import com.appboy.enums.Month;
import com.appboy.enums.NotificationSubscriptionType;

import java.util.Arrays;

public class AppboyUser {
    private final SharedPreferences attributes;

    AppboyUser(SharedPreferences attributes) {
        this.attributes = attributes;
    }

    public boolean setFirstName(String firstName) {
        return set("first_name", firstName);
    }

    public boolean setLastName(String lastName) {
        return set("last_name", lastName);
    }

    public boolean setGender(Gender gender) {
        return set("gender", gender == null ? null : gender.name());
    }

    public boolean setDateOfBirth(int year, Month month, int day) {
        if (month == null || day < 1 || day > 31) {
            return false;
        }
        return set("dob", String.format("%04d-%02d-%02d", year, month.ordinal() + 1, day));
    }

    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        return set("push_subscribe", type == null ? null : type.name());
    }

    public boolean setCustomUserAttribute(String key, String value) {
        return set("custom_" + key, value);
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return set("custom_" + key, String.valueOf(value));
    }

    public boolean setCustomUserAttribute(String key, int value) {
        return set("custom_" + key, String.valueOf(value));
    }

    public boolean setCustomUserAttribute(String key, float value) {
        return set("custom_" + key, String.valueOf(value));
    }

    public boolean setCustomAttributeArray(String key, String[] values) {
        return set("custom_" + key, values == null ? null : Arrays.toString(values));
    }

    private boolean set(String key, String value) {
        if (key == null) {
            return false;
        }
        attributes.edit().putString(key, value).apply();
        Appboy.log("user " + key + "=" + value);
        return true;
    }
}
