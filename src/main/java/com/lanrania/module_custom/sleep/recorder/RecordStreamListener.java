/*
 * Optional callbacks from AudioRecorder: captured bytes, errors and stop completion.
 */
package com.lanrania.module_custom.sleep.recorder;

public interface RecordStreamListener {
    default void recordOfByte(byte[] data, int begin, int end) {

    }

    default void onError(Throwable e) {
    }

    default void onStopFinish() {
    }
}
