/*
 * Asks the category loader for categories and passes only the category list to the view; the name
 * and id maps it also delivers are dropped. On a failure the error is only logged and the view
 * gets no callback.
 */
package ui.category

import android.app.Activity
import android.util.SparseArray
import app.bag.CategoryListener
import app.bag.CategoryLoader
import logging.Logger
import com.valnodor.digital.network.models.Category

class CategoryPresenter(private val categoryRepository: CategoryLoader, private val viewContract: CategoryView) {
    fun loadCategories(activity: Activity, forceLoad: Boolean, loadMenuFromNetwork: Boolean) {
        categoryRepository.loadCategories(activity, forceLoad, loadMenuFromNetwork, object : CategoryListener {
            override fun onCategoriesLoaded(categoryList: List<Category>,
                                            categoryMap: HashMap<String, Category>, catIdMap: SparseArray<Category>?) {
                viewContract.onCategoriesLoaded(categoryList)
            }

            // The error code and message are discarded; only a fixed message is logged.
            override fun onCategoriesError(errorCode: String?, message: String?) {
                Logger.error("onErrorCategories")
            }
        })
    }

}
