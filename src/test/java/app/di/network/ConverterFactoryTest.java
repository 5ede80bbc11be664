/*
 * Sends JSON:API-shaped bodies from a MockWebServer through the app's Retrofit, which NetworkGraph
 * builds with the server's URL as its base URL. One test reads a product list together with its
 * included brand, its meta and its next link. The other reads a single cart body both as a Bag
 * through CartApi and as a Cart through CartService. setUp starts the server and initialises
 * SessionPrefs before building Retrofit, and tearDown shuts the server after each test.
 */
package app.di.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.webservices.CartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import api.CartApi;
import api.ProductApi;
import app.common.SessionPrefs;
import app.di.retrofit.AccountServiceFactory;
import app.di.retrofit.ProfileServiceFactory;
import app.di.retrofit.ServiceModuleA;
import app.model2.ApiResponse;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ConverterFactoryTest {

    private final MockWebServer server = new MockWebServer();

    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        SessionPrefs.init(context);
        // The base URL is the server's root, so the service paths, such as /v2.5/..., resolve
        // against the mock server.
        retrofit = NetworkGraph.retrofit(context, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void readsAProductListWithItsIncludedBrandMetaAndLinks() throws Exception {
        // The product names its brand only by the reference (brands, 7), and the name lives in the
        // matching "included" entry. product.getBrand().getName() returning that name therefore
        // shows the converter resolved the reference by type and id.
        server.enqueue(new MockResponse().setBody("{"
                + "\"data\":[{\"type\":\"products\",\"id\":\"11\",\"attributes\":{\"name\":\"Lip Tint\"},"
                + "\"relationships\":{\"brand\":{\"data\":{\"type\":\"brands\",\"id\":\"7\"}}}}],"
                + "\"included\":[{\"type\":\"brands\",\"id\":\"7\",\"attributes\":{\"name\":\"Valnodor\"}}],"
                + "\"meta\":{\"total\":41},"
                + "\"links\":{\"next\":\"" + server.url("/v2.5/products?page[number]=2") + "\"}}"));
        // The ProductApi comes from the same factory method the app uses, with this Retrofit.
        ProductApi productApi = ProfileServiceFactory.provideProductService(new ServiceModuleA(), retrofit);

        ApiResponse<ArrayList<Product>> response =
                productApi.getProducts(new HashMap<>()).execute().body();

        Product product = response.get().get(0);
        assertEquals("11", product.getId());
        assertEquals("Lip Tint", product.getName());
        assertEquals("Valnodor", product.getBrand().getName());
        // The boxed 41 is an Integer, so this passes only if the meta map holds the number as an
        // Integer rather than a Double.
        assertEquals(41, response.getMeta().get("total"));
        // The next link is an absolute URL on the mock server, so it is compared as the same
        // string rather than as a path.
        assertEquals(server.url("/v2.5/products?page[number]=2").toString(),
                response.getLinks().getNext().getHref());
    }

    @Test
    public void readsACartAsBagOrAsCartFromTheSameType() throws Exception {
        // The cart holds one line-item relationship, id 9, which is resolved against its included
        // entry carrying product-name and quantity 2.
        String cart = "{\"data\":{\"type\":\"carts\",\"id\":\"5\",\"attributes\":{\"token\":\"cart-5\"},"
                + "\"relationships\":{\"line-items\":{\"data\":[{\"type\":\"line-items\",\"id\":\"9\"}]}}},"
                + "\"included\":[{\"type\":\"line-items\",\"id\":\"9\",\"attributes\":"
                + "{\"product-name\":\"Lip Tint\",\"quantity\":2}}]}";
        server.enqueue(new MockResponse().setBody(cart));
        // Each call consumes one queued response, so the same body is enqueued twice for the two
        // reads.
        server.enqueue(new MockResponse().setBody(cart));
        CartApi cartApi = AccountServiceFactory.provideCartService(new ServiceModuleA(), retrofit);
        // CartService is created straight from Retrofit rather than through a factory. Both types
        // must still come out of the one cart resource.
        CartService cartService = retrofit.create(CartService.class);

        Bag bag = cartApi.getCart("cart-5").execute().body().get();
        Cart checkoutCart = cartService.getCart("cart-5").execute().body().get();

        assertEquals("cart-5", bag.getToken());
        assertEquals("Lip Tint", bag.getBagItems().get(0).getProductName());
        assertEquals("cart-5", checkoutCart.getToken());
        assertEquals(2, checkoutCart.getLineItems().get(0).getQuantity());
    }
}
