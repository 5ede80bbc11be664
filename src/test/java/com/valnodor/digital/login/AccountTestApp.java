package com.valnodor.digital.login;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.login.di.LoginComponent;
import com.valnodor.digital.login.di.LoginComponentImpl;
import com.valnodor.digital.login.di.LoginComponentProvider;

/**
 * The application with the login component joined, as MyApp will have it once the lead joins
 * LoginComponentImpl there.
 */
public class AccountTestApp extends MyApp implements LoginComponentProvider {
    private LoginComponent loginComponent;

    @Override
    public LoginComponent loginComponent() {
        if (loginComponent == null) {
            loginComponent = new LoginComponentImpl(this);
        }
        return loginComponent;
    }
}
