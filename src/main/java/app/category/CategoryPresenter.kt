package app.category

import android.app.Activity
import android.util.SparseArray
import app.bag.CategoryListener
import app.bag.CategoryLoader
import com.valnodor.digital.network.models.Category

/**
 * Presenter for the category screen.
 */
class CategoryPresenter(
    private val mContract: app.category.CategoryListener,
    private val mCategoryRepository: CategoryLoader
) {
    /**
     * Only the loaded-categories callback reaches the contract. Load errors from the loader are
     * dropped, and force and shouldUseCache pass through unchanged.
     */
    fun loadCategories(activity: Activity, force: Boolean, shouldUseCache: Boolean) {
        mCategoryRepository.loadCategories(
            activity,
            force,
            shouldUseCache,
            object : CategoryListener {
                override fun onCategoriesLoaded(categoryList: List<Category>, categoryMap: HashMap<String, Category>, idCategoryMap: SparseArray<Category>?) {
                    mContract.onCategoriesLoaded(categoryList, categoryMap, idCategoryMap)
                }

                override fun onCategoriesError(errorCode: String?, message: String?) {
                    // Not used by this presenter
                }
            }
        )
    }
}
