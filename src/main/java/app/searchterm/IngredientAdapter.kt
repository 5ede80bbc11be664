/*
 * Shows the ingredients of one tab as selectable text items: setIngredients stores the tab color
 * and replaces the list, and onBindViewHolder draws each row filled or outlined in that color
 * depending on its isSelected flag. A row click goes through selectItem, which reports the choice
 * to the registered listener, moves the single selected flag to the clicked item and rebinds every
 * row. Each bind also logs an impression through AnalyticsTracker.
 */
package app.searchterm

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.databinding.ItemSearchTermBinding
import com.valnodor.digital.network.models.searchtermnavigation.Ingredient
import java.util.Locale

class IngredientAdapter(
    private val context: Context,
    private val aeroId: String?,
    private val variationName: String?
) : RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder>() {

    class IngredientViewHolder(val binding: ItemSearchTermBinding) : RecyclerView.ViewHolder(binding.root)

    private val ingredients: ArrayList<Ingredient> = ArrayList()
    /**
     * Null or empty leaves row styling untouched; any other value goes through Color.parseColor on
     * every bind, which throws IllegalArgumentException for text it cannot parse.
     */
    private var selectedColor: String? = null

    private var onItemClickListener: ((position: Int, ingredient: Ingredient) -> Unit)? = null

    override fun getItemCount(): Int {
        return ingredients.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientViewHolder {
        return IngredientViewHolder(ItemSearchTermBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) {
        holder.binding.textViewSearchTerm.text = ingredients[position].name
        // With no color, neither background nor text color is set here.
        if(!selectedColor.isNullOrEmpty()){
            if(ingredients[position].isSelected){
                // Selected row: a rectangle filled with the color, a 3px stroke of the same color
                // and white text; with "#FF0000" it shows as a red box with white text.
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.setStroke(3, Color.parseColor(selectedColor))
                shape.setColor(Color.parseColor(selectedColor))
                holder.binding.textViewSearchTerm.background = shape
                holder.binding.textViewSearchTerm.setTextColor(Color.WHITE)
            }else{
                // Unselected row: white fill, a 3px stroke in the color and text in the color.
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.setStroke(3, Color.parseColor(selectedColor))
                shape.setColor(Color.WHITE)
                holder.binding.textViewSearchTerm.background = shape
                holder.binding.textViewSearchTerm.setTextColor(Color.parseColor(selectedColor))
            }
        }
        // The closure holds the position from bind time; selectItem's notifyDataSetChanged rebinds
        // rows, which refreshes these positions.
        holder.itemView.setOnClickListener {
            onItemClicked(position, it)
        }
        // This runs on every bind, so scrolling and each rebind after a selection log the
        // impression again.
        AnalyticsTracker.trackDySearchTermImpression(context, aeroId, variationName, "subcategory_name", ingredients[position].name?.lowercase(Locale.US))
    }

    private fun onItemClicked(position: Int, view: View) {
        selectItem(position)
    }

    /**
     * Items with a null or empty name are dropped: [A, "", B] becomes [A, B]. All later positions
     * index this filtered list.
     */
    fun setIngredients(color: String?, newIngredients: List<Ingredient>) {
        selectedColor = color
        ingredients.clear()
        ingredients.addAll(newIngredients.filter { !it.name.isNullOrEmpty() })
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((position: Int, ingredient: Ingredient) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * The position must be within 0 until itemCount, or indexing throws. The listener sees the
     * item before the flags change. isSelected is set on the Ingredient objects themselves, so the
     * caller's list sees the new flags too.
     */
    fun selectItem(position: Int){
        onItemClickListener?.invoke(position, ingredients[position])
        ingredients.forEach {
            it.isSelected = false
        }
        ingredients[position].isSelected = true
        notifyDataSetChanged()
    }
}
