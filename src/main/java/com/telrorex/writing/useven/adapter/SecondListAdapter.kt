/*
 * A FirstListAdapter whose strings can be swapped; the selected index carries over unchanged.
 */
package com.telrorex.writing.useven.adapter

class SecondListAdapter(texts: Array<String>) : FirstListAdapter(texts) {
    /** Replaces the row; null empties it. */
    fun setItems(items: Array<String>?) {
        texts = items ?: emptyArray()
        notifyDataSetChanged()
    }
}
