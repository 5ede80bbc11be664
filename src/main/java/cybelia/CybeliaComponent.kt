package cybelia

import app.content2.CategoryFragment
import app.inject.model.CybeliaWidgetFragment
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity
import cybelia.looks.CybeliaLooksFragment
import media.ShopTheLookFragment

/** The UGC gallery's screens: each gets its view model on the gallery's clients. */
interface CybeliaComponent {
    fun inject(activity: GalleryActivity)
    fun inject(fragment: CategoryFragment)
    fun inject(fragment: ShopTheLookFragment)
    fun inject(fragment: CybeliaLooksFragment)
    fun inject(fragment: CybeliaWidgetFragment)

    interface Builder {
        fun build(): CybeliaComponent
    }
}
