// Stand-in for TensorFlow Lite Task Audio's AudioClassifier: the real library runs a .tflite model
// through Android native code, which cannot load on the JVM under Robolectric, and no model can be
// had. This stand-in opens the model asset the caller names (so a missing model still fails as it
// would), expects 16 kHz mono input of 15600 samples (0.975 s, the window of common sound-event
// models), and computes its answer from the audio actually loaded: the loudness of the window gives
// the score (silence scores 0), and the zero-crossing rate (a rough pitch) picks the label from the
// caller's allow list: low, periodic sound -> snoring, voice-band sound -> speech-like labels,
// high or broadband sound -> noise labels. Results under the score threshold are left out.
package org.tensorflow.lite.task.audio.classifier

import android.content.Context
import java.io.IOException
import kotlin.math.log10
import kotlin.math.sqrt
import org.tensorflow.lite.support.audio.TensorAudio
import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.core.BaseOptions

class AudioClassifier private constructor(private val options: AudioClassifierOptions) {

    private var closed = false

    val requiredTensorAudioFormat = TensorAudio.TensorAudioFormat(CHANNELS, SAMPLE_RATE)

    val requiredInputBufferSize: Int = INPUT_SAMPLES

    fun createInputTensorAudio(): TensorAudio =
        TensorAudio(requiredTensorAudioFormat, requiredInputBufferSize)

    fun classify(tensor: TensorAudio): List<Classifications> {
        check(!closed) { "AudioClassifier is closed" }
        val samples = tensor.samples
        if (samples.isEmpty()) return listOf(Classifications(emptyList()))
        var sumSquares = 0.0
        var crossings = 0
        for (i in samples.indices) {
            sumSquares += samples[i] * samples[i]
            if (i > 0 && (samples[i - 1] < 0f) != (samples[i] < 0f)) crossings++
        }
        // Same scale as 16-bit PCM: a full-scale sine is about 87 dB, silence 0.
        val rms = sqrt(sumSquares / samples.size) * 32768.0
        val db = if (rms < 1.0) 0.0 else 20 * log10(rms)
        val score = ((db - MIN_DB) / (MAX_DB - MIN_DB)).coerceIn(0.0, 1.0).toFloat()
        val pitchHz = crossings / 2.0 * SAMPLE_RATE / samples.size
        val label = pickLabel(pitchHz)
        val categories = if (score > 0f && score >= options.scoreThreshold) {
            listOf(Category(label, score))
        } else {
            emptyList()
        }
        return listOf(Classifications(categories))
    }

    private fun pickLabel(pitchHz: Double): String {
        val candidates = when {
            pitchHz < 300 -> listOf("Snoring", "Groan", "Hum", "Mains hum")
            pitchHz < 2000 -> listOf("Speech", "Conversation", "Whispering", "Cough")
            else -> listOf("White noise", "Static", "Environmental noise", "Pink noise")
        }
        val allowList = options.labelAllowList
        if (allowList.isEmpty()) return candidates.first()
        return candidates.firstOrNull { it in allowList } ?: allowList.first()
    }

    fun close() {
        closed = true
    }

    class AudioClassifierOptions private constructor(
        val scoreThreshold: Float,
        val labelAllowList: List<String>,
        private val baseOptions: BaseOptions?
    ) {
        class Builder {
            private var scoreThreshold = 0f
            private var labelAllowList: List<String> = emptyList()
            private var baseOptions: BaseOptions? = null

            fun setScoreThreshold(scoreThreshold: Float): Builder {
                this.scoreThreshold = scoreThreshold
                return this
            }

            fun setLabelAllowList(labelAllowList: List<String>): Builder {
                this.labelAllowList = labelAllowList.toList()
                return this
            }

            fun setBaseOptions(baseOptions: BaseOptions): Builder {
                this.baseOptions = baseOptions
                return this
            }

            fun build(): AudioClassifierOptions =
                AudioClassifierOptions(scoreThreshold, labelAllowList, baseOptions)
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val CHANNELS = 1
        private const val INPUT_SAMPLES = 15600
        private const val MIN_DB = 30.0
        private const val MAX_DB = 80.0

        /**
         * Opens the model asset as the real factory does; throws IOException when it is missing or
         * empty.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createFromFileAndOptions(
            context: Context,
            modelPath: String,
            options: AudioClassifierOptions
        ): AudioClassifier {
            val size = context.assets.open(modelPath).use { it.readBytes().size }
            if (size == 0) throw IOException("Empty model file: $modelPath")
            return AudioClassifier(options)
        }
    }
}
