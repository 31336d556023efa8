/*
 * Holds the parsed stroke paths, the median points and shown, the number of strokes drawn in ink.
 * Callers set the strokes and medians and then call redraw, which sets shown and, when animating,
 * starts step. onDraw paints the grid, inks the strokes below shown and leaves the rest grey, and
 * numbers each inked stroke at its start.
 */
package com.telrorex.writing.useven.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.PathParser

/** Draws a character's strokes (1024 box, y up) in a 田字格; redraw(true) adds them one by one in stroke order. */
class ChineseCharacterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var paths = emptyList<Path>()
    private var medians = emptyList<List<List<Int>>>()
    private var shown = 0
    private val grid = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFF0B0B0.toInt(); style = Paint.Style.STROKE; strokeWidth = 2f }
    private val shadow = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE6E6E6.toInt() }
    private val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val num = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED; textAlign = Paint.Align.CENTER }
    private val step = object : Runnable {
        override fun run() {
            // Adds one stroke every 400 ms and reposts itself until all strokes are shown.
            if (shown < paths.size) { shown++; invalidate(); postDelayed(this, 400) }
        }
    }

    fun setStrokeInfo(strokes: List<String>): ChineseCharacterView {
        paths = strokes.map { PathParser.createPathFromPathData(it) }
        return this
    }

    fun setMedianPaths(medians: List<List<List<Int>>>): ChineseCharacterView {
        this.medians = medians
        return this
    }

    fun redraw(animate: Boolean) {
        // Any pending chain is removed first, so a second call restarts the animation instead of
        // running two chains.
        removeCallbacks(step)
        // shown is derived from paths, so setStrokeInfo must be called before redraw.
        shown = if (animate) 0 else paths.size
        invalidate()
        if (animate) postDelayed(step, 400)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(1f, 1f, w - 1, h - 1, grid)
        canvas.drawLine(w / 2, 0f, w / 2, h, grid)
        canvas.drawLine(0f, h / 2, w, h / 2, grid)
        // The 1024 box is scaled to the shorter side and centred: a 600x800 view gives s ≈ 0.586,
        // x0 = 0 and y0 = 100.
        val s = minOf(w, h) / 1024
        val x0 = (w - 1024 * s) / 2
        val y0 = (h - 1024 * s) / 2
        canvas.save()
        canvas.translate(x0, y0)
        canvas.scale(s, -s)
        // Together with the flipped scale, this maps data y to y0 + (900 - y) * s, so y = 900
        // lands on the top edge of the box.
        canvas.translate(0f, -900f)
        paths.forEachIndexed { i, p -> canvas.drawPath(p, if (i < shown) ink else shadow) }
        canvas.restore()
        num.textSize = 48 * s
        for (i in 0 until minOf(shown, medians.size)) {
            // The number sits at the first median point of the stroke, mapped the same way as the
            // paths.
            val m = medians[i][0]
            canvas.drawText("${i + 1}", x0 + m[0] * s, y0 + (900 - m[1]) * s, num)
        }
    }
}
