/*
 * Exercises the three favourite DAOs of AppDatabase on the Robolectric app: insert, look up by key
 * or category, delete, and list. tearDown closes the database and clears its private static
 * instance field by reflection, so the next test's getInstance builds a new database instead of
 * returning the closed one.
 */
package com.lanrania.module_custom.db

import com.lanrania.module_custom.db.entity.AudioFavoriteEntity
import com.lanrania.module_custom.db.entity.VideoFavoriteEntity
import com.lanrania.module_custom.db.entity.WhiteNoiseFavoriteEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        db.close()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theThreeDaosInsertReadBackAndDelete() = runBlocking {
        val audio = db.audioFavoriteDao()
        audio.insert(AudioFavoriteEntity("https://a/1.mp3", "雨声", null, "music", createdAt = 1))
        audio.insert(AudioFavoriteEntity("https://a/2.mp3", "故事一", "c.png", "story", createdAt = 2))
        audio.insert(AudioFavoriteEntity("https://a/3.mp3", "故事二", null, "story", createdAt = 3))
        // Only the two story rows come back, and the test expects them newest createdAt first: 3,
        // then 2.
        assertEquals(listOf("故事二", "故事一"), audio.getByCategory("story").map { it.title })
        assertEquals("c.png", audio.getByUrl("https://a/2.mp3")?.cover)
        // deleteByUrl returns the number of rows removed, 1 here.
        assertEquals(1, audio.deleteByUrl("https://a/2.mp3"))
        assertNull(audio.getByUrl("https://a/2.mp3"))
        // After the delete, getAll is expected in the same descending createdAt order: 3, then 1.
        assertEquals(listOf("故事二", "雨声"), audio.getAll().map { it.title })

        val video = db.videoFavoriteDao()
        video.insert(VideoFavoriteEntity("https://v/1.mp4", "冥想", null, "mindfulness", "mindfulness"))
        assertEquals("冥想", video.getByUrl("https://v/1.mp4")?.title)
        assertEquals("mindfulness", video.getByCategory("mindfulness").single().category)
        assertEquals(0, video.getByCategory("relax").size)
        assertEquals(1, video.deleteByUrl("https://v/1.mp4"))
        assertEquals(0, video.getAll().size)

        val noise = db.whiteNoiseFavoriteDao()
        noise.insert(WhiteNoiseFavoriteEntity(name = "雨夜", noiseIds = "1,3", noiseNames = "雨声,篝火"))
        // The white-noise row's id is assigned by the database, so the row is first found by its
        // noiseIds string and that id is then used for getById and deleteById.
        val saved = noise.getByNoiseIds("1,3")!!
        assertEquals("雨声,篝火", noise.getById(saved.id)?.noiseNames)
        assertEquals(1, noise.deleteById(saved.id))
        assertEquals(0, noise.getAll().size)
    }
}
