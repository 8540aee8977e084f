@file:JvmName("SleepAudioClassificationKt")

package com.lanrania.module_custom.sleep.service

import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.audio.classifier.Classifications

/**
 * Merges categories from every head into one list, highest score first. Empty when nothing passed
 * the threshold and allow list.
 */
internal fun List<Classifications>.getValidResults(): List<Category> {
    val allValidResults = mutableListOf<Category>()
    this.forEach {
        val filterList = it.categories
        allValidResults.addAll(filterList)
    }
    return allValidResults.sortedByDescending { it.score }
        .filterNotNull()
}


/**
 * Reads 16-bit little-endian samples, e.g. bytes 0x34, 0x12 give 0x1234. An odd trailing byte is
 * dropped.
 */
internal fun ByteArray.toShortArray(): ShortArray {
    val shorts = ShortArray(this.size / 2)
    for (i in shorts.indices) {
        shorts[i] = ((this[i * 2 + 1].toInt() and 0xFF shl 8) or (this[i * 2].toInt() and 0xFF)).toShort()
    }
    return shorts
}
