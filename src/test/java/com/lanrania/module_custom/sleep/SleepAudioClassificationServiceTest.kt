/*
 * Runs the sleep audio classification service end to end under Robolectric, with FakeMicrophone
 * feeding one second of a 200 Hz tone and then silence. Each test binds through
 * SleepAudioClassificationController or its service's recorder, waits for PCM pieces reported by
 * FileUtil, and stops with or without saving. The checks cover the notification, the WAV files and
 * event rows, and races between stop and the recorder's pieces. waitUntil polls in real time while
 * idling the main looper, because recording runs on other threads and results reach the main
 * thread later.
 */
package com.lanrania.module_custom.sleep

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.lanrania.module_custom.sleep.db.SleepAudioEventDatabase
import com.lanrania.module_custom.sleep.db.SoundLabelCount
import com.lanrania.module_custom.sleep.ext.SoundLabel
import com.lanrania.module_custom.sleep.recorder.FileUtil
import com.lanrania.module_custom.sleep.recorder.RecordStreamListener
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class SleepAudioClassificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao by lazy { SleepAudioEventDatabase.getInstance(app).sleepAudioEventDao() }
    private val notifications by lazy { shadowOf(app.getSystemService(NotificationManager::class.java)) }
    /**
     * Taken when the test object is built, so every row written during the test falls in the
     * queries' range from testStart to Long.MAX_VALUE.
     */
    private val testStart = System.currentTimeMillis()

    @Before
    fun setUp() {
        // install also turns on robolectric.bindRealServices, so bind() receives the real service
        // declared in the manifest.
        FakeMicrophone.install(toneMs = 1000)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    private fun waitUntil(what: String, check: () -> Boolean) {
        // Ten seconds of real time; once the deadline passes before check holds, the assertion
        // fails with the given label.
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun bind(): SleepAudioClassificationController {
        var controller: SleepAudioClassificationController? = null
        SleepAudioClassificationController.bind(app) { controller = it }
        // The controller arrives through a callback, and the wait lasts until the callback has run
        // and the controller's service is set.
        waitUntil("the service") { controller?.service != null }
        return controller!!
    }

    /** Binds through the controller, starts, and waits until the tone is being recorded. */
    private fun startRecording(): SleepAudioClassificationController {
        val controller = bind()
        controller.start()
        // A non-empty PCM file shows the recorder has written samples, so start has taken effect.
        waitUntil("a PCM piece") { FileUtil.getPcmFiles().any { it.length() > 0 } }
        return controller
    }

    private fun stopListener(done: CountDownLatch) = object : RecordStreamListener {
        override fun onStopFinish() = done.countDown()
    }

    private fun stop(controller: SleepAudioClassificationController, save: Boolean) {
        val done = CountDownLatch(1)
        controller.stop(stopListener(done), save)
        // The latch is counted down in onStopFinish; await returns false after 10 s, which fails
        // the test if stop never finishes.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loudSoundBecomesWavFilesAndEventRowsWhileTheNotificationShows() {
        val controller = startRecording()
        assertEquals(listOf("睡眠监测中"), notifications.allNotifications.map {
            it.extras.getCharSequence("android.title").toString()
        })
        // The silence after the tone is recorded too until the piece is closed.
        Thread.sleep(1000)
        stop(controller, save = true)

        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(FileUtil.getPcmFiles().isEmpty())
        val events = runBlocking { dao.listBetween(testStart, Long.MAX_VALUE) }
        assertTrue(events.isNotEmpty())
        events.forEach { event ->
            // The 200 Hz tone is labelled "Snoring" by the classifier, which maps to SNORING.
            assertEquals(SoundLabel.SNORING, event.type)
            val wav = File(event.filePath).readBytes()
            val header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
            assertEquals("RIFF", String(wav, 0, 4))
            assertEquals(wav.size - 8, header.getInt(4))
            assertEquals("WAVEfmt ", String(wav, 8, 8))
            // Offsets follow the 44-byte WAV header: channel count 1 at 22, sample rate 16000 at
            // 24, 16 bits per sample at 34, and the data size at 40 equal to the file size minus
            // 44.
            assertEquals(1, header.getShort(22).toInt())
            assertEquals(16000, header.getInt(24))
            assertEquals(16, header.getShort(34).toInt())
            assertEquals("data", String(wav, 36, 4))
            assertEquals(wav.size - 44, header.getInt(40))
            // At 16 kHz, 16-bit mono, 16000 data bytes are 8000 samples, half a second, so each
            // saved piece is at least that long.
            assertTrue(wav.size - 44 >= 16000)
        }
        // Since every event is SNORING, the grouped count has one entry whose count equals
        // events.size.
        assertEquals(
            listOf(SoundLabelCount(SoundLabel.SNORING, events.size)),
            runBlocking { dao.countGroupedByType(testStart, Long.MAX_VALUE) }
        )
    }

    @Test
    fun stopRightAfterANewPieceIsQueuedEndsTheRecording() {
        // Uses the service's recorder directly to start, pause, queue and stop pieces in a tight
        // sequence.
        val recorder = bind().service!!.classification!!.audioRecorder
        recorder.startRecord("Snoring_1", null)
        waitUntil("a PCM piece") { FileUtil.getPcmFiles().any { it.length() > 0 } }
        // The first piece is still reading when the next one is queued and the night ends.
        recorder.pauseRecord()
        recorder.startRecord("Snoring_2", null)
        val done = CountDownLatch(1)
        recorder.stopRecord(stopListener(done), true)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertFalse(recorder.isRecord())
    }

    @Test
    fun aPieceDroppedByAStopWithoutSaveIsNotSavedByTheNextStop() {
        val recorder = bind().service!!.classification!!.audioRecorder
        // The number after the label becomes the row's timestamp; only testStart + 2 may be saved,
        // since the first piece was dropped by the unsaved stop.
        recorder.startRecord("Snoring_${testStart + 1}", null)
        waitUntil("a PCM piece") { FileUtil.getPcmFiles().any { it.length() > 0 } }
        recorder.stopRecord(null, false)
        recorder.startRecord("Snoring_${testStart + 2}", null)
        waitUntil("the next PCM piece") { FileUtil.getPcmFiles().any { it.length() > 0 } }
        val done = CountDownLatch(1)
        recorder.stopRecord(stopListener(done), true)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf(testStart + 2), runBlocking { dao.listBetween(testStart, Long.MAX_VALUE) }.map { it.timestamp })
    }

    @Test
    fun stopWhileTheQuietLoopReadsDoesNotClassifyOnAClosedClassifier() {
        val reading = CountDownLatch(1)
        // toneMs 0 makes the source pure silence; the wrapper counts down the latch on the first
        // short-array read, showing the quiet read loop is running.
        val quiet = FakeMicrophone(toneMs = 0)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                reading.countDown()
                return quiet.readInShortArray(audioData, offsetInShorts, sizeInShorts, isBlocking)
            }
        })
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions on background threads reach the default handler, so collecting them here
        // turns such an exception into a test failure; the previous handler is restored in
        // finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val controller = bind()
            controller.start()
            assertTrue(reading.await(10, TimeUnit.SECONDS))
            stop(controller, save = false)
            // Gives any read still in flight a second to end after the stop.
            Thread.sleep(1000)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun stopWithoutSaveLeavesNoPcmAndNoRows() {
        val controller = startRecording()
        stop(controller, save = false)

        assertTrue(FileUtil.getPcmFiles().isEmpty())
        assertTrue(runBlocking { dao.listBetween(testStart, Long.MAX_VALUE) }.isEmpty())
    }
}
