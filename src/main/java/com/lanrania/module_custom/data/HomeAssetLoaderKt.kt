@file:JvmName("HomeAssetLoaderKt")

package com.lanrania.module_custom.data

/**
 * Turns escaped ampersand forms in asset URLs into a bare ampersand; null input returns null.
 */
fun String?.sanitizeAssetUrl(): String? {
    if (this == null) return null
    return this
        .replace("\\\\x26amp;", "&")
        .replace("\\x26amp;", "&")
        .replace("&amp;", "&")
}
