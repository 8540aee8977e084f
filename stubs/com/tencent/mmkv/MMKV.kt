// Stand-in for Tencent MMKV (com.tencent:mmkv). The real library is native Android code that cannot
// load on the JVM under Robolectric, so this replacement keeps the members MMKVUtils and
// MsApplication call: a small key-value store written through to a file under the app's files
// directory (files/mmkv/mmkv.default), so values survive a new instance or a new process.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {

    private val values = Properties()

    init {
        if (file.isFile) file.inputStream().use { values.load(it) }
    }

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())

    fun encode(key: String, value: Int): Boolean = put(key, value.toString())

    fun encode(key: String, value: Long): Boolean = put(key, value.toString())

    fun encode(key: String, value: Double): Boolean = put(key, value.toString())

    fun encode(key: String, value: String?): Boolean =
        if (value == null) remove(key) else put(key, value)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean =
        read(key)?.toBooleanStrictOrNull() ?: defaultValue

    fun decodeInt(key: String, defaultValue: Int): Int = read(key)?.toIntOrNull() ?: defaultValue

    fun decodeLong(key: String, defaultValue: Long): Long = read(key)?.toLongOrNull() ?: defaultValue

    fun decodeDouble(key: String, defaultValue: Double): Double =
        read(key)?.toDoubleOrNull() ?: defaultValue

    fun decodeString(key: String, defaultValue: String?): String? = read(key) ?: defaultValue

    @Synchronized
    private fun read(key: String): String? = values.getProperty(key)

    @Synchronized
    private fun put(key: String, value: String): Boolean {
        values.setProperty(key, value)
        return write()
    }

    @Synchronized
    private fun remove(key: String): Boolean {
        values.remove(key)
        return write()
    }

    /** Writes the whole store to a temporary file, then renames it over the store file. */
    private fun write(): Boolean {
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.outputStream().use { values.store(it, null) }
        return tmp.renameTo(file)
    }

    companion object {
        private var defaultInstance: MMKV? = null

        /** Sets the store's folder and loads the default store from it; returns the folder. */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            synchronized(this) {
                defaultInstance = MMKV(File(dir, "mmkv.default"))
            }
            return dir.absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = synchronized(this) {
            defaultInstance ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
        }
    }
}
