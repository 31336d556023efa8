/*
 * Binds each character string to an item row and shows its text. The row gets a checked or default
 * background drawable, depending on whether the item sits at the adapter's checked position.
 */
package com.telrorex.writing.useven.activity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.adapter.CheckableAdapter

class CharacterAdapter(characters: List<String>, layoutResId: Int, data: List<String>) :
    CheckableAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {

        holder.setText(R.id.item_tv_name, item)

        // Both branches set a background because recycled holders would otherwise keep the
        // previous row's drawable.
        if (baseCheckPosition == positionOf(item)) {
            holder.setBackgroundResource(
                R.id.item_tv_name,
                R.drawable.item_write_chinese_checked
            )
        } else {
            holder.setBackgroundResource(
                R.id.item_tv_name,
                R.drawable.item_write_chinese_default
            )
        }
    }
}
