/*
 * Copies the bundled SQLite file from assets into app storage once, reads every row of its
 * resources table into WhiteNoiseItem objects, and returns that list minus its last three entries.
 */
package com.lanrania.module_custom.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.FileOutputStream

object WhiteNoiseDbHelper {
    private const val DB_NAME = "data.db"
    
    fun loadWhiteNoiseList(context: Context): List<WhiteNoiseItem> {
        val list = mutableListOf<WhiteNoiseItem>()
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            // 将 assets 中的 db 复制到可读目录
            val dbFile = File(context.filesDir, DB_NAME)
            // The copy runs only when no file exists yet, so an existing copy is reused as it is.
            if (!dbFile.exists()) {
                context.assets.open(DB_NAME).use { input ->
                    FileOutputStream(dbFile).use { output ->
                        input.copyTo(output)
                    }
                }
            }
            // 使用 SQLiteDatabase 打开
            db = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
            // The columns are read by position below, so this select order must match the
            // getInt/getString indexes.
            cursor = db.rawQuery("SELECT id, category, icon, name, audio_url FROM resources", null)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(0)
                val category = cursor.getString(1)
                val icon = cursor.getString(2)
                val name = cursor.getString(3)
                val audioUrl = cursor.getString(4)
                list.add(WhiteNoiseItem(id, category, icon, name, audioUrl))
            }
        } catch (e: Exception) {
            // 忽略异常，返回已读取的数据
        } finally {
            cursor?.close()
            db?.close()
        }
        // With 10 rows, 7 are returned; with 3 or fewer, all are returned. If reading fails
        // partway, the rows read so far are trimmed the same way.
        return if (list.size > 3) list.dropLast(3) else list
    }
}
