package cybelia;

import app.content2.CategoryFragment;
import app.inject.model.CybeliaWidgetFragment;
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity;
import cybelia.looks.CybeliaLooksFragment;
import media.ShopTheLookFragment;

/**
 * The customer-photo gallery's component: injects the view models of its widget, looks, category
 * and shop-the-look screens.
 */
public interface CybeliaComponent {
    void inject(CybeliaWidgetFragment fragment);

    void inject(CategoryFragment fragment);

    void inject(CybeliaLooksFragment fragment);

    void inject(ShopTheLookFragment fragment);

    void inject(GalleryActivity activity);

    interface Builder {
        CybeliaComponent build();
    }
}
