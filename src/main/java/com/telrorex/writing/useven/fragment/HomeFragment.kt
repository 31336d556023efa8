/*
 * Shows the home entries as a two-column grid and opens a learning screen for the tapped entry.
 * The adapter's data comes from HomeModel.getDatas, and open turns the tapped position into a
 * start call, so the list order and the branches of open must change together.
 */
package com.telrorex.writing.useven.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.activity.DuyinStyle1Activity
import com.telrorex.writing.useven.activity.LearnChineseActivity
import com.telrorex.writing.useven.activity.PinyinActivity
import com.telrorex.writing.useven.activity.RecognizePicActivity
import com.telrorex.writing.useven.activity.WriteChineseListActivity
import com.telrorex.writing.useven.activity.WriteTypeActivity
import com.telrorex.writing.useven.activity.ZhengtiActivity
import com.telrorex.writing.useven.common.BaseFragment
import com.telrorex.writing.useven.entity.HomeModel
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_home

    override fun init(view: View) {
        // A local adapter is enough because nothing changes the grid's data after init.
        val adapter = object : BaseQuickAdapter<HomeModel, BaseViewHolder>(R.layout.item_home, HomeModel.getDatas().toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: HomeModel) {
                holder.setText(R.id.tv_title, item.title).setText(R.id.tv_title2, item.title2)
            }
        }
        adapter.setOnItemClickListener { _, _, position -> open(position) }
        val list = view.findViewById<RecyclerView>(R.id.rv_home)!!
        list.layoutManager = GridLayoutManager(context, 2)
        list.adapter = adapter
    }

    // Positions follow HomeModel.getDatas().
    private fun open(position: Int) {
        val ctx = requireContext()
        // Positions without a branch fall through and open nothing.
        when (position) {
            0 -> ctx.startActivity<LearnChineseActivity>()
            // Entries 1 to 3 pass their own title text, the same strings as the HomeModel titles,
            // to PinyinActivity.
            1 -> PinyinActivity.start(ctx, "学习声母")
            2 -> PinyinActivity.start(ctx, "学习韵母")
            3 -> PinyinActivity.start(ctx, "汉字认读")
            4 -> ctx.startActivity<DuyinStyle1Activity>()
            // The two ZhengtiActivity entries differ only in the number they pass, 0 or 1.
            5 -> ZhengtiActivity.start(ctx, 0)
            6 -> ZhengtiActivity.start(ctx, 1)
            7 -> ctx.startActivity<WriteChineseListActivity>()
            8 -> ctx.startActivity<RecognizePicActivity>()
            9 -> ctx.startActivity<WriteTypeActivity>()
        }
    }
}
