package com.lanrania.lib_base.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Compares list items by equality, which for the app's data classes means by all their fields. */
class DefaultDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
