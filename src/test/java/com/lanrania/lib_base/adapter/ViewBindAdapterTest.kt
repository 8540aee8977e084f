package com.lanrania.lib_base.adapter

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.data.WhiteNoiseItem
import com.lanrania.module_custom.databinding.ItemWhiteNoiseSelectBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewBindAdapterTest {

    private fun noise(id: Int, name: String) = WhiteNoiseItem(id, "nature", "", name, "")

    @Test
    fun dslBindsRowsAndDeliversClicksWithTheirItems() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rv = RecyclerView(activity)
        activity.setContentView(rv)
        val events = mutableListOf<String>()
        val adapter = rv.bindAdapter<WhiteNoiseItem, ItemWhiteNoiseSelectBinding> {
            layoutManger = LinearLayoutManager(activity)
            onBindView { binding, item, position -> binding.tvNoiseName.text = "$position:${item.name}" }
            onItemClick { binding, item, position -> events += "click $position ${item.id} ${binding.tvNoiseName.text}" }
            onItemLongClick { _, item, position -> events += "long $position ${item.id}" }
        }
        adapter.submitList(listOf(noise(1, "雨声"), noise(2, "海浪"), noise(3, "篝火")))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(rv.layoutManager is LinearLayoutManager)
        val rows = (0 until rv.childCount).map {
            rv.getChildAt(it).findViewById<TextView>(R.id.tvNoiseName)!!.text.toString()
        }
        assertEquals(listOf("0:雨声", "1:海浪", "2:篝火"), rows)

        rv.getChildAt(1).performClick()
        assertTrue(rv.getChildAt(2).performLongClick())
        assertEquals(listOf("click 1 2 1:海浪", "long 2 3"), events)
    }
}
