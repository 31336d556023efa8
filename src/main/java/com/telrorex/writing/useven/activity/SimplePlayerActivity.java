/*
 * Plays one media item, named by a URI string extra, with ExoPlayer behind a custom footer that
 * holds a play button, a seek bar and position and duration labels. init calls setupViews, which
 * wires the top bar, touch handling, a main-thread Handler, the seek bar and a player listener,
 * then preparePlayer starts playback. Once the player reaches READY, the listener fills in the
 * duration and seek range, shows the footer for six seconds and starts a once-a-second scheduled
 * task that sends an empty message, so the Handler updates the position label and seek bar on the
 * UI thread. onStop pauses and shuts the executor down, onResume restarts both, and onDestroy
 * releases the player and drops the timer and pending messages.
 */
package com.telrorex.writing.useven.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrorex.writing.useven.R;
import com.telrorex.writing.useven.base.BaseActivity;
import com.telrorex.writing.useven.util.CharacterListProvider;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SimplePlayerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.exo_play1)
    ImageButton playBtn;
    @BindView(R.id.exo_duration1)
    TextView durationTv;
    @BindView(R.id.exo_position1)
    TextView positionTv;
    @BindView(R.id.exo_progress1)
    SeekBar mSeekBar;
    @BindView(R.id.ll_footer)
    LinearLayout footerLayout;
    /**
     * Null until the first startProgressUpdates and again after stopProgressUpdates; its tasks
     * only send message 0 to handler.
     */
    private ScheduledExecutorService progressExecutor;
    /**
     * Built once by showFooterTemporarily and then reused; each start begins a fresh 6000 ms
     * countdown that ends by hiding the footer.
     */
    private CountDownTimer hideTimer;
    private ExoPlayer player;
    /**
     * onClick reads this flag to choose between seeking to 0 and resuming.
     */
    private boolean playbackEnded = false;
    /**
     * Bound to the main looper, so messages sent from the executor thread are handled where the
     * views may be touched.
     */
    private Handler handler;

    /**
     * The listener is added before preparePlayer runs, so the READY transition that sets the
     * duration and seek range is not missed.
     */
    private void setupViews() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        findViewById(R.id.exo_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, and only while the footer is hidden, so touches on
                // a visible footer do not push back its hide time; returning false leaves the
                // event to the view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (footerLayout.getVisibility() == View.GONE) {
                        footerLayout.setVisibility(View.VISIBLE);
                        showFooterTemporarily();
                    }
                }
                return false;
            }
        });
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Position is in milliseconds, and the seek bar counts whole seconds: 83500 ms
                // gives progress 83.
                positionTv.setText(CharacterListProvider.formatTime(player.getCurrentPosition()));
                mSeekBar.setProgress((int) (player.getCurrentPosition() / 1000));
            }
        };
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by the handler arrives with fromUser false, so only drags seek;
                // progress 42 seeks to 42000 ms.
                if (fromUser) {
                    player.seekTo(mSeekBar.getProgress() * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playBtn.setOnClickListener(this);
        findViewById(R.id.exo_fullscreen_icon1).setOnClickListener(this);
        player = new SimpleExoPlayer.Builder(this)
                .build();
        player.addListener(new Player.EventListener() {

            @Override
            public void onPlaybackStateChanged(int state) {
                Player.EventListener.super.onPlaybackStateChanged(state);
                // default shares the do-nothing branch with IDLE and BUFFERING.
                switch (state) {
                    default:
                    case Player.STATE_IDLE:
                    case Player.STATE_BUFFERING:
                        break;
                    // ready
                    case Player.STATE_READY:
                        playBtn.setImageResource(R.drawable.ic_player_pause);
                        playbackEnded = false; // a seek left the end: the next press resumes, not restarts
                        durationTv.setText(CharacterListProvider.formatTime(player.getDuration()));
                        // The range is in seconds, the same unit the handler uses for progress.
                        mSeekBar.setMax((int) player.getDuration() / 1000);
                        // READY also follows a seek or a rebuffer, so the label shows 00:00 and
                        // the footer reappears then, until the next handler message corrects the
                        // label.
                        positionTv.setText("00:00");
                        showFooterTemporarily();
                        startProgressUpdates();
                        break;
                    // ended
                    case Player.STATE_ENDED:
                        playBtn.setImageResource(R.drawable.ic_player_start);
                        // The next press on the play button then restarts from zero instead of
                        // calling setPlayWhenReady(true).
                        playbackEnded = true;
                        break;
                }
            }
        });
        showBannerAd(bannerView);
        preparePlayer(rawId);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Stops the countdown but keeps the object, so showFooterTemporarily can start it again.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * "title" fills the top bar; "rawId" is passed unchanged to MediaItem.fromUri.
     */
    public static void start(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    /**
     * Cancelling before starting means repeated calls push the hide back to six seconds after the
     * latest call.
     */
    private void showFooterTemporarily() {
        cancelHideTimer();
        if (hideTimer == null) {
            hideTimer = new CountDownTimer(6000, 6000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                private void hideFooter() {
                    footerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    // The view change is posted through runOnUiThread so that it runs on the main
                    // thread.
                    runOnUiThread(() -> {
                        hideFooter();
                    });
                    cancelHideTimer();
                }
            };
        }
        hideTimer.start();
    }

    /**
     * The task first runs one second after scheduling, then every second; the executor is created
     * only when none exists.
     */
    private void startProgressUpdates() {
        if (progressExecutor == null) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        progressExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Only a message is sent here; all view work happens in handler on the main
                // thread.
                handler.sendEmptyMessage(0);
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * A scheduled executor drops periodic tasks on shutdown by default, so no further progress
     * messages are sent.
     */
    private void stopProgressUpdates() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            // a shut-down executor cannot be reused, so a new one is made on the next start
            progressExecutor = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {

        setupViews();
    }

    /**
     * play() sets playWhenReady, so playback begins as soon as prepare brings the player to READY.
     */
    private void preparePlayer(String rawId) {
        StyledPlayerView playerView = findViewById(R.id.exo_view);
        playerView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(rawId);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exo_view:
                if (footerLayout.getVisibility() == View.GONE) {
                    footerLayout.setVisibility(View.VISIBLE);
                    showFooterTemporarily();
                }
                break;
            case R.id.exo_play1:
                // After the end, a press seeks back to 0 without calling setPlayWhenReady(true); otherwise
                // it calls setPlayWhenReady(true). Either way the button shows the pause icon.
                if (player.isPlaying()) {
                    // isPlaying is false while paused, buffering or ended, so all three of those
                    // states take the else branch.
                    player.setPlayWhenReady(false);
                    playBtn.setImageResource(R.drawable.ic_player_start);
                } else {
                    if (playbackEnded) {
                        playbackEnded = false;
                        player.seekTo(0);
                    } else {
                        player.setPlayWhenReady(true);
                    }
                    playBtn.setImageResource(R.drawable.ic_player_pause);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        cancelHideTimer();
        // Drops any queued progress messages so none is handled after the player has been
        // released.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when the player is not playing and getCurrentPosition() reports more than zero. It reschedules
        // the progress task that onStop shut down.
        if (!player.isPlaying() && player.getCurrentPosition() > 0) {
            startProgressUpdates();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases whatever player NiceVideoPlayerManager's singleton holds; this is separate from
        // this activity's ExoPlayer.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // The player is paused, not released, so onResume can continue from the same position.
        player.setPlayWhenReady(false);
        stopProgressUpdates();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
    }
}
