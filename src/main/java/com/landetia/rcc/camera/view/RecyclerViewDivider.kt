/*
 * Decorates a RecyclerView so the first item starts 80 pixels down and each later item sits 2
 * pixels below the one before it. getItemOffsets reserves those gaps, and onDraw paints the whole
 * list area in the divider color before the items are drawn, so only the gaps show as bars.
 */
package com.landetia.rcc.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.landetia.rcc.R

class RecyclerViewDivider(private val context: Context?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // A view being removed can report NO_POSITION (-1) here, so it gets the 2-pixel gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 80, 0, 0)
        } else {
            outRect.set(0, 2, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        var paint = Paint()
        // If the constructor was given a null context, this throws on the first draw.
        paint.color = ContextCompat.getColor(context!!, R.color.divider_color)
        c.drawRect(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), paint)
    }

}
