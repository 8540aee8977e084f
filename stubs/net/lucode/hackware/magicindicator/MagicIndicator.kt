// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab-indicator library that
// is not served by any reachable Maven registry. Small working replacement with the members the
// app calls: the indicator hosts a navigator view and passes it the ViewPager's page selection.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

class MagicIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var navigator: IPagerNavigator? = null

    /** Shows [navigator] as the only child and lets it lay out its tabs. */
    fun setNavigator(navigator: IPagerNavigator) {
        removeAllViews()
        this.navigator = navigator
        if (navigator is View) {
            addView(navigator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        navigator.onAttachToMagicIndicator()
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}

/** Makes the indicator follow the pager's selected page. */
object ViewPagerHelper {
    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
    }
}
