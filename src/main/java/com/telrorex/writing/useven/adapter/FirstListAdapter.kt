/*
 * Renders an array of strings as tappable text rows, drawing the row at selected in white on green
 * and the others in dark grey on white. A tap only reports its position to the listener; the
 * highlight moves only when the caller then calls setSelectedPosition.
 */
package com.telrorex.writing.useven.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.writing.useven.R

/** A row of text items; one selected (item 0 at first) and highlighted. */
open class FirstListAdapter(protected var texts: Array<String>) : RecyclerView.Adapter<FirstListAdapter.Holder>() {
    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var listener: OnItemClickListener? = null
    private var selected = 0

    fun setOnItemClickListener(l: OnItemClickListener) {
        listener = l
    }

    fun getSelectedPosition() = selected

    fun setSelectedPosition(position: Int) {
        selected = position
        // Every row is rebound because both the old and the new selected rows change colour.
        notifyDataSetChanged()
    }

    fun getSelectedText() = texts[selected]

    override fun getItemCount() = texts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView).apply {
            // The listener is attached once per holder and reads the holder's current position at
            // tap time, so a recycled row reports its new position.
            text.setOnClickListener { listener?.onItemClick(bindingAdapterPosition) }
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val on = position == selected
        holder.text.text = texts[position]
        holder.text.setTextColor(if (on) Color.WHITE else Color.DKGRAY)
        holder.text.setBackgroundColor(if (on) 0xFF4CAF50.toInt() else Color.WHITE)
    }
}
