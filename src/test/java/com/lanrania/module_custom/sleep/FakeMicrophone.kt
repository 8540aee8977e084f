package com.lanrania.module_custom.sleep

import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.shadows.ShadowAudioRecord

/**
 * The microphone for tests: ShadowAudioRecord reads [toneMs] of a [toneHz] sine, then silence, at
 * the real pace of 16 kHz mono 16-bit audio (a read of 8000 bytes takes 250 ms).
 */
class FakeMicrophone(
    private val toneMs: Long,
    private val toneHz: Double = 200.0,
    private val amplitude: Double = 12000.0
) : ShadowAudioRecord.AudioRecordSource {

    private var position = 0L

    private fun next(): Int {
        val t = position++
        return if (t < toneMs * 16) (amplitude * sin(2 * PI * toneHz * t / 16000)).toInt() else 0
    }

    override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
        synchronized(this) {
            for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = next().toShort()
        }
        Thread.sleep(sizeInShorts / 16L)
        return sizeInShorts
    }

    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        val samples = sizeInBytes / 2
        synchronized(this) {
            for (i in 0 until samples) {
                val s = next()
                audioData[offsetInBytes + 2 * i] = s.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (s shr 8).toByte()
            }
        }
        Thread.sleep(samples / 16L)
        return samples * 2
    }

    companion object {
        /** Feeds the microphone and lets bindService create the real service from the manifest. */
        fun install(toneMs: Long, toneHz: Double = 200.0): FakeMicrophone {
            System.setProperty("robolectric.bindRealServices", "true")
            return FakeMicrophone(toneMs, toneHz).also { ShadowAudioRecord.setSource(it) }
        }
    }
}
