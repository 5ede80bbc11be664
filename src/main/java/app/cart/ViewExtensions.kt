/*
 * Attach an adapter to a fixed-size RecyclerView, and toggle a view between visible and gone.
 */
package app.cart

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setupRecyclerView(adapter: RecyclerView.Adapter<*>?) {
    setHasFixedSize(true)
    setAdapter(adapter)
}

fun setVisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}
