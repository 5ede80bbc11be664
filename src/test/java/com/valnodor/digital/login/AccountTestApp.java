package com.valnodor.digital.login;

import com.valnodor.digital.MyApp;

/**
 * The application of the login tests: MyApp, which hands out the login component.
 */
public class AccountTestApp extends MyApp {
}
