/*
 * Each cell gets half of space on its left and half on its right, so two neighbours end up space
 * apart and the outer edges get half. Every cell gets spaceVertical below, and positions 0 and 1
 * also get it above, as the top row.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Grid spacing: space between columns, spaceVertical between rows.
 */
class SpaceItemDecoration(private val space: Int, private val spaceVertical: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space / 2
        outRect.right = space / 2
        outRect.bottom = spaceVertical
        if (parent.getChildAdapterPosition(view) < 2) outRect.top = spaceVertical
    }
}
