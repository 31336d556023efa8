/*
 * Lists the nursery-rhyme titles read from an asset and opens the player with the tapped rhyme's
 * title and url. The JSON array is parsed once in init into rhymes; the adapter shows that list
 * and the click handler indexes it, so both work from the same list.
 */
package com.telrorex.writing.useven.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.activity.SimplePlayerActivity
import com.telrorex.writing.useven.common.BaseFragment
import com.telrorex.writing.useven.entity.NurseryRhymeModel
import com.telrorex.writing.useven.util.AssetUtils

class VideoFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_video

    override fun init(view: View) {
        // A missing asset makes the read throw, so init fails rather than showing an empty list.
        val json = AssetUtils.readAsset(requireContext(), "json/nursery_rhymes.json")
        val rhymes = Gson().fromJson(json, Array<NurseryRhymeModel>::class.java).toMutableList()
        val adapter = object : BaseQuickAdapter<NurseryRhymeModel, BaseViewHolder>(R.layout.item_video, rhymes) {
            override fun convert(holder: BaseViewHolder, item: NurseryRhymeModel) {
                holder.setText(R.id.tv_title, item.title)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            SimplePlayerActivity.start(requireContext(), rhymes[position].title, rhymes[position].url)
        }
        val list = view.findViewById<RecyclerView>(R.id.rv_video)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }
}
