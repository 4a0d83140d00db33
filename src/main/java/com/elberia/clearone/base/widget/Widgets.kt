/*
 * Two view helpers: a list divider that draws a solid line of the given color and height, inset at
 * the sides, and a ring that draws progress degrees clockwise from the top.
 */
package com.elberia.clearone.base.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration

class SpacesItemDecoration(private val context: Context) : DividerItemDecoration(context, VERTICAL) {
    fun setParam(colorId: Int, height: Int, left: Float, right: Float) = apply {
        val line = GradientDrawable()
        line.setColor(context.getColor(colorId))
        // Width 0 works because the divider is stretched across the row and only the height
        // counts.
        line.setSize(0, height)
        setDrawable(InsetDrawable(line, left.toInt(), 0, right.toInt(), 0))
    }
}

class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 24f
    }

    /**
     * progressNum is a percentage turned into degrees, so 25 gives 90. ObjectAnimator animates
     * from the current value through the setter of the progress property.
     */
    fun setProgressNum(progressNum: Int, time: Int) =
        ObjectAnimator.ofFloat(this, "progress", progressNum * 3.6f).setDuration(time.toLong()).start()

    /**
     * The 12 px inset is half the 24 px stroke, so the ring stays inside the view's bounds.
     */
    override fun onDraw(canvas: Canvas) = canvas.drawArc(12f, 12f, width - 12f, height - 12f, -90f, progress, false, paint)
}
