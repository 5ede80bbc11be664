/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only. The profile fields of an identified user.
 */
package com.weldevex.userdata.external;

import org.json.JSONException;
import org.json.JSONObject;

public class DYUserData {
    final JSONObject fields = new JSONObject();

    public void setEmail(String email) {
        put("email", email);
    }

    public void setFirstName(String firstName) {
        put("firstName", firstName);
    }

    public void setLastName(String lastName) {
        put("lastName", lastName);
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    @Override
    public String toString() {
        return fields.toString();
    }

    private void put(String key, String value) {
        try {
            fields.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
