/*
 * Serves a fixed fragment list to FragmentPagerAdapter by position. The page count is the list
 * size, and each position returns that list's fragment instance.
 */
package com.lanrania.module_host.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 固定页面列表的 ViewPager 适配器；behavior 同 [FragmentPagerAdapter] 的 BEHAVIOR_* 常量。
 */
class DefaultViewPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
