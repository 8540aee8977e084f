package com.lanrania.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A ListAdapter whose rows are view bindings of type [VB], each inflated through the binding
 * class's own static inflate(LayoutInflater, ViewGroup, boolean). Binding and clicks are handed
 * to the [config] callbacks.
 */
class ViewBindAdapter<T : Any, VB : ViewBinding>(
    bindingClass: Class<VB>,
    private val config: BindViewAdapterConfig<VB, T>,
    diffUtil: DiffUtil.ItemCallback<T>
) : ListAdapter<T, ViewBindAdapter.BindingHolder<VB>>(diffUtil) {

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private val inflateMethod = bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        @Suppress("UNCHECKED_CAST")
        val binding = inflateMethod.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        val holder = BindingHolder(binding)
        config.itemClick?.let { click ->
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) click(holder.binding, getItem(position), position)
            }
        }
        config.itemLongClick?.let { longClick ->
            holder.itemView.setOnLongClickListener {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                longClick(holder.binding, getItem(position), position)
                true
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        config.bindView?.invoke(holder.binding, getItem(position), position)
    }
}

/**
 * Builds a [ViewBindAdapter] from the [block] DSL, installs the configured layout manager (when
 * one is set) and the adapter on this RecyclerView, and returns the adapter.
 */
inline fun <T : Any, reified VB : ViewBinding> RecyclerView.bindAdapter(
    diffUtil: DiffUtil.ItemCallback<T> = DefaultDiffCallback(),
    block: BindViewAdapterConfig<VB, T>.() -> Unit
): ViewBindAdapter<T, VB> = bindAdapter(BindViewAdapterConfig<VB, T>().apply(block), diffUtil)

/** Same as the DSL form, for a config built beforehand. */
inline fun <T : Any, reified VB : ViewBinding> RecyclerView.bindAdapter(
    config: BindViewAdapterConfig<VB, T>,
    diffUtil: DiffUtil.ItemCallback<T> = DefaultDiffCallback()
): ViewBindAdapter<T, VB> {
    val adapter = ViewBindAdapter(VB::class.java, config, diffUtil)
    config.layoutManger?.let { layoutManager = it }
    this.adapter = adapter
    return adapter
}
