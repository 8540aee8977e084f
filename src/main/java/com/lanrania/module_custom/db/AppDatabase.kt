/*
 * Room database that stores audio, video and white-noise favorites as one shared instance per
 * process. getInstance builds it on first use and upgrades older files through the 1→2 and 2→3
 * migrations in turn. A version jump with no migration path recreates the database and drops its
 * data.
 */
package com.lanrania.module_custom.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanrania.module_custom.db.entity.AudioFavoriteEntity
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity

@Database(
    entities = [
        AudioFavoriteEntity::class,
        VideoFavoriteEntity::class,
        WhiteNoiseFavoriteEntity::class
    ],
    version = 3,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun audioFavoriteDao(): AudioFavoriteDao
    abstract fun videoFavoriteDao(): VideoFavoriteDao
    abstract fun whiteNoiseFavoriteDao(): WhiteNoiseFavoriteDao

    companion object {
        /**
         * Volatile so a thread outside the lock sees the fully built instance that another thread
         * wrote.
         */
        @Volatile
        private var instance: AppDatabase? = null
        private const val DB_NAME = "module_custom.db"

        // 2 -> 3：新增 white_noise_favorite 表
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            // IF NOT EXISTS keeps this from failing when the table is already there.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `white_noise_favorite` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `name` TEXT NOT NULL,
                    `noise_ids` TEXT NOT NULL,
                    `noise_names` TEXT NOT NULL,
                    `created_at` INTEGER NOT NULL
                )
                """.trimIndent()
                )
            }
        }

        // 1 -> 2：新增 video_favorite 表
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `video_favorite` (
                    `video_url` TEXT NOT NULL,
                    `title` TEXT NOT NULL,
                    `cover` TEXT,
                    `section_title` TEXT,
                    `created_at` INTEGER NOT NULL,
                    PRIMARY KEY(`video_url`)
                )
                """.trimIndent()
                )
            }
        }

        fun getInstance(context: Context): AppDatabase {
            // The second null test inside the lock stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DB_NAME
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
        }
    }
}
