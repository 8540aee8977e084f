/*
 * Shows a strip of sound-label tabs, each with its label and count, and marks the selected one
 * with primary colour, bold text and a visible pointer. The selection lives in the adapter, not in
 * the items. setSelectedLabel rebinds only the previously and newly selected tabs. A tap reports
 * its label through onTabClick and does not change the selection itself, so the caller must call
 * setSelectedLabel.
 */
package com.lanrania.module_custom.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.ItemStatisticSoundTabBinding
import com.lanrania.module_custom.sleep.ext.SoundLabel

class StatisticSoundTabAdapter(
    private val onTabClick: (SoundLabel) -> Unit
) : ListAdapter<SoundTabItem, StatisticSoundTabAdapter.VH>(Diff) {

    /**
     * null means no tab is selected.
     */
    private var selectedLabel: SoundLabel? = null

    fun setSelectedLabel(label: SoundLabel?) {
        // Selecting the current label again rebinds nothing.
        if (selectedLabel == label) return
        val oldLabel = selectedLabel
        selectedLabel = label
        // indexOfFirst gives -1 when a label is not in currentList, so that side is skipped; a tab
        // arriving in a later submit still shows the selection, because bind reads selectedLabel.
        val oldIndex = currentList.indexOfFirst { it.label == oldLabel }
        val newIndex = currentList.indexOfFirst { it.label == label }
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemStatisticSoundTabBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The selection is passed on every bind so recycled holders pick up the current one.
        holder.bind(getItem(position), selectedLabel, onTabClick)
    }

    class VH(
        private val binding: ItemStatisticSoundTabBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: SoundTabItem,
            selected: SoundLabel?,
            onTabClick: (SoundLabel) -> Unit
        ) {
            val context = binding.root.context
            val colorPrimary =
                ContextCompat.getColor(context, R.color.home_text_primary)
            val colorSecondary =
                ContextCompat.getColor(context, R.color.home_text_secondary)
            val isSelected = item.label == selected
            // The label name and count are formatted into one string resource.
            binding.tvTabLabel.text = context.getString(
                R.string.statistic_sound_tab_line,
                item.label.label,
                item.count
            )
            binding.tvTabLabel.setTextColor(
                if (isSelected) colorPrimary else colorSecondary
            )
            binding.tvTabLabel.setTypeface(
                null,
                if (isSelected) Typeface.BOLD else Typeface.NORMAL
            )
            // INVISIBLE rather than GONE keeps the pointer's space in layout on unselected tabs.
            binding.ivTabPointer.visibility =
                if (isSelected) View.VISIBLE else View.INVISIBLE

            binding.root.setOnClickListener {
                onTabClick(item.label)
            }
        }
    }

    companion object {
        private val Diff = object : DiffUtil.ItemCallback<SoundTabItem>() {
            // Tabs are matched by label alone.
            override fun areItemsTheSame(
                oldItem: SoundTabItem,
                newItem: SoundTabItem
            ): Boolean = oldItem.label == newItem.label

            // Only label and count are compared, so a change in either one rebinds the tab.
            override fun areContentsTheSame(
                oldItem: SoundTabItem,
                newItem: SoundTabItem
            ): Boolean = oldItem.label == newItem.label && oldItem.count == newItem.count
        }
    }
}
