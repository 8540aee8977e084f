/*
 * Builds the pcm and wav file paths used by the recorder under the app's external files directory,
 * or its internal files directory when external storage is unavailable, creating each folder on
 * first use. It also lists and wipes the pcm folder.
 */
package com.lanrania.module_custom.sleep.recorder;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {
    private final static String TAG = "SleepFileUtil";
    private static String rootPath = "audio_record";
    private final static String AUDIO_PCM_BASE_PATH = "/" + rootPath + "/pcm/";
    private final static String AUDIO_WAV_BASE_PATH = "/" + rootPath + "/wav/";

    /**
     * getExternalFilesDir(null) returns null when external storage is not available, which
     * switches to internal storage.
     */
    private static File getRootFile() {
        Application application = Utils.getApp();
        File externalFilesDir = application.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            return application.getFilesDir();
        }
        return externalFilesDir;
    }

    /**
     * 获取pcm文件的绝对路径，目录不存在时创建
     */
    public static String getPcmFileAbsolutePath(String fileName) {
        // Null or empty names throw NullPointerException; ".pcm" is added only when missing, so
        // "a" and "a.pcm" map to the same file.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        if (!fileName.endsWith(".pcm")) {
            fileName = fileName + ".pcm";
        }
        String basePath = getRootFile().getAbsolutePath() + AUDIO_PCM_BASE_PATH;
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return basePath + fileName;
    }

    /**
     * 获取wav目录下wav文件的绝对路径，目录不存在时创建
     */
    public static String getWavFileAbsolutePath(String fileName) {
        // Only null is rejected here; an empty name gives a file named ".wav".
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!fileName.endsWith(".wav")) {
            fileName = fileName + ".wav";
        }
        String basePath = getRootFile().getAbsolutePath() + AUDIO_WAV_BASE_PATH;
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return basePath + fileName;
    }

    /**
     * 获取录音文件列表
     */
    public static List<File> getPcmFiles() {
        // Empty when the folder is missing or cannot be listed; any subfolders appear as entries
        // too.
        List<File> pcmFiles = new ArrayList<>();
        String basePath = getRootFile().getAbsolutePath() + AUDIO_PCM_BASE_PATH;
        File pcmDir = new File(basePath);
        if (pcmDir.exists()) {
            File[] files = pcmDir.listFiles();
            if (files != null) {
                Collections.addAll(pcmFiles, files);
            }
        }
        return pcmFiles;
    }

    /**
     * 清除PCM文件
     */
    public static void clearPcmFiles() {
        // The pcm folder itself is deleted too; the next path lookup recreates it. Failures are
        // only logged.
        try {
            String basePath = getRootFile().getAbsolutePath() + AUDIO_PCM_BASE_PATH;
            File pcmDir = new File(basePath);
            if (pcmDir.exists()) {
                deleteRecursive(pcmDir);
            }
        } catch (Exception e) {
            Log.e(TAG, "clearPcmFiles: " + e.getMessage());
        }
    }

    /**
     * 递归删除文件或目录
     */
    private static void deleteRecursive(File fileOrDirectory) {
        // Children go first because a directory must be empty before File.delete can remove it.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        fileOrDirectory.delete();
    }
}
