/*
 * Checks three outcomes of the scanner screen under Robolectric: a QR link, a product code looked
 * up on the backend, and an unknown code. Each case builds a fresh scanner screen and feeds it a
 * decoded Result through its ZXing result handler, then reads the intent the screen started or the
 * toast it showed. The backend rule starts the server around each test, and CAMERA is granted
 * before each test so the scanner screen can be created.
 */
package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valnodor.digital.R;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.activities.qr.QrScanActivity;
import com.valnodor.digital.views.home.HomeActivity;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Screens;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scanning: home's toolbar offers the scanner where Remote Config (fetched from the backend) turns
 * it on. The camera is a device, so the test hands the decoded code to the scanner's result
 * handler (the screen) as the scanner view does. A shop QR code opens its link; any other code is
 * looked up by UPC and opens that product; a code the lookup does not know shows the scanner's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {
    /**
     * A JUnit rule that starts the backend for each test, with the same country and language
     * arguments the other catalogue tests use.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Before
    public void setUp() throws Exception {
        // Grants CAMERA to the application in Robolectric, so the scanner screen finds the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Builds a new scanner screen on each call and hands it the code directly; the Result carries
     * no raw bytes and no result points, only the text and the format that picks the QR path or
     * the lookup path.
     */
    private static Activity scanned(String code, BarcodeFormat format) {
        Activity scanner = Robolectric.buildActivity(QrScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrScanActivity.class)).setup().get();
        ((ZXingScannerView.ResultHandler) scanner).handleResult(new Result(code, null, null, format));
        return scanner;
    }

    @Test
    public void shopQrCodeOpensItsLink() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The menu item's visibility comes from the fetched config, so the test waits for it
        // before asserting.
        Screens.waitFor(() -> scanItem(home).isVisible());
        assertTrue("home offers the scanner", scanItem(home).isVisible());
        // Clicking the toolbar item only records the scanner's intent, which is checked here; the
        // scanner itself is built later by scanned.
        shadowOf(home).clickMenuItem(R.id.action_qr);
        assertEquals(QrScanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Activity scanner = scanned("valnodor://brands/solvane", BarcodeFormat.QR_CODE);

        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ProductCatalogueActivity.class.getName(), opened.getComponent().getClassName());
        // The link's brand arrives as the filter[brand] entry of the ARG_FILTERS map extra, the
        // same extra the catalogue reads.
        assertEquals("solvane", ((java.util.Map<?, ?>) opened.getSerializableExtra("ARG_FILTERS")).get("filter[brand]"));
        // The scanner closes itself once it has opened the link.
        assertTrue(scanner.isFinishing());
    }

    private static MenuItem scanItem(Activity home) {
        return Screens.find(home.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.action_qr);
    }

    @Test
    public void otherCodeIsLookedUpAndOpensTheProduct() throws Exception {
        Activity scanner = scanned("SV-FDN-220", BarcodeFormat.CODE_128);
        // The lookup is a backend call, so the test waits until the scanner has started another
        // screen.
        Screens.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);

        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, opened).setup().get();
        // The product page loads asynchronously; the variant text it shows must read Medium 220
        // for the scanned code.
        Screens.waitFor(() -> page.findViewById(com.valnodor.digital.R.id.text_view_type) != null
                && "Medium 220".contentEquals(((android.widget.TextView) page.findViewById(com.valnodor.digital.R.id.text_view_type)).getText()));
        assertEquals("Medium 220", ((android.widget.TextView) page.findViewById(com.valnodor.digital.R.id.text_view_type)).getText().toString());
    }

    @Test
    public void unknownCodeShowsTheScannersError() throws Exception {
        Activity scanner = scanned("NO-SUCH-CODE", BarcodeFormat.CODE_128);
        // The failure of the lookup arrives only after the backend replies, so the test waits for
        // the toast.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(scanner.getString(com.valnodor.digital.R.string.barcode_scan_error), ShadowToast.getTextOfLatestToast());
        // An unknown code starts no screen at all.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}
