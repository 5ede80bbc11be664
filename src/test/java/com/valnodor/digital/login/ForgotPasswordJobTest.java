package com.valnodor.digital.login;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import login.LoginViewModel;

/**
 * Forgot password (job 3): the reset link is requested for the account's email, and the
 * backend's answer is what the screen shows. Through the forgot-password view model, injected by
 * the login component (ForgotPasswordFragment waits on classes of other parts; the reset from the
 * link's token, the expired-link screen and the password change go through app.bag.LoginService
 * and OrderRepository, which wait on the root component).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class)
public class ForgotPasswordJobTest {
    private LoginTestGraph graph;

    @Before
    public void setUp() throws Exception {
        graph = new LoginTestGraph();
    }

    @After
    public void tearDown() {
        graph.stop();
    }

    @Test
    public void aResetLinkIsRequested() {
        LoginViewModel viewModel = new LoginViewModel().init(graph.activity);
        viewModel.sendResetEmail("demo@example.com");
        LoginTestGraph.await(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));
        assertEquals("If an account exists for this email, we have sent a link to reset the password.",
                viewModel.getMessage().getValue());
    }
}
