/*
 * Tracks one checked data index on top of BaseQuickAdapter and redraws only the rows whose state
 * changes.
 */
package com.telrorex.writing.useven.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** An adapter with one checked position (-1: none). */
abstract class CheckableAdapter<T, VH : BaseViewHolder>(layoutResId: Int, data: List<T>) :
    BaseQuickAdapter<T, VH>(layoutResId, data.toMutableList()) {
    var baseCheckPosition = -1
        private set

    /**
     * Out-of-range input returns false and keeps the old check; the header count is added because
     * adapter positions come after any header rows.
     */
    fun checkPosition(position: Int): Boolean {
        if (position !in data.indices) return false
        val old = baseCheckPosition
        baseCheckPosition = position
        if (old in data.indices) notifyItemChanged(old + headerLayoutCount)
        notifyItemChanged(position + headerLayoutCount)
        return true
    }

    fun positionOf(item: T) = data.indexOf(item)
}
