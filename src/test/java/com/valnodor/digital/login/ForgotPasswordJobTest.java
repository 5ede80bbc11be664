package com.valnodor.digital.login;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import login.LoginViewModel;
import android.app.Activity;
import org.robolectric.Robolectric;
import app.common.SessionPrefs;
import host.Screens;
import stubs.server.StubServer;

/**
 * Forgot password (job 3): the reset link is requested for the account's email, and the
 * backend's answer is what the screen shows. Through the forgot-password view model, injected by
 * the login component (ForgotPasswordFragment waits on classes of other parts; the reset from the
 * link's token, the expired-link screen and the password change go through app.bag.LoginService
 * and OrderRepository, which wait on the root component).
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {
    private StubServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = Screens.startBackend("SG", "en");
        SessionPrefs.removeCartToken();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aResetLinkIsRequested() throws Exception {
        LoginViewModel viewModel = new LoginViewModel().init(activity);
        viewModel.sendResetEmail("demo@example.com");
        Screens.waitFor(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));
        assertEquals("If an account exists for this email, we have sent a link to reset the password.",
                viewModel.getMessage().getValue());
    }
}
