/*
 * Holds the single Room database for sound events, created lazily with double-checked locking so
 * that concurrent first callers share one instance. The application context is used so the
 * instance never holds on to an activity.
 */
package com.lanrania.module_custom.sleep.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [SleepAudioEvent::class], version = 1)
@TypeConverters(SleepAudioTypeConverters::class)
abstract class SleepAudioEventDatabase : RoomDatabase() {
    abstract fun sleepAudioEventDao(): SleepAudioEventDao

    companion object {
        @Volatile
        private var instance: SleepAudioEventDatabase? = null

        fun getInstance(context: Context): SleepAudioEventDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(
                context.applicationContext,
                SleepAudioEventDatabase::class.java,
                "sleep-audio-events-db"
            ).build().also { instance = it }
        }
    }
}
