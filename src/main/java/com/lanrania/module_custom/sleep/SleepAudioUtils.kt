/*
 * Shorthand for decibel readings over the whole array or over only its first readSize samples.
 */
package com.lanrania.module_custom.sleep

/**
 * 音频工具。dB 计算委托给 [AudioDecibelCalculator]。
 */
object SleepAudioUtils {
    fun getCurrentDecibel(data: ShortArray): Double =
        AudioDecibelCalculator.fromPcm16(data, data.size)

    fun getCurrentDecibel(data: ShortArray, readSize: Int): Double =
        AudioDecibelCalculator.fromPcm16(data, readSize)
}
