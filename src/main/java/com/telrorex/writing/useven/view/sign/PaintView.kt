/*
 * A touch drawing view that records each finger stroke as a path with its own paint and redraws
 * all finished strokes in order on every frame. A stroke grows in current from finger down to
 * finger up, then moves onto strokes. undo and redo move the last stroke between the strokes and
 * undone stacks and tell the StepCallback, so a caller can refresh its buttons from canUndo and
 * canRedo.
 */
package com.telrorex.writing.useven.view.sign

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Finger drawing pad with undo/redo; penType 0 draws, 1 erases. */
class PaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface StepCallback {
        fun onOperateStatusChanged()
    }

    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = ArrayList<Stroke>()
    private val undone = ArrayList<Stroke>()
    private var current: Stroke? = null
    private var callback: StepCallback? = null
    /**
     * Read only by newPaint when a stroke starts, so a change takes effect on the next stroke, not
     * on the one being drawn.
     */
    var penType = 0

    fun setStepCallback(callback: StepCallback) {
        this.callback = callback
    }

    fun canUndo() = strokes.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undo() {
        if (canUndo()) undone.add(strokes.removeAt(strokes.size - 1))
        changed()
    }

    fun redo() {
        if (canRedo()) strokes.add(undone.removeAt(undone.size - 1))
        changed()
    }

    private fun changed() {
        invalidate()
        callback?.onOperateStatusChanged()
    }

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        if (penType == 1) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) else color = Color.BLACK
        // Width scales with screen density: at density 2 a pen stroke is 16 px and an eraser
        // stroke 48 px.
        strokeWidth = resources.displayMetrics.density * if (penType == 1) 24 else 8
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> current = Stroke(Path().apply { moveTo(event.x, event.y) }, newPaint())
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> current?.let {
                it.path.lineTo(event.x, event.y)
                strokes.add(it)
                // A new stroke drops every undone one, so redo cannot put an old stroke back on
                // top of newer work.
                undone.clear()
                current = null
                changed()
            }
            // A cancelled gesture is dropped without reaching strokes or the callback.
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // A layer of its own, so the eraser clears ink only and the view below shows through.
        val layer = canvas.saveLayer(null, null)
        for (s in strokes) canvas.drawPath(s.path, s.paint)
        current?.let { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(layer)
    }
}
