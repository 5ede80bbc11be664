package com.valnodor.digital.login.social.list

import com.valnodor.digital.R
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.social.SocialLoginViewModel
import app.social.login.SocialButtonsAdapter

class SocialRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {
    init {
        // The attribute array is read with no default style and recycled straight after, as
        // TypedArray requires.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FacebookButton,
            0, 0
        )
        overScrollMode = OVER_SCROLL_NEVER
        a.recycle()
    }

    fun setupAdapter(
        activity: Activity,
        socialViewModel: SocialLoginViewModel,
        spacingPx: Int,
        screenName: String
    ) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setHasFixedSize(false)
        val adapter = SocialButtonsAdapter(
            activity,
            socialViewModel,
            spacingPx,
            screenName
        )
        setAdapter(adapter)
    }

    fun updateAdapterItem(position: Int, shouldUpdate: Boolean) {
        // Valid only after setupAdapter has run; a null or different adapter fails this cast.
        val adapter = adapter as SocialButtonsAdapter
        adapter.setItemChecked(position, shouldUpdate)
        // Rebinds every row, not only the changed position.
        adapter.notifyDataSetChanged()
    }

    fun getItemCount(): Int {
        // Zero before any adapter is set.
        return adapter?.itemCount ?: 0
    }

    class GridSpacingItemDecoration(private val spacing: Int):
        ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.i0(view)
            if (position == RecyclerView.NO_POSITION) return
            // With no layout manager the offsets stay unset; a manager that is not a
            // GridLayoutManager fails this cast.
            val layoutManager = parent.layoutManager as GridLayoutManager?
            if (layoutManager != null) {
                val spanCount: Int = layoutManager.w3()

                // With spanCount 3, position 4 is column 1 and gets spacing on both sides. With
                // spanCount 1 every item is column 0 and gets right spacing only.
                when (val spanIndex = position % spanCount) {
                    0 -> outRect.right = spacing
                    spanCount - 1 -> outRect.left = spacing
                    else -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                }
            }
        }

    }


}
