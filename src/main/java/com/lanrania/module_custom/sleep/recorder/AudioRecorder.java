/*
 * Records 16-bit mono PCM from the microphone into a series of .pcm pieces and, when stopped with
 * saving, turns them into WAV files and database events. A create method builds the AudioRecord
 * and sets READY, startRecording starts the hardware capture, and each startRecord names one piece
 * and queues a write loop on a single worker thread; pauseRecord or stopRecord ends that loop. The
 * volatile status and fileName fields are how the caller thread steers the loop, and filesName
 * collects each piece name until stopRecord saves or clears them.
 */
package com.lanrania.module_custom.sleep.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.lanrania.module_custom.sleep.db.SleepAudioEvent;
import com.lanrania.module_custom.sleep.db.SleepAudioEventDao;
import com.lanrania.module_custom.sleep.ext.SoundLabel;
import com.lanrania.module_custom.sleep.ext.SoundLabelKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class AudioRecorder {
    private final static String TAG = "AudioRecorder";
    //音频输入-麦克风
    private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    //采样频率
    //44100是目前的标准，但是某些设备仍然支持22050，16000，11025
    private final static int AUDIO_SAMPLE_RATE = 16000;
    //声道 单声道
    private final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    //编码
    private final static int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    //录音组件
    private AudioRecord audioRecord;
    //录音的缓冲区
    private byte[] audiodata;
    //录音的缓冲区大小
    private int bufferSizeInBytes = 0;
    /**
     * 录音对象的状态
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP
    }

    //录音文件
    private volatile String fileName;
    //录音状态
    private volatile Status status = Status.STATUS_NO_READY;

    /**
     * Receives one batch insert of events per stop that saves data.
     */
    private final SleepAudioEventDao dao;
    //存储pcm文件name
    private final List<String> filesName = new ArrayList<>();

    /**
     * A single thread runs tasks in submission order, so a new piece's loop starts only after the
     * previous loop has exited and closed its file, and the stop-time conversion task runs after
     * the last loop.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * When true and more pieces than limit exist at a saving stop, only the limit largest pieces
     * are kept.
     */
    private boolean enableLimit = true;
    /**
     * Example: 7 pieces with limit 5 keeps the 5 largest .pcm files and deletes 2; a negative
     * limit is clamped to 0, so every piece is deleted.
     */
    private int limit = 5;

    public AudioRecorder(SleepAudioEventDao dao) {
        this.dao = dao;
    }

    /**
     * 创建录音对象
     */
    public AudioRecord createAudio(int audioInput, int audioSampleRate, int audioCannel, int audioEncoding) {
        // The platform's minimum size for these parameters sizes both the read buffer and the
        // AudioRecord's own buffer, so each read in the write loop asks for at most one buffer.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(audioSampleRate, audioCannel, audioEncoding);
        audiodata = new byte[bufferSizeInBytes];
        audioRecord = new AudioRecord(audioInput, audioSampleRate, audioCannel, audioEncoding,
                bufferSizeInBytes);
        // READY is set even if the AudioRecord failed to initialize; startRecording checks
        // getState for that case.
        status = Status.STATUS_READY;
        return audioRecord;
    }

    /**
     * 创建默认的录音对象
     */
    public AudioRecord createDefaultAudio() {
        // Same as createAudio with fixed microphone settings; at 16000 Hz and 2 bytes per sample,
        // one second of audio is 32000 bytes.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
        audiodata = new byte[bufferSizeInBytes];

        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING,
                bufferSizeInBytes);
        status = Status.STATUS_READY;
        return audioRecord;
    }

    /**
     * Returns 0 until a create method has run.
     */
    public int getMinBufferSize() {
        return bufferSizeInBytes;
    }

    /**
     * 启动录音设备
     */
    public void startRecording() {
        // Starts only the hardware capture; startRecord does not call this, so callers start the
        // device here for reads in the write loop to return data.
        if (audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            Log.e(TAG, "录音尚未初始化,请检查是否禁止了录音权限~");
            return;
        }
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            Log.d(TAG, "AudioRecord已启动");
            return;
        }
        audioRecord.startRecording();
    }

    /**
     * 录音线程可以一直保持执行，但是写文件则需要判断录音状态
     */
    public void startRecord(String fileName, RecordStreamListener listener) {
        // Needs a create method to have run and a non-empty name; allowed from READY, PAUSE or
        // STOP. The stop step parses the name as label_timestamp.
        if (status == Status.STATUS_NO_READY || TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "录音尚未初始化,请检查是否禁止了录音权限~");
            return;
        }
        // A second call while recording is ignored, so the caller pauses before naming the next
        // piece.
        if (status == Status.STATUS_START) {
            Log.d(TAG, "正在录音");
            return;
        }
        Log.d(TAG, "===startRecord===" + audioRecord.getState());

        // fileName is volatile because the worker loop compares it on every iteration.
        this.fileName = fileName;
        // Set before the task is queued, so a stop or pause made before it runs is not undone.
        status = Status.STATUS_START;
        // The task waits behind any earlier loop still on the worker thread; errors are logged and
        // passed to the listener.
        executor.execute(() -> {
            try {
                writeDataTOFile(listener);
            } catch (Exception e) {
                Log.e(TAG, "Recording thread error", e);
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        // Only the status changes; the device keeps capturing, and the write loop sees PAUSE on
        // its next iteration, ends the piece and closes its file.
        Log.d(TAG, "===pauseRecord===");
        if (status != Status.STATUS_START) {
            Log.e(TAG, "没有在录音");
        } else {
            status = Status.STATUS_PAUSE;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord(RecordStreamListener listener, boolean saveData) {
        Log.d(TAG, "===stopRecord===");
        // Before any startRecord there is nothing to stop, and the listener is still told stopping
        // finished.
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            Log.d(TAG, "录音尚未开始");
            if (listener != null) {
                listener.onStopFinish();
            }
        } else {
            audioRecord.stop();
            // Setting STOP ends the write loop, and it happens before the save task is queued, so
            // that task runs after the last piece is closed.
            status = Status.STATUS_STOP;
            if (!saveData) {
                // Deletes the whole pcm directory, not only this session's pieces, and the
                // callback runs on the caller thread.
                FileUtil.clearPcmFiles();
                filesName.clear();
                if (listener != null) {
                    listener.onStopFinish();
                }
                return;
            }
            try {
                if (!filesName.isEmpty()) {
                    //停止录音时写入策略
                    executor.execute(() -> {
                        // Sizes are compared by File.length; the kept set holds names with ".pcm"
                        // stripped, matching the names in filesName, and every other piece is
                        // deleted from disk and from the list.
                        if (enableLimit && filesName.size() > limit) {
                            // 1. 将 filesName 转换为 File 列表，并按文件大小降序排序，取前 limit 个
                            Set<String> set = filesName.stream()
                                    .map(fileName -> new File(FileUtil.getPcmFileAbsolutePath(fileName)))
                                    .sorted((f1, f2) -> Long.compare(f2.length(), f1.length())) // 按文件大小降序
                                    .limit(Math.max(limit, 0))
                                    .map(file -> file.getName().replace(".pcm", ""))
                                    .collect(Collectors.toSet());

                            // 2. 使用 Iterator 安全删除不在 set 中的文件
                            Iterator<String> iterator = filesName.iterator();
                            while (iterator.hasNext()) {
                                String fileName = iterator.next();
                                if (!set.contains(fileName)) {
                                    new File(FileUtil.getPcmFileAbsolutePath(fileName)).delete();
                                    iterator.remove();
                                }
                            }
                        }
                        // 3. 转换为 SleepAudioEvent 列表
                        List<SleepAudioEvent> events = filesName.stream()
                                .map(fileName -> {
                                    // The last underscore-separated part is the timestamp and the
                                    // rest, rejoined with "_", is the label: "abc_def_12345" gives
                                    // label "abc_def" and timestamp 12345. A name with no
                                    // underscore or a non-numeric last part yields no event.
                                    String[] split = fileName.split("_");
                                    if (split.length < 2) {
                                        Log.w(TAG, "Invalid filename format: " + fileName);
                                        return null; // 格式错误，跳过
                                    }
                                    try {
                                        String label = String.join("_", Arrays.copyOf(split, split.length - 1));
                                        long timestamp = Long.parseLong(split[split.length - 1]);
                                        // The label lists are checked in order and the first match
                                        // wins; no match gives UNKNOWN.
                                        SoundLabel soundLabel = getSoundLabel(label);
                                        String filePath = FileUtil.getWavFileAbsolutePath(fileName);
                                        // The stored event points at the WAV copy in the wav
                                        // directory, not at the .pcm piece.
                                        PcmToWav.makePCMFileToWAVFile(FileUtil.getPcmFileAbsolutePath(fileName), filePath, true);
                                        return new SleepAudioEvent(0, soundLabel, timestamp, filePath);
                                    } catch (NumberFormatException e) {
                                        Log.w(TAG, "Invalid timestamp in filename: " + fileName);
                                        return null; // 时间戳解析失败，跳过
                                    }
                                })
                                .filter(Objects::nonNull) // 过滤掉 null 值
                                .collect(Collectors.toList());

                        // 4. 批量插入数据库
                        dao.insert(events);

                        // 清空文件名列表
                        filesName.clear();

                        // 回调成功
                        if (listener != null) {
                            // On a saving stop with pieces, this callback runs on the worker
                            // thread after the database insert.
                            listener.onStopFinish();
                        }
                    });
                } else {
                    // No pieces were recorded, so stopping finishes at once on the caller thread.
                    if (listener != null) {
                        listener.onStopFinish();
                    }
                }
            } catch (IllegalStateException e) {
                // If queuing throws an IllegalStateException, nothing is saved but the listener
                // still hears that stopping finished.
                if (listener != null) {
                    listener.onStopFinish();
                }
            }
        }
    }

    public void setEnableLimit(boolean enableLimit) {
        this.enableLimit = enableLimit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    private static SoundLabel getSoundLabel(String label) {
        if (SoundLabelKt.getSnoringLabels().contains(label)) {
            return SoundLabel.SNORING;
        } else if (SoundLabelKt.getCoughLabels().contains(label)) {
            return SoundLabel.COUGH;
        } else if (SoundLabelKt.getNoiseLabels().contains(label)) {
            return SoundLabel.NOISE;
        } else if (SoundLabelKt.getVoiceLabels().contains(label)) {
            return SoundLabel.VOICE;
        } else if (SoundLabelKt.getSleepTalkingLabels().contains(label)) {
            return SoundLabel.SLEEP_TALKING;
        }
        return SoundLabel.UNKNOWN;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The AudioRecord is released only if it was initialized; NO_READY then makes startRecord
        // refuse and stopRecord only call back until a create method runs again.
        Log.d(TAG, "===release===");
        if (audioRecord != null
                && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;
    }

    /**
     * 将音频信息写入文件
     */
    private void writeDataTOFile(RecordStreamListener listener) {
        FileOutputStream fos = null;
        try {
            // Stopped or paused before this task ran: no piece is opened.
            if (status != Status.STATUS_START) {
                return;
            }
            // A snapshot of the name lets the loop notice when a later startRecord names a
            // different piece.
            String currentFileName = fileName;
            // The name is listed before the file opens, so a piece counts even if no bytes reach
            // it.
            filesName.add(currentFileName);
            File file = new File(FileUtil.getPcmFileAbsolutePath(currentFileName));
            // A file with the same name is replaced, not appended to.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
            int readSize;
            // Also ends when a later startRecord names the next piece before this loop sees the
            // pause or stop.
            while (status == Status.STATUS_START && currentFileName.equals(fileName)) {
                // A blocking read of at most one buffer; zero or negative results are skipped and
                // the loop reads again.
                readSize = readData(audiodata, bufferSizeInBytes);
                if (readSize > 0) {
                    fos.write(audiodata, 0, readSize);
                    if (listener != null) {
                        // The listener gets the shared buffer, offset 0 and the byte count, on the
                        // worker thread; the next read overwrites that buffer.
                        listener.recordOfByte(audiodata, 0, readSize);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Recording failed", e);
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();// 关闭写入流
                }
            } catch (IOException e) {
                Log.w(TAG, "Close stream failed", e);
            }
        }
    }

    /**
     * Both overloads lock this instance, so reads from the write loop and from outside callers do
     * not run at the same time; the result is a count or a negative AudioRecord error code.
     */
    public synchronized int readData(byte[] buffer, int bufferSize) {
        // buffer:字节数组，用于存储音频数据。
        // offsetInBytes:buffer中的偏移量。即从数组中的哪一项开始读取
        // sizeInBytes:要读取的最大字节数。即最大能读取的byte数组的长度 一般取 bufferSizeInBytes
        return audioRecord.read(buffer, 0, bufferSize);
    }

    /**
     * Counts are in shorts, one per 16-bit mono sample.
     */
    public synchronized int readData(short[] buffer, int bufferSize) {
        // buffer:short数组，用于存储音频数据。
        // offsetInShorts:buffer中的偏移量。即从数组中的哪一项开始读取
        // sizeInShorts:要读取的最大short数。
        return audioRecord.read(buffer, 0, bufferSize);
    }

    public Status getStatus() {
        return status;
    }

    /**
     * False while paused, even though the device keeps capturing.
     */
    public boolean isRecord() {
        return status == Status.STATUS_START;
    }

    /**
     * Counts pieces since the last stop cleared the list; pieces removed by the limit are no
     * longer counted.
     */
    public int getPcmFilesCount() {
        return filesName.size();
    }
}
