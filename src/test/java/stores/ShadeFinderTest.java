package stores;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;

import com.valnodor.digital.jalvatra.models.JalvatraBrandsGson;
import com.valnodor.digital.jalvatra.models.JalvatraProductsGson;
import com.valnodor.digital.jalvatra.models.JalvatraShadesGson;
import com.valnodor.digital.jalvatra.repository.JalvatraRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.binding.state.JalvatraMatchViewModel;
import app.common.LoadState;
import app.common.Resource;
import app.di.network.CacheDirFactory;
import app.di.network.CacheFactory;
import app.di.network.InterceptorFactory;
import app.di.network.LoggingInterceptorFactory;
import app.di.network.NetworkModule;
import app.di.network.OkHttpClientFactory;
import jalvatra.network.JalvatraApi;
import kotlin.Pair;
import stubs.server.StubServer;

/**
 * Foundation shade finder against the stand-in service: the user picks a brand, one of its
 * products and a shade they own, and gets the matching shade of the product on the page. The
 * finder screen is not in the build yet (its base activity waits on the bag part), so the view
 * models get the service the way the shade finder's component builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShadeFinderTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_domain", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownedShadeOfAnotherBrandMatchesAShadeOfThisProduct() throws Exception {
        JalvatraRepository repository = new JalvatraRepository(jalvatraApi());
        app.inject.detail.JalvatraFinderViewModel finder = new app.inject.detail.JalvatraFinderViewModel(repository);

        finder.loadBrands();
        List<JalvatraBrandsGson> brands = await(finder.getBrands());
        assertEquals("Larkmoor", brands.get(1).getName());

        finder.loadProductsOfBrand(brands.get(1).getId());
        List<JalvatraProductsGson> products = await(finder.getProducts());
        assertEquals("Second Skin Fluid", products.get(0).getName());

        finder.loadShadesOfProduct(products.get(0).getId());
        List<JalvatraShadesGson> shades = await(finder.getShades());
        assertEquals("Sand", shades.get(1).getName());

        JalvatraMatchViewModel match = new JalvatraMatchViewModel(repository);
        ArrayList<Integer> owned = new ArrayList<>();
        owned.add(shades.get(1).getId());
        match.loadEmbedIdWithShades(context, owned, "https://www.shop.example/products/solvane-silk-finish-foundation");
        Pair<Integer, String> result = awaitValue(match.getShadeResult());
        assertEquals("Medium 220", result.getSecond());
    }

    private JalvatraApi jalvatraApi() {
        NetworkModule network = new NetworkModule(context);
        di.NetworkModule module = new di.NetworkModule();
        return module.provideJalvatraService(module.provideJalvatraRetrofit(context,
                OkHttpClientFactory.provideOkHttpClient(network, InterceptorFactory.provideInterceptor(network),
                        LoggingInterceptorFactory.provideLoggingInterceptor(network),
                        CacheFactory.provideCache(network, CacheDirFactory.provideFile(network, context)))));
    }

    private static <T> T await(LiveData<Resource<T>> live) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Resource<T> r = live.getValue();
            if (r != null && r.getStatus() != LoadState.LOADING) {
                assertEquals(r.getMessage(), LoadState.SUCCESS, r.getStatus());
                return r.getData();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no answer from the shade finder");
    }

    private static <T> T awaitValue(LiveData<T> live) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (live.getValue() != null) return live.getValue();
            Thread.sleep(25);
        }
        throw new AssertionError("no match from the shade finder");
    }
}
