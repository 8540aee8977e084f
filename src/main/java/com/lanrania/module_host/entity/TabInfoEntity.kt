/*
 * Describes one bottom-navigation tab as a label plus drawable ids for its selected and unselected
 * states. The companion's data property supplies the four tabs in display order.
 */
package com.lanrania.module_host.entity

import androidx.annotation.DrawableRes
import com.lanrania.module_host.R

data class TabInfoEntity(val name: String, @DrawableRes val selIcon: Int, @DrawableRes val unSelIcon:Int) {
    companion object {
        /**
         * A getter, so each access builds a new list of four entries in the order 首页, 视频, 统计, 我的.
         * A list position therefore corresponds to a tab position, and changes to one returned
         * list do not affect the next.
         */
        val data: List<TabInfoEntity>
            get() {
                val data = ArrayList<TabInfoEntity>()
                data.add(
                    TabInfoEntity(
                        "首页", R.mipmap.icon_home_sel_tab,
                        R.mipmap.icon_home_unsel_tab)
                )
                data.add(
                    TabInfoEntity(
                        "视频",
                        R.mipmap.icon_video_sel_tab,
                        R.mipmap.icon_video_unsel_tab
                    )
                )
                data.add(
                    TabInfoEntity(
                        "统计", R.mipmap.icon_statistic_sel_tab, R.mipmap.icon_statistic_unsel_tab
                    )
                )
                data.add(
                    TabInfoEntity(
                        "我的", R.mipmap.icon_mine_sel_tab,
                        R.mipmap.icon_mine_unsel_tab
                    )
                )
                return data
            }
    }
}
