// Stand-in for MagicIndicator's CommonNavigatorAdapter and IPagerTitleView
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs): the library is not served by
// any reachable Maven registry. Only the members the app's tab adapter and the navigator use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
}

interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}
