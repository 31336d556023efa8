/*
 * Shows each drawable resource id in the item_img view of the row layout. The data argument is
 * what is handed to the base adapter for display.
 */
package com.telrorex.writing.useven.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrorex.writing.useven.R

class RecognizePicAdapter(list: ArrayList<Int>, layoutResId: Int, data: MutableList<Int>?) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.item_img, item)
    }
}
