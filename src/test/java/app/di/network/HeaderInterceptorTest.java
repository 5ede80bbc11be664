/*
 * Checks the headers that the Retrofit from NetworkGraph puts on outgoing calls, as recorded by a
 * MockWebServer. setUp stores a country, a language and an auth token in SessionPrefs before
 * building Retrofit. One test expects platform, locale, token and cart-token headers on a cart
 * validation call. The other expects the shared headers but no Authorization header on the
 * password reset token call.
 */
package app.di.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.CartApi;
import api.UserApi2;
import app.common.SessionPrefs;
import app.di.retrofit.AccountServiceFactory;
import app.di.retrofit.SearchServiceFactory;
import app.di.retrofit.ServiceModuleA;
import app.di.retrofit.ServiceModuleC;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    private final MockWebServer server = new MockWebServer();

    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        SessionPrefs.init(context);
        // The stored language "en" and country "SG" are expected to combine into Accept-Language
        // "en-SG".
        SessionPrefs.setCountryCode("SG");
        SessionPrefs.setLanguageCode("en");
        SessionPrefs.setAuthToken("token-123");
        retrofit = NetworkGraph.retrofit(context, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sendsPlatformLocaleAndTokenOnAnAuthorisedCall() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        CartApi cartApi = AccountServiceFactory.provideCartService(new ServiceModuleA(), retrofit);

        // The empty body matters only so the call completes, since the assertions look at the
        // recorded request alone.
        cartApi.validateCart("cart-1").execute();

        // takeRequest returns the first request the server received, which is the only one each
        // test makes.
        RecordedRequest request = server.takeRequest();
        assertEquals("/v2.5/cart/validate", request.getPath());
        assertEquals("mobileapp_android", request.getHeader("X-App-Platform"));
        assertEquals("mobile_app", request.getHeader("X-Platform"));
        assertEquals("en-SG", request.getHeader("Accept-Language"));
        assertEquals("token-123", request.getHeader("Authorization"));
        // The cart token passed as the call's argument arrives as a header, not in the path.
        assertEquals("cart-1", request.getHeader("X-Cart-Token"));
    }

    @Test
    public void leavesTheTokenOffACallMarkedNoAuthentication() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        UserApi2 userApi = SearchServiceFactory.provideUserApi2(new ServiceModuleC(), retrofit);

        userApi.getPasswordResetToken("reset-1").execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("/v2.5/passwords/reset_tokens/reset-1", request.getPath());
        assertEquals("mobile_app", request.getHeader("X-Platform"));
        // The token stored in setUp is present in the session, yet this call must go out without
        // it.
        assertNull(request.getHeader("Authorization"));
    }
}
