/*
 * Builds one bottom-navigation title view per tab entry for a MagicIndicator navigator. Each view
 * inflates the tab layout and shows the tab's name. It swaps the icon and text colour when the
 * navigator reports it selected or deselected. A click moves the ViewPager to the same index
 * without animation.
 */
package com.lanrania.module_host.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.lanrania.module_host.R
import com.lanrania.module_host.entity.TabInfoEntity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 底部导航：每个标签显示图标和名称，选中时换成选中图标和颜色，点击切换 ViewPager 页面。
 */
class MainTabAdapter(
    private val context: Context,
    private val viewPager: ViewPager,
    private val data: List<TabInfoEntity>
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = data.size

    /**
     * index is both the tab's position in data and the page index in the ViewPager, so the tab
     * list and the pager's pages must be in the same order.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tab = data[index]
        val titleView = CommonPagerTitleView(context)
        // Inflated without attaching, then handed to the title view as its content.
        val content = LayoutInflater.from(context).inflate(R.layout.layout_main_tab_item, titleView, false)
        // requireViewById throws if the layout lacks either id, so a layout change shows up the
        // first time the navigator builds its tabs.
        val ivIcon = ViewCompat.requireViewById<ImageView>(content, R.id.ivTabIcon)
        val tvName = ViewCompat.requireViewById<TextView>(content, R.id.tvTabName)
        tvName.text = tab.name
        titleView.setContentView(content)
        // The listener keeps this tab's own icon and text views, so each title view updates only
        // itself. The index arguments are not used.
        titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                ivIcon.setImageResource(tab.selIcon)
                tvName.setTextColor(ContextCompat.getColor(context, R.color.start_tab_text_selected))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                ivIcon.setImageResource(tab.unSelIcon)
                tvName.setTextColor(ContextCompat.getColor(context, R.color.start_tab_text_unselected))
            }
        }
        // 底部标签直接跳到对应页面，不做跨页滑动动画
        titleView.setOnClickListener { viewPager.setCurrentItem(index, false) }
        return titleView
    }
}
