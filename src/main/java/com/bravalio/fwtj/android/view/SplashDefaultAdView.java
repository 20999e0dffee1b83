/*
 * Shows a splash ad that plays a video in an embedded player and runs an Interval whose ticks
 * write the value they carry into tv_timing. The optional OnCompleteListener fires either when the
 * Interval reports finish or when textView13 is clicked, and in both cases the Interval is
 * cancelled first. start() begins or restarts the Interval, gone() cancels it, and the ExoPlayer
 * created in init is released when the view leaves the window.
 */
package com.bravalio.fwtj.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.time.Interval;
import com.bravalio.fwtj.android.time.IntervalStatus;

import java.util.concurrent.TimeUnit;

public class SplashDefaultAdView extends FrameLayout {
    private Interval interval;
    private ExoPlayer player;

    public SplashDefaultAdView(@NonNull Context context) {
        super(context);
        init();
    }

    public SplashDefaultAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashDefaultAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated without a parent and then added, so it becomes the only child of this
     * FrameLayout. interval is assigned later in this method, but the click handler only reads the
     * field when clicked, after init has returned.
     */
    private void init() {
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_default_ad, null, false);
        addView(root);

        root.findViewById(R.id.textView13).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel, then notify; the listener is optional, so with none set the click only
                // cancels.
                interval.cancel();

                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }
        });

        TextView tvTiming = root.findViewById(R.id.tv_timing);
        PlayerView playerView = root.findViewById(R.id.player_view);
        // Each view builds its own player, which it owns until onDetachedFromWindow releases it.
        player = new ExoPlayer.Builder(getContext()).build();
        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri("https://resource.media-host.example/defaultAd/video.mp4");
        player.setMediaItem(mediaItem);
        // prepare() loads the media, and play() makes playback begin as soon as the player is
        // ready.
        player.prepare();
        player.play();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case androidx.media3.common.Player.STATE_READY:
                        player.isPlaying();
                        break;
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {

            }
        });

        // Only start() calls interval.start(), so the view is inert until then.
        interval = new Interval(0, 1, TimeUnit.SECONDS, 15, 0);
        interval.subscribe(new Interval.OnSubscribeListener() {
            @Override
            public void onSubscribe(Interval interval, long t) {
                // The tick value is shown as a plain decimal string.
                tvTiming.setText(String.valueOf(t));
            }
        }).finish(new Interval.OnFinishListener() {
            @Override
            public void onFinish(Interval interval, long t) {
                interval.cancel();

                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }
        });

        // 拦截点击，避免穿透到下层视图
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * If the Interval is already active, it is reset before starting again, so a second start()
     * restarts it instead of stacking on a running one.
     */
    public void start() {
        if (this.interval.state == IntervalStatus.STATE_ACTIVE) {
            interval.reset();
            interval.start();
            return;
        }
        interval.start();
    }

    /**
     * Only the Interval is cancelled; the player keeps its state until detach.
     */
    public void gone() {
        interval.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and the reset to null mean one player is released at most once, even if
        // the view detaches more than once.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Null until set; both completion paths check it before calling.
     */
    private OnCompleteListener onCompleteListener;

    public interface OnCompleteListener {
        void onComplete();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
