// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer): the library is not
// served. A plain view over android.media.MediaPlayer (through GSYVideoManager) drawing on a
// SurfaceView, with a back button, a title and a fullscreen button; only the members the video
// screen calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Plays one url through the single MediaPlayer held by GSYVideoManager, drawing on its
 * SurfaceView: startPlayLogic prepares, the prepared callback starts or stays paused, onVideoPause
 * and onVideoResume move between playing and paused, and the surface callbacks attach or detach
 * the display. Unlike the library's player, it has no controls beyond back, title and fullscreen
 * buttons, and no progress bar.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private final SurfaceView surfaceView;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;

    private String url = "";
    private int currentState = CURRENT_STATE_NORMAL;
    /** Paused by onVideoPause before preparing finished: do not start when prepared. */
    private boolean pauseBeforePrepared;
    private boolean isTouchWiget = true;
    private boolean needOrientationUtils = true;
    private VideoAllCallBack videoAllCallBack;
    private float downX;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Whether a horizontal swipe over the video seeks. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
    }

    /**
     * The callback is only stored and never called in this stub, unlike the library, which reports
     * playback events to it.
     */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /**
     * cacheWithPlay is ignored in this stub and no caching happens, unlike the library, which can
     * cache while playing; the result is always true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url == null ? "" : url;
        titleTextView.setText(title);
        currentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /** Prepares the url given to setUp and starts playing when it is ready. */
    public void startPlayLogic() {
        pauseBeforePrepared = false;
        currentState = CURRENT_STATE_PREPAREING;
        try {
            MediaPlayer player = getGSYVideoManager().prepare(url, mp -> {
                if (pauseBeforePrepared) {
                    currentState = CURRENT_STATE_PAUSE;
                } else {
                    mp.start();
                    currentState = CURRENT_STATE_PLAYING;
                }
            }, (mp, what, extra) -> {
                currentState = CURRENT_STATE_ERROR;
                return true;
            });
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                player.setDisplay(holder);
            }
        } catch (Exception e) {
            getGSYVideoManager().releaseMediaPlayer();
            currentState = CURRENT_STATE_ERROR;
        }
    }

    public void onVideoPause() {
        MediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PREPAREING) {
            pauseBeforePrepared = true;
        } else if (currentState == CURRENT_STATE_PLAYING) {
            try {
                player.pause();
                currentState = CURRENT_STATE_PAUSE;
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void onVideoResume() {
        MediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PREPAREING) {
            pauseBeforePrepared = false;
        } else if (currentState == CURRENT_STATE_PAUSE) {
            try {
                player.start();
                currentState = CURRENT_STATE_PLAYING;
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Position in ms while playing or paused, otherwise 0. */
    public long getCurrentPositionWhenPlaying() {
        MediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player == null || (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE)) {
            return 0;
        }
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchWiget) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            MediaPlayer player = getGSYVideoManager().getMediaPlayer();
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && player != null
                    && getWidth() > 0
                    && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
                int duration = player.getDuration();
                int target = (int) (player.getCurrentPosition() + dx / getWidth() * duration);
                player.seekTo(Math.max(0, Math.min(duration, target)));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player != null) {
            try {
                player.setDisplay(null);
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
