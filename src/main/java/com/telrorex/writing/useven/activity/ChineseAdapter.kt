/*
 * Binds each ChineseModel row by putting its chinese field into the item_tv_name text view of the
 * item layout passed to the constructor.
 */
package com.telrorex.writing.useven.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.entity.ChineseModel

class ChineseAdapter(layoutId: Int) : BaseQuickAdapter<ChineseModel, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: ChineseModel) {
        holder.setText(R.id.item_tv_name, item.chinese)
    }
}
