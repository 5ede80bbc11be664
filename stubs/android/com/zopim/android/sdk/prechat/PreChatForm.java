/*
 * Stand-in for the Zendesk Chat (Zopim) SDK v1's pre-chat form settings (not served by Maven Central).
 */
package com.zopim.android.sdk.prechat;

import java.io.Serializable;

/**
 * Pre-chat form settings with one Field per input, all NOT_REQUIRED by default; only NOT_REQUIRED
 * hides a field, and only REQUIRED and REQUIRED_EDITABLE make one mandatory.
 */
public class PreChatForm implements Serializable {
    public enum Field {
        NOT_REQUIRED, OPTIONAL, OPTIONAL_EDITABLE, REQUIRED, REQUIRED_EDITABLE;

        boolean shown() {
            return this != NOT_REQUIRED;
        }

        boolean required() {
            return this == REQUIRED || this == REQUIRED_EDITABLE;
        }
    }

    final Field name, email, phoneNumber, message, department;

    private PreChatForm(Builder b) {
        name = b.name;
        email = b.email;
        phoneNumber = b.phoneNumber;
        message = b.message;
        department = b.department;
    }

    public static class Builder {
        private Field name = Field.NOT_REQUIRED, email = Field.NOT_REQUIRED, phoneNumber = Field.NOT_REQUIRED,
                message = Field.NOT_REQUIRED, department = Field.NOT_REQUIRED;

        public Builder name(Field f) {
            name = f;
            return this;
        }

        public Builder email(Field f) {
            email = f;
            return this;
        }

        public Builder phoneNumber(Field f) {
            phoneNumber = f;
            return this;
        }

        public Builder message(Field f) {
            message = f;
            return this;
        }

        public Builder department(Field f) {
            department = f;
            return this;
        }

        public PreChatForm build() {
            return new PreChatForm(this);
        }
    }
}
