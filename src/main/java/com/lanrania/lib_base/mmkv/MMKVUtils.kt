/*
 * Typed wrappers over the default MMKV store. Each save overload writes one value under its key,
 * and each get overload reads that value back, or returns the supplied default when the key has
 * none.
 */
package com.lanrania.lib_base.mmkv

import com.tencent.mmkv.MMKV

/** Saves and reads the app's settings in the default MMKV store (MMKV.initialize must have run). */
object MMKVUtils {

    /**
     * A getter rather than a stored field, so defaultMMKV() runs again on every save and get call.
     */
    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun save(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun save(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun save(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun save(key: String, value: Double) {
        mmkv.encode(key, value)
    }

    fun save(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun get(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)

    fun get(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    fun get(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)

    fun get(key: String, defaultValue: Double): Double = mmkv.decodeDouble(key, defaultValue)

    /**
     * decodeString may return null, so the elvis operator falls back to defaultValue and the
     * result is never null.
     */
    fun get(key: String, defaultValue: String): String = mmkv.decodeString(key, defaultValue) ?: defaultValue
}
