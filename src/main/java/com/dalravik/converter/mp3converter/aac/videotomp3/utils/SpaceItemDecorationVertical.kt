package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * List spacing: space on the sides, spaceVertical below each row and above the first.
 */
class SpaceItemDecorationVertical(private val space: Int, private val spaceVertical: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
        outRect.bottom = spaceVertical
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = spaceVertical
    }
}
