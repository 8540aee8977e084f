// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins):
// the library is not served by any reachable Maven registry. Small working replacement: lays out
// the adapter's title views in a row (equal widths in adjust mode) and marks the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {

    var adapter: CommonNavigatorAdapter? = null

    /** true: every tab gets an equal share of the width. */
    var isAdjustMode: Boolean = false

    private val titleContainer = LinearLayout(context)
    private var currentIndex = 0

    override fun onAttachToMagicIndicator() {
        removeAllViews()
        titleContainer.removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            if (title is View) {
                val lp = if (isAdjustMode) {
                    LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                } else {
                    LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                }
                titleContainer.addView(title, lp)
            }
        }
        addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        onPageSelected(currentIndex)
    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
        val count = titleContainer.childCount
        for (i in 0 until count) {
            val title = titleContainer.getChildAt(i) as IPagerTitleView
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
    }
}
