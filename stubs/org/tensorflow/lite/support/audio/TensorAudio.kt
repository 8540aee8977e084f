// Stand-in for TensorFlow Lite Support's TensorAudio: the real library ships Android native code
// that cannot load on the JVM under Robolectric. A ring buffer of the newest samples, scaled to
// -1..1 as the real class stores 16-bit input.
package org.tensorflow.lite.support.audio

class TensorAudio(format: TensorAudioFormat, sampleCounts: Int) {

    private val buffer = FloatArray(sampleCounts * format.channels)

    /** Newest samples last, oldest first; read by the stand-in classifier. */
    internal val samples: FloatArray
        get() = buffer

    /**
     * Appends the samples, dropping the oldest ones so the buffer keeps its size; input longer than
     * the buffer keeps only its last part.
     */
    fun load(src: ShortArray, offsetInShorts: Int, sizeInShorts: Int) {
        val size = minOf(sizeInShorts, src.size - offsetInShorts).coerceAtLeast(0)
        val start = offsetInShorts + maxOf(0, size - buffer.size)
        val count = minOf(size, buffer.size)
        System.arraycopy(buffer, count, buffer, 0, buffer.size - count)
        for (i in 0 until count) {
            buffer[buffer.size - count + i] = src[start + i] / 32768f
        }
    }

    class TensorAudioFormat(val channels: Int, val sampleRate: Int)
}
