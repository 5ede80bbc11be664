/*
 * Builds a full-screen perfume-family picker: a three-column grid of tags fed from data, plus an
 * underlined skip button. Grid taps and the skip button both report through the listener passed
 * in. Each also moves the adapter's highlighted position, which is -1 when nothing is highlighted.
 */
package app.maison2

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.TagListAdapter
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.MyButton
import com.valnodor.digital.network.models.galsavo.TagList

class MaisonFamilyView(context: Context, selectedId: Int?, listener: FamilySelectListener,
                       data: List<TagList>) : RelativeLayout(context) {

  fun interface FamilySelectListener {
    fun onFamilySelected(id: Int, name: String)
  }

  private var title: TextView? = null
  private var recyclerView: RecyclerView? = null
  private var skipButton: MyButton? = null

  init {
    layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    val section = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    section.inflate(R.layout.view_maison_perfume_family, this, true)

    title = findViewById(R.id.label_title)
    recyclerView = findViewById(R.id.recycler_view_perfume_family)
    skipButton = findViewById(R.id.button_skip)

    // The array must hold at least two entries: index 0 is the heading and index 1 the skip button
    // label.
    val titles = context.resources.getStringArray(R.array.maison_family)
    title?.text = titles[0]
    skipButton?.text = titles[1]
    skipButton?.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)

    val columns = 3
    val layoutManager = GridLayoutManager(context, columns)
    recyclerView?.layoutManager = layoutManager

    val adapter = TagListAdapter()
    adapter.setOnTagClickListener(object: TagListAdapter.TagClickListener {
      // position indexes data, the same list submitted to the adapter. A tag missing its id or
      // name is ignored, so it is neither reported nor highlighted; otherwise the listener is told
      // before the highlight moves.
      override fun onTagClick(position: Int) {
        val tag = data[position]
        val id = tag?.id
        val name = tag?.name
        if (id != null && name != null) {
          listener.onFamilySelected(id, name)
          adapter.setSelectedPosition(position)
        }
      }
    })

    recyclerView?.setHasFixedSize(true)
    recyclerView?.adapter = adapter
    adapter.submitList(data)

    skipButton?.setOnClickListener {
      val txt = context.resources.getString(R.string.skip)
      // -1 stands for no family and is paired with the localized skip string; the same -1 clears
      // the grid highlight.
      listener.onFamilySelected(-1, txt)
      adapter.setSelectedPosition(-1)
    }

    // selectedId is a tag id, so the list position of the matching tag is highlighted here.
    selectedId?.run {
      // indexOfFirst gives -1 when no tag has this id, which leaves nothing highlighted, as after
      // a skip.
      adapter.setSelectedPosition(data.indexOfFirst { it?.id == this })
    }
  }
}
