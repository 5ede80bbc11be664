package app.bag2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The footer row type of the empty bag's product list, which shows no footer.
 */
class ProductItem(view: View) : RecyclerView.ViewHolder(view)
