package com.lanrania.lib_base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * What a [ViewBindAdapter] does with its rows: the layout manager it installs, how a row binds
 * its item, and what a click or a long press on a row does. Each callback gets the row's binding,
 * its item and its adapter position.
 */
class BindViewAdapterConfig<VB : ViewBinding, T> {

    var layoutManger: RecyclerView.LayoutManager? = null

    internal var bindView: ((binding: VB, data: T, position: Int) -> Unit)? = null
    internal var itemClick: ((binding: VB, data: T, position: Int) -> Unit)? = null
    internal var itemLongClick: ((binding: VB, data: T, position: Int) -> Unit)? = null

    fun onBindView(block: (binding: VB, data: T, position: Int) -> Unit) {
        bindView = block
    }

    fun onItemClick(block: (binding: VB, data: T, position: Int) -> Unit) {
        itemClick = block
    }

    fun onItemLongClick(block: (binding: VB, data: T, position: Int) -> Unit) {
        itemLongClick = block
    }
}
