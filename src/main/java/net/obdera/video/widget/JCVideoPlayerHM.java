/*
 * Adds a lock mode to the standard player. While locked, touches are swallowed and the top and
 * bottom containers and the start button stay invisible. User actions and changes in control
 * visibility go to one VideoPlayerListener. Auto-hiding runs as a Runnable posted on the view, so
 * it travels the same hideControlView path as a manual hide. init must run before setMatchNavBar,
 * setFullscreenIcon, setIsFullscreen or showLockedTip, because those use views looked up there.
 */
package net.obdera.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.obdera.video.R;

/**
 * JCVideoPlayerStandard with home, disclaimer and lock buttons. With setChangeScreenConfig(false)
 * the activity handles full screen and orientation: the player only reports what was asked.
 */
public class JCVideoPlayerHM extends JCVideoPlayerStandard {
    private View ivHome;
    private View ivDisclaimer;
    private View ivLock;

    private VideoPlayerListener listener;
    /**
     * The default of true keeps the base class's own handling of full screen, the back button and
     * completion.
     */
    private boolean changeScreenConfig = true;
    /**
     * Only setIsFullscreen sets this. The lock button can become visible only while it is true.
     */
    private boolean fullscreen;
    private boolean locked;
    /**
     * Stored so that setUp re-applies the icon chosen through setFullscreenIcon each time a new
     * video is set up.
     */
    private int fullscreenIcon = R.drawable.ic_full_screen;

    // Replaces the base class's Timer, so hiding by time is reported like any other hiding.
    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            // Controls stay visible in the normal, error and auto-complete states. In every other
            // state the posted task hides them.
            if (currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_ERROR
                    && currentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideControlView();
            }
        }
    };

    public interface VideoPlayerListener {
        void onStartRequested();

        void onPauseRequested();

        void onComplete();

        void onRetryRequested(String url);

        void onButtonClicked(int id);

        void onFullScreenRequested();

        void onLockToggled(boolean isLocked);

        void onControlVisibilityChanged(boolean visible);
    }

    public JCVideoPlayerHM(Context context) {
        super(context);
    }

    public JCVideoPlayerHM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        ivHome = findViewById(R.id.ivHome);
        ivDisclaimer = findViewById(R.id.ivDisclaimer);
        ivLock = findViewById(R.id.ivLock);
        ivHome.setOnClickListener(this);
        ivDisclaimer.setOnClickListener(this);
        ivLock.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_jc_video_player_hm;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        fullscreenButton.setImageResource(fullscreenIcon);
        // Screen 2 shows a back button that would close a full-screen window this player never opened.
        if (!changeScreenConfig) {
            backButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener receives the request, and the early return keeps super.onClick from
        // running. So the player never switches screens by itself.
        if (id == R.id.fullscreen && !changeScreenConfig) {
            if (listener != null) {
                listener.onFullScreenRequested();
            }
            return;
        }
        if (id == R.id.ivLock) {
            // Locking hides the controls; unlocking shows them again through onClickUiToggle. In
            // both cases showLockedTip then makes the lock button visible and restarts the 2500 ms
            // hide. The early return keeps this click away from the base class.
            locked = !locked;
            ivLock.setSelected(locked);
            if (locked) {
                hideControlView();
            } else {
                onClickUiToggle();
            }
            showLockedTip();
            if (listener != null) {
                listener.onLockToggled(locked);
            }
            return;
        }
        // The listener is called before super.onClick, so currentState still holds the state from
        // before the click. PLAYING here means the click is about to pause.
        if (listener != null) {
            if (id == R.id.ivHome || id == R.id.ivDisclaimer) {
                listener.onButtonClicked(id);
            } else if (id == R.id.start) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    listener.onPauseRequested();
                } else {
                    listener.onStartRequested();
                }
            }
        }
        // Every click that did not return above still reaches the base class, including home,
        // disclaimer and start.
        super.onClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A locked player takes no gestures; a tap only shows the lock button.
        if (locked) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showLockedTip();
            }
            // Returning true consumes every touch event, so super.onTouch never runs while the
            // player is locked.
            return true;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        // Lock overrides whatever the caller asked for these three controls. Loading, thumb, cover
        // and bottom progress pass through unchanged.
        if (locked) {
            topCon = INVISIBLE;
            bottomCon = INVISIBLE;
            startBtn = INVISIBLE;
        }
        super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro, thumbImg, coverImg, bottomPro);
        // The lock button follows the top container, but only in full screen. Example: locked and
        // full screen gives topCon INVISIBLE, so ivLock is INVISIBLE here; only showLockedTip
        // brings it back.
        ivLock.setVisibility(fullscreen && topCon == VISIBLE ? VISIBLE : INVISIBLE);
        if (listener != null) {
            // Called on every visibility change, including hides. It reports the top container
            // after the lock override.
            listener.onControlVisibilityChanged(topCon == VISIBLE);
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        // Cancelling first keeps at most one pending task. Each call therefore restarts the full
        // 2500 ms countdown.
        cancelDismissControlViewTimer();
        postDelayed(dismissControlTask, 2500);
    }

    @Override
    public void cancelDismissControlViewTimer() {
        removeCallbacks(dismissControlTask);
    }

    @Override
    public void onAutoCompletion() {
        // On screen 2 the base class would also quit its full-screen window, releasing the player.
        int screen = currentScreen;
        if (!changeScreenConfig) {
            // currentScreen is NORMAL only for the duration of super.onAutoCompletion, so the base
            // class takes its normal-screen path. The next line restores the real value.
            currentScreen = SCREEN_LAYOUT_NORMAL;
        }
        super.onAutoCompletion();
        currentScreen = screen;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onCompletion() {
        // The base class resets the orientation to NORMAL_ORIENTATION; keep the activity's own.
        if (!changeScreenConfig) {
            // The orientation the base class restores on completion is set to the activity's
            // current requested orientation. Restoring it then changes nothing.
            NORMAL_ORIENTATION = JCUtils.scanForActivity(getContext()).getRequestedOrientation();
        }
        super.onCompletion();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // The listener is asked to retry only if the base class actually ended in the error state.
        // It receives the current url.
        if (currentState == CURRENT_STATE_ERROR && listener != null) {
            listener.onRetryRequested(url);
        }
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void hideControlView() {
        // A pending auto-hide is cancelled first. Loading progress and thumb keep their current
        // visibility, the cover is hidden and the bottom progress is shown.
        cancelDismissControlViewTimer();
        setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE, loadingProgressBar.getVisibility(),
                thumbImageView.getVisibility(), INVISIBLE, VISIBLE);
    }

    public void setChangeScreenConfig(boolean changeScreenConfig) {
        this.changeScreenConfig = changeScreenConfig;
    }

    public void setMatchNavBar(int left, int right) {
        // Side insets go on both containers, and the lock button is shifted by the left inset so
        // it lines up with them. The top container keeps its top padding; bottom padding is set to
        // 0.
        topContainer.setPadding(left, topContainer.getPaddingTop(), right, 0);
        bottomContainer.setPadding(left, 0, right, 0);
        ivLock.setTranslationX(left);
    }

    public void setFitSystem(int top) {
        // Only the top padding changes. The side padding set by setMatchNavBar is kept, so the two
        // setters can be called in either order.
        topContainer.setPadding(topContainer.getPaddingLeft(), top, topContainer.getPaddingRight(), 0);
    }

    public void setFullscreenIcon(int resId) {
        fullscreenIcon = resId;
        fullscreenButton.setImageResource(resId);
    }

    public void setIsFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        // In full screen the home and disclaimer buttons are removed from layout (GONE); otherwise
        // both are shown.
        ivHome.setVisibility(fullscreen ? GONE : VISIBLE);
        ivDisclaimer.setVisibility(fullscreen ? GONE : VISIBLE);
    }

    public boolean isLocked() {
        return locked;
    }

    public void showLockedTip() {
        ivLock.setVisibility(VISIBLE);
        // The lock button then hides through dismissControlTask after 2500 ms. In the normal,
        // error or auto-complete state the task skips hiding, and the button stays visible.
        startDismissControlViewTimer();
    }
}
