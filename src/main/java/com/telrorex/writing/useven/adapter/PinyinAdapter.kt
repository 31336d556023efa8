/*
 * Lists pinyin items with an icon and their clip names and highlights one row in orange; selected
 * starts at -1, so no row is highlighted until setSelectedItem is called.
 */
package com.telrorex.writing.useven.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.entity.PinyinModel

class PinyinAdapter(items: List<PinyinModel>) :
    BaseQuickAdapter<PinyinModel, BaseViewHolder>(R.layout.item_pinyin, items.toMutableList()) {
    private var selected = -1

    /** Highlights the item at position; -1 clears the highlight. */
    fun setSelectedItem(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PinyinModel) {
        // The highlight is decided at each bind by comparing this item's index in the data with
        // selected.
        val on = getItemPosition(item) == selected
        // The names are comma-separated and shown with spaces, so "r,en2,ren2" appears as "r en2
        // ren2".
        holder.setImageResource(R.id.iv_icon, item.icon)
            .setText(R.id.tv_pinyin, item.pinyins.replace(',', ' '))
            .setTextColor(R.id.tv_pinyin, if (on) Color.WHITE else Color.DKGRAY)
        holder.itemView.setBackgroundColor(if (on) 0xFFFF9800.toInt() else Color.TRANSPARENT)
    }
}
