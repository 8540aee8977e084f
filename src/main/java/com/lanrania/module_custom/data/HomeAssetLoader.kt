/*
 * Reads bundled assets as UTF-8 text and parses them into model lists with one shared Gson. A JSON
 * null gives an empty list, while a missing asset or malformed JSON throws.
 */
package com.lanrania.module_custom.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object HomeAssetLoader {
    private val gson = Gson()

    fun readAssetText(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    fun loadBilibiliFlat(context: Context, fileName: String): List<BilibiliFlatItem> {
        val json = readAssetText(context, fileName)
        val type = object : TypeToken<List<BilibiliFlatItem>>() {}.type
        return gson.fromJson(json, type) ?: emptyList()
    }

    fun loadBilibiliChildren(context: Context, fileName: String): List<BilibiliChildItem> {
        val json = readAssetText(context, fileName)
        val type = object : TypeToken<List<BilibiliSeries>>() {}.type
        // Other series in the array are ignored, and an empty array gives no children.
        val series = gson.fromJson<List<BilibiliSeries>>(json, type)?.firstOrNull()
        return series?.children ?: emptyList()
    }

    fun loadWechatArticles(context: Context, fileName: String): List<WechatArticleItem> {
        val json = readAssetText(context, fileName)
        val type = object : TypeToken<List<WechatArticleItem>>() {}.type
        return gson.fromJson(json, type) ?: emptyList()
    }
}

/**
 * The two-backslash pattern is replaced first so the single-backslash rule can't leave a stray
 * backslash behind.
 */
fun String?.sanitizeAssetUrl(): String? {
    if (this == null) return null
    return this
        .replace("\\\\x26amp;", "&")
        .replace("\\x26amp;", "&")
        .replace("&amp;", "&")
}
