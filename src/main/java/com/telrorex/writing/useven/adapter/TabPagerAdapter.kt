/*
 * Hands a fixed list of fragments to a ViewPager by index; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
@file:Suppress("DEPRECATION")

package com.telrorex.writing.useven.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telrorex.writing.useven.common.BaseFragment

class TabPagerAdapter(fm: FragmentManager, private val pages: List<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount() = pages.size
}
