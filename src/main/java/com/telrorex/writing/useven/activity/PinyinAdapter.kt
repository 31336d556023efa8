/*
 * Binds each String item into the item_tv_name view of the given row layout; TestChineseActivity
 * uses it to list pinyin candidates.
 */
package com.telrorex.writing.useven.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrorex.writing.useven.R

class PinyinAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.item_tv_name, item)
    }
}
