/*
 * Computes a loudness level in decibels from the RMS of 16-bit PCM samples.
 */
package com.lanrania.module_custom.sleep

/**
 * 由 16 位 PCM 采样的均方根计算相对 dB，无效结果返回 0。
 */
object AudioDecibelCalculator {
    fun fromPcm16(buffer: ShortArray, readSize: Int): Double {
        if (readSize <= 0) return 0.0
        var sumSquares = 0.0
        // readSize must not exceed buffer.size, or indexing throws.
        for (i in 0 until readSize) {
            val v = buffer[i].toDouble()
            sumSquares += v * v
        }
        val rms = kotlin.math.sqrt(sumSquares / readSize)
        // For example, an RMS of 1000 gives 60 dB, while all-zero samples give negative infinity,
        // which is returned as 0.
        val db = 20 * kotlin.math.log10(rms)
        return if (db.isInfinite() || db.isNaN()) 0.0 else db
    }
}
