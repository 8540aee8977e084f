/*
 * Writes a playable WAV file from a raw PCM recording. makePCMFileToWAVFile reads the PCM size
 * first, because the header needs the data length before any sample is written, then streams the
 * file in 4 KB chunks. header fills each field at a fixed offset using the little-endian helpers
 * below it.
 */
package com.lanrania.module_custom.sleep.recorder;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the raw PCM pieces that AudioRecorder writes (16000 Hz, mono, 16-bit little-endian) into
 * WAV files: a 44-byte RIFF header followed by the same samples.
 */
public class PcmToWav {
    private final static String TAG = "PcmToWav";
    private final static int SAMPLE_RATE = 16000;
    private final static int CHANNELS = 1;
    private final static int BITS_PER_SAMPLE = 16;

    /**
     * @return false when the PCM file is missing or the WAV file cannot be written
     */
    public static boolean makePCMFileToWAVFile(String pcmPath, String wavPath, boolean deletePcmFile) {
        File pcmFile = new File(pcmPath);
        if (!pcmFile.exists()) {
            Log.w(TAG, "PCM file not found: " + pcmPath);
            return false;
        }
        // This length goes into both size fields, so the header is only correct if the copied
        // bytes match it.
        long dataLength = pcmFile.length();
        byte[] buffer = new byte[4096];
        try (InputStream in = new FileInputStream(pcmFile);
             OutputStream out = new FileOutputStream(wavPath)) {
            // The header is written first so the samples start at byte 44.
            out.write(header(dataLength));
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "PCM to WAV failed", e);
            return false;
        }
        // The PCM file is removed only after the copy finished without an IOException, so a failed
        // conversion keeps the source.
        if (deletePcmFile) {
            pcmFile.delete();
        }
        return true;
    }

    private static byte[] header(long dataLength) {
        // With 16000 Hz, one channel and 16 bits, byteRate is 16000 × 1 × 16 / 8 = 32000 bytes per
        // second, and blockAlign is 2 bytes per sample frame.
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data. For example, 32000 bytes of audio gives 32036.
        writeInt(header, 4, dataLength + 36);
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        // 16 is the size of the fmt chunk body for plain PCM.
        writeInt(header, 16, 16);
        writeShort(header, 20, 1); // PCM
        writeShort(header, 22, CHANNELS);
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, blockAlign);
        writeShort(header, 34, BITS_PER_SAMPLE);
        writeAscii(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Writes the low 32 bits with the least significant byte first, so 32000 (0x7D00) becomes 00
     * 7D 00 00.
     */
    private static void writeInt(byte[] target, int offset, long value) {
        target[offset] = (byte) (value & 0xff);
        target[offset + 1] = (byte) ((value >> 8) & 0xff);
        target[offset + 2] = (byte) ((value >> 16) & 0xff);
        target[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void writeShort(byte[] target, int offset, int value) {
        target[offset] = (byte) (value & 0xff);
        target[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
