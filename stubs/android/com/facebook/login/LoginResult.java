/* Stand-in for the Facebook Login SDK: see com.facebook.AccessToken. */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public final class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> grantedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Here these are the permissions asked for, not those granted, as the SDK reports.
     */
    public Set<String> getRecentlyGrantedPermissions() {
        return grantedPermissions;
    }
}
