/*
 * Listens to the microphone, classifies short windows of audio with a TensorFlow Lite model, and
 * switches an AudioRecorder between idle polling and recording. The init block builds the
 * classifier, its input tensor, the recorder and a sample buffer sized to the recorder's minimum.
 * start launches one IO coroutine that polls and classifies while the recorder is not recording,
 * and starts a recording when any allowed label scores at least 0.3. During a recording the
 * recorder's byte callback feeds the same tensor, and 5 s without results pauses it. Classify
 * calls and release share the object's lock and the released flag, so the classifier is not closed
 * mid-call.
 */
package com.lanrania.module_custom.sleep.service

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.lanrania.module_custom.sleep.SleepAudioUtils
import com.lanrania.module_custom.sleep.db.SleepAudioEventDatabase
import com.lanrania.module_custom.sleep.ext.coughLabels
import com.lanrania.module_custom.sleep.ext.noiseLabels
import com.lanrania.module_custom.sleep.ext.sleepTalkingLabels
import com.lanrania.module_custom.sleep.ext.snoringLabels
import com.lanrania.module_custom.sleep.ext.voiceLabels
import com.lanrania.module_custom.sleep.recorder.AudioRecorder
import com.lanrania.module_custom.sleep.recorder.RecordStreamListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.tensorflow.lite.support.audio.TensorAudio
import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.audio.classifier.AudioClassifier
import org.tensorflow.lite.task.audio.classifier.Classifications
import org.tensorflow.lite.task.core.BaseOptions

/**
 * 睡眠音频分类
 */
class SleepAudioClassification(private val context: LifecycleService) {

    /**
     * Created lazily, on first use inside init, when the recorder is built.
     */
    private val audioEventDao by lazy {
        SleepAudioEventDatabase.getInstance(context).sleepAudioEventDao()
    }


    /**
     * Read and written only under the lock on this; once true, both classify sites return without
     * classifying.
     */
    private var released = false
    /**
     * Being a set, adding the same listener twice has no effect; iterated on the main thread.
     */
    private val listeners = mutableSetOf<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * start uses getAndSet so that only one polling coroutine is launched per running period; the
     * loop checks it once per interval.
     */
    private val isRunning = AtomicBoolean(false)
    internal val audioClassifier: AudioClassifier
    internal val tensorAudio: TensorAudio
    internal val audioRecorder: AudioRecorder
    /**
     * Shared by the polling loop and the recorder callback; both copy samples here before loading
     * them into tensorAudio.
     */
    internal val audioBuffer: ShortArray

    init {
        val allLabels =
            snoringLabels + sleepTalkingLabels + coughLabels + noiseLabels + voiceLabels
        // Categories scoring below 0.3, or whose names are not in the allow list, are dropped from
        // results.
        val options = AudioClassifier.AudioClassifierOptions.builder()
            .setScoreThreshold(0.3f)
            .setLabelAllowList(allLabels)
            .setBaseOptions(
                BaseOptions.builder()
                    .useNnapi()
                    .build()
            )
            .build()

        // The model file is read from the app's assets.
        audioClassifier = AudioClassifier.createFromFileAndOptions(
            context,
            "1.tflite",
            options
        )

        // Sized to the model's required input; load appends samples so the tensor holds the most
        // recent window.
        tensorAudio = audioClassifier.createInputTensorAudio()

        audioRecorder = AudioRecorder(audioEventDao)
        audioRecorder.createDefaultAudio()
        // Sized after createDefaultAudio, from the recorder's minimum buffer size.
        audioBuffer = ShortArray(audioRecorder.minBufferSize)
    }

    fun start() {
        if (isRunning.getAndSet(true)) return

        audioRecorder.startRecording()
        notifyListeners {
            it.onStarted()
        }

        context.lifecycleScope.launch(Dispatchers.IO) {
            val sampleRate = audioClassifier.requiredTensorAudioFormat.sampleRate
            // Half of one model window in milliseconds: a 15600-sample input at 16000 Hz gives
            // 0.975 s, times 1000, times 0.5, which is 487 ms.
            val interval =
                ((audioClassifier.requiredInputBufferSize * 1f / sampleRate) * 1000 * DEFAULT_OVERLAP_VALUE).toLong()
            // Shared by the loop and the callback; reset whenever a classification returns any
            // category.
            var startTime = System.currentTimeMillis()

            val listener = (object : RecordStreamListener {
                private var lastProcessTime = 0L
                override fun recordOfByte(data: ByteArray, begin: Int, readsize: Int) {
                    if (audioRecorder.isRecord()) {
                        val now = System.currentTimeMillis()
                        // Throttles the callback to at most one classification per interval.
                        if (now - lastProcessTime < interval) return
                        if (readsize > 0) {
                            val shortData = data.toShortArray()
                            // Samples beyond the buffer's length are dropped.
                            val copySize = minOf(shortData.size, audioBuffer.size)
                            System.arraycopy(shortData, 0, audioBuffer, 0, copySize)
                            processAudioData(audioBuffer, copySize)
                        }

                        // Runs even when readsize is 0, reclassifying the samples already loaded.
                        // Skipped once released; release's lock keeps stop from closing the
                        // classifier mid-call.
                        val classifyResults = synchronized(this@SleepAudioClassification) {
                            if (released) return
                            audioClassifier.classify(tensorAudio)
                        }
                        val validResult = classifyResults.getValidResults()
                        // Pauses only after more than 5000 ms without results since the last hit
                        // or since start.
                        if (validResult.isEmpty() && (System.currentTimeMillis() - startTime > 5000L)) {
                            // 5s没有识别结果,不再存储piece文件
                            audioRecorder.pauseRecord()
                        }
                        else if (validResult.isNotEmpty()) {
                            startTime = System.currentTimeMillis()
                        }
                        // Updated only after a classification has run, so skipped calls do not
                        // delay the next one.
                        lastProcessTime = now
                    }
                }
            })
            while (isRunning.get()) {
                // The loop reads and classifies only while the recorder is not recording; during a
                // recording the callback above does the work.
                if (!audioRecorder.isRecord()) {
                    val samplesRead =
                        audioRecorder.readData(audioBuffer, audioRecorder.minBufferSize)
                    if (samplesRead > 0) {
                        processAudioData(audioBuffer, samplesRead)
                    }

                    val results = synchronized(this@SleepAudioClassification) {
                        // Ends the coroutine once release has run.
                        if (released) return@launch
                        audioClassifier.classify(tensorAudio)
                    }
                    val validResults = results.getValidResults()

                    if (validResults.isNotEmpty()) {
                        startTime = System.currentTimeMillis()
                        // Uses the top-scoring label, e.g. "Snoring_" plus the current millis.
                        val prefix = "${validResults.first().label}_${System.currentTimeMillis()}"
                        audioRecorder.startRecord(prefix, listener)
                    }
                }

                // Waits on every pass, even while recording, so a paused recorder is noticed
                // within one interval.
                delay(interval)
            }
        }

    }

    internal fun processAudioData(buffer: ShortArray, readSize: Int) {
        // Only the first readSize samples are loaded and measured.
        tensorAudio.load(buffer, 0, readSize)
        notifyListeners { it.onCurrentDecibel(SleepAudioUtils.getCurrentDecibel(buffer, readSize)) }
    }

    /**
     * When not running, the caller's onStopFinish is invoked at once. Otherwise the loop flag is
     * cleared, the recorder stops (saving data if asked), onStopped is sent, and release closes
     * everything.
     */
    fun stop(listener: RecordStreamListener? = null, saveData: Boolean = true) {
        if (!isRunning.get()) {
            listener?.onStopFinish()
            return
        }
        isRunning.set(false)
        audioRecorder.stopRecord(object : RecordStreamListener {
            override fun onStopFinish() {
                listener?.onStopFinish()
            }
        }, saveData)
        notifyListeners { it.onStopped() }
        release()
    }


    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private fun notifyListeners(action: (Listener) -> Unit) {
        // Listeners are always invoked on the main thread: directly if already there, otherwise by
        // posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listeners.forEach(action)
        } else {
            mainHandler.post {
                listeners.forEach(action)
            }
        }
    }

    fun isClassification(): Boolean {
        return isRunning.get()
    }

    fun startForeground(id: Int, notification: Notification) {
        if (context is SleepAudioClassificationService) {
            // From Android 14 the microphone foreground service type is passed; does nothing
            // unless context is SleepAudioClassificationService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.startForeground(
                    id,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                context.startForeground(id, notification)
            }
        }
    }

    fun stopForeground() {
        if (context is SleepAudioClassificationService) {
            context.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        }
    }

    /**
     * The synchronized flag makes release run only once, and no classify call is mid-way once it
     * is set. Close errors are ignored so the recorder is still released.
     */
    fun release() {
        synchronized(this) {
            if (released) return
            released = true
        }
        isRunning.set(false)
        runCatching {
            audioClassifier.close()
        }
        audioRecorder.release()
        listeners.clear()
    }

    fun setEnableLimit(enableLimit: Boolean) {
        audioRecorder.setEnableLimit(enableLimit)
    }

    fun setLimit(limit: Int) {
        audioRecorder.setLimit(limit)
    }

    fun getStartRecordTime(): Long {
        // Returns 0 when the context is not SleepAudioClassificationService.
        return (context as? SleepAudioClassificationService)?.startRecordTime ?: 0L
    }

    interface Listener {
        fun onStarted() {}
        fun onStopped() {}
        fun onCurrentDecibel(decibel: Double) {}
    }

    companion object {
        /**
         * Sets the interval to half a model window.
         */
        private const val DEFAULT_OVERLAP_VALUE = 0.5f
    }
}

/**
 * Flattens categories from every classification head and sorts them by score, highest first, so
 * first() is the top result.
 */
internal fun List<Classifications>.getValidResults(): List<Category> {
    val allValidResults = mutableListOf<Category>()
    this.forEach {
        allValidResults.addAll(it.categories)
    }
    return allValidResults.sortedByDescending { it.score }
        .filterNotNull()
}


internal fun ByteArray.toShortArray(): ShortArray {
    val shorts = ShortArray(this.size / 2)
    for (i in shorts.indices) {
        // Little-endian: bytes 0x34, 0x12 become 0x1234. An odd trailing byte is ignored.
        shorts[i] = ((this[i * 2 + 1].toInt() and 0xFF shl 8) or (this[i * 2].toInt() and 0xFF)).toShort()
    }
    return shorts
}
