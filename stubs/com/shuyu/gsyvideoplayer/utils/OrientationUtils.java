// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer): the library is not
// served. Turns the activity between portrait and landscape when the fullscreen button is clicked.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    private final StandardGSYVideoPlayer videoPlayer;
    /** 0 = landscape, 1 = portrait, as ActivityInfo's SCREEN_ORIENTATION_* values. */
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    /** Landscape when in portrait, portrait when in landscape. */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        if (screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(screenType);
        videoPlayer.getFullscreenButton().setSelected(screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public int getScreenType() {
        return screenType;
    }

    /** Drops the activity; later clicks no longer turn it. */
    public void releaseListener() {
        activity = null;
    }
}
