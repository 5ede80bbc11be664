/* Stand-in for the Facebook Login SDK: see com.facebook.login.LoginManager. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        /**
         * Returns a manager that answers only LoginManager's sign-in request code, unlike the
         * SDK's, which also dispatches its other request codes.
         */
        public static CallbackManager create() {
            return new com.facebook.login.LoginManager.Callbacks();
        }
    }
}
