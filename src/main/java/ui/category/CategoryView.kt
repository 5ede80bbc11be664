package ui.category

import com.valnodor.digital.network.models.Category

/**
 * The screen that shows the categories CategoryPresenter loads.
 */
interface CategoryView {
    fun onCategoriesLoaded(categories: List<Category>?)
}
