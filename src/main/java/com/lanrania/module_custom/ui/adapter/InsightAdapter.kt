/*
 * Shows a fixed list of insight items as RecyclerView rows, each with its text plus an icon and
 * row background picked from the item's type. onCreateViewHolder inflates the row binding.
 * onBindViewHolder sets all three parts on every bind, so a recycled row never keeps the look of
 * the type it showed before.
 */
package com.lanrania.module_custom.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.ItemStatisticInsightBinding

/**
 * Insight rows of the daily report, one item_statistic_insight each; the icon and background
 * follow the insight's type.
 */
class InsightAdapter(
    private val items: List<InsightItem>
) : RecyclerView.Adapter<InsightAdapter.VH>() {

    /**
     * Each type maps to one icon and one background in onBindViewHolder. A new constant needs a
     * branch in both when expressions, which must be exhaustive to compile.
     */
    enum class InsightType { POSITIVE, WARNING, NEUTRAL }

    data class InsightItem(
        val type: InsightType,
        val text: String
    )

    /**
     * attachToParent is false because RecyclerView adds the row to the list itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(
        ItemStatisticInsightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.binding.tvInsightText.text = item.text
        holder.binding.ivInsightIcon.setImageResource(
            when (item.type) {
                InsightType.POSITIVE -> R.drawable.ic_insight_positive
                InsightType.WARNING -> R.drawable.ic_insight_warning
                InsightType.NEUTRAL -> R.drawable.ic_insight_neutral
            }
        )
        holder.binding.root.setBackgroundResource(
            when (item.type) {
                InsightType.POSITIVE -> R.drawable.bg_statistic_insight_positive
                InsightType.WARNING -> R.drawable.bg_statistic_insight_warning
                InsightType.NEUTRAL -> R.drawable.bg_statistic_insight_neutral
            }
        )
    }

    /**
     * Keeps the row binding so each bind reaches the text, icon and root without view lookups.
     */
    class VH(val binding: ItemStatisticInsightBinding) : RecyclerView.ViewHolder(binding.root)
}
