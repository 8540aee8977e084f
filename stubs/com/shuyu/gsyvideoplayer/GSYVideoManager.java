// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): the library is not served
// by the package registries. This keeps the one shared android.media.MediaPlayer that the player view
// plays through, with only the members the video screen calls.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

import java.io.IOException;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private MediaPlayer mediaPlayer;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Stops and frees the player of whichever view is playing. */
    public static void releaseAllVideos() {
        if (videoManager != null) {
            videoManager.releaseMediaPlayer();
        }
    }

    /** Replaces the current player with a new one preparing {@code url}; it calls back when ready. */
    public MediaPlayer prepare(String url, MediaPlayer.OnPreparedListener onPrepared,
                               MediaPlayer.OnErrorListener onError) throws IOException {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(onPrepared);
        player.setOnErrorListener(onError);
        player.setDataSource(url);
        player.prepareAsync();
        return player;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurrentVideoWidth() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return 0;
        }
        try {
            return player.getVideoWidth();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void releaseMediaPlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
