package com.l4digital.fastscroll

// Stand-in for the l4digital fastscroll library's RecyclerView (not served): draws a thumb on the
// right edge at the scroll position; dragging it scrolls the list to the matching item and shows
// the adapter's section text (FastScroller.SectionIndexer) beside the thumb.

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Unlike the library, which attaches a separate FastScroller view with handle and bubble drawables
 * to the parent, this stub paints a gray bar and bare section text on its own canvas, shown
 * whenever the list can scroll.
 */
open class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val thumbWidth = 8 * density
    private val thumbHeight = 48 * density
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 32 * density
        textAlign = Paint.Align.RIGHT
    }
    private var isDragging = false
    private var sectionText: CharSequence? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val range = computeVerticalScrollRange() - computeVerticalScrollExtent()
        if (range <= 0) return
        val top = (height - thumbHeight) * computeVerticalScrollOffset() / range
        canvas.drawRect(width - thumbWidth, top, width.toFloat(), top + thumbHeight, thumbPaint)
        if (isDragging) {
            sectionText?.let { canvas.drawText(it, 0, it.length, width - 3 * thumbWidth, top + thumbHeight, textPaint) }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        (e.action == MotionEvent.ACTION_DOWN && e.x >= width - 3 * thumbWidth) || super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN && e.x < width - 3 * thumbWidth) return super.onTouchEvent(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                isDragging = true
                scrollToFraction(e.y / height)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isDragging) return super.onTouchEvent(e)
                isDragging = false
                invalidate()
            }
        }
        return true
    }

    private fun scrollToFraction(fraction: Float) {
        val count = adapter?.itemCount ?: return
        if (count == 0) return
        val position = (fraction.coerceIn(0f, 1f) * (count - 1)).toInt()
        scrollToPosition(position)
        sectionText = (adapter as? FastScroller.SectionIndexer)?.getSectionText(position)
        invalidate()
    }
}
