package com.lanrania.lib_base.utils

import android.content.Context
import java.io.IOException

object AssetsUtils {

    /** The text of the asset [fileName] read as UTF-8, or null when it cannot be read. */
    fun getAssetFileContent(context: Context, fileName: String): String? =
        try {
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            null
        }
}
