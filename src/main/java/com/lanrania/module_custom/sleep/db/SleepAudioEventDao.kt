/*
 * Room access to recorded sound events, with every time filter a half-open range that includes the
 * start and excludes the end. Insert and delete block the calling thread, while the listing and
 * counting queries suspend. getAllBySoundLabel returns a Flow that Room emits again whenever the
 * table changes.
 */
package com.lanrania.module_custom.sleep.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import com.lanrania.module_custom.sleep.ext.SoundLabel
import kotlinx.coroutines.flow.Flow

@Dao
@TypeConverters(SleepAudioTypeConverters::class)
interface SleepAudioEventDao {

    /**
     * An event with id 0 gets a newly generated id, and one with an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(events: List<SleepAudioEvent>)

    @Delete
    fun delete(event: SleepAudioEvent): Int

    @Query(
        "SELECT * FROM sleep_audio_event WHERE type = :soundLabel " +
            "AND timestamp >= :startOfDay AND timestamp < :endOfDay order by timestamp"
    )
    fun getAllBySoundLabel(soundLabel: SoundLabel, startOfDay: Long, endOfDay: Long): Flow<List<SleepAudioEvent>>

    @Query(
        "SELECT * FROM sleep_audio_event WHERE timestamp >= :startMs AND timestamp < :endMs " +
            "ORDER BY timestamp ASC"
    )
    suspend fun listBetween(startMs: Long, endMs: Long): List<SleepAudioEvent>

    /**
     * Labels with no rows in the range are absent, and ordering follows the stored label name
     * text.
     */
    @Query(
        "SELECT type, COUNT(*) AS cnt FROM sleep_audio_event WHERE timestamp >= :startMs AND timestamp < :endMs " +
            "GROUP BY type ORDER BY type"
    )
    suspend fun countGroupedByType(startMs: Long, endMs: Long): List<SoundLabelCount>

    @Query("SELECT COUNT(*) FROM sleep_audio_event WHERE timestamp >= :startMs AND timestamp < :endMs")
    suspend fun countAnyInRange(startMs: Long, endMs: Long): Int
    @Query(
        "SELECT COUNT(*) FROM sleep_audio_event WHERE type = :type AND timestamp >= :startMs AND timestamp < :endMs"
    )
    suspend fun countByTypeInRange(type: SoundLabel, startMs: Long, endMs: Long): Int
}
