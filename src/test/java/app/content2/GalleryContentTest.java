package app.content2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.customer.category.CustomerCategoryViewModel;
import app.model2.Category2;
import app.model2.Media;
import app.network2.NetworkModule;
import app.util.Pair2;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubs.server.StubServer;

/**
 * The UGC gallery's content, as its screens get it (the Cybelia component builds these view models
 * the same way): the region's categories, then a category's photos, newest first and only those
 * whose rights were given, from the stand-in backend that the domain setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryContentTest {
    private StubServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_domain", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void galleryShowsRegionCategoriesAndNewestPhotosOfOne() {
        NetworkModule module = new NetworkModule(context);
        OkHttpClient client = module.provideCybeliaOkHttpClient(module.provideAuthInterceptor(),
                module.provideLoggingInterceptor(), module.provideCybeliaCache(context));
        // On a device Retrofit answers on the main thread; on the JVM it would answer on OkHttp's
        // threads, so the replies are handed to the main looper as Android's platform does.
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit gallery = module.provideCybeliaRetrofit(client).newBuilder().callbackExecutor(main::post).build();

        CustomerCategoryViewModel categories = new CustomerCategoryViewModel(module.provideCustomerCategoryService(gallery));
        categories.loadCategories(context);
        ArrayList<Category2> loaded = await(categories.getCategories());
        assertNull(categories.getErrorMessage().getValue());
        List<String> names = new ArrayList<>();
        for (Category2 c : loaded) names.add(c.getName());
        assertEquals(List.of("Eyes", "Face", "Lips"), names);

        ContentListViewModel content = new ContentListViewModel(module.provideCustomerService(gallery),
                module.provideCategoryService(gallery), module.provideAnalyticsService(
                module.provideCybeliaAnalyticsRetrofit(client).newBuilder().callbackExecutor(main::post).build()));
        content.loadCategory(context, loaded.get(2).getId());
        Pair2<ArrayList<Media>, String> page = await(content.getListResult());
        List<String> ids = new ArrayList<>();
        for (Media m : page.getFirst()) ids.add(m.getId());
        assertEquals(List.of("m-1006", "m-1005", "m-1001"), ids);
        assertNull(page.getSecond());
        assertNotNull(page.getFirst().get(0).getImages().getNormal());
    }

    private static <T> T await(LiveData<T> data) {
        long deadline = System.currentTimeMillis() + 20000;
        while (data.getValue() == null) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return data.getValue();
    }
}
