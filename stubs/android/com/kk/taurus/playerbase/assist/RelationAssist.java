package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PlayerBase's RelationAssist: android.media.MediaPlayer on a TextureView (render
 * type 0) or SurfaceView (1), in a view that can move between containers, with the group's covers
 * over it. Player events and the one-second timer go to the receivers and the listener; the
 * covers' receiver events go to the assist handler; gestures on the view go to the receivers.
 */
public class RelationAssist implements AssistPlay, ReceiverGroup.Host, PlayerStateGetter {

    private static final int STATE_END = -2, STATE_ERROR = -1, STATE_IDLE = 0, STATE_INITIALIZED = 1,
            STATE_PREPARED = 2, STATE_STARTED = 3, STATE_PAUSED = 4, STATE_STOPPED = 5, STATE_PLAYBACK_COMPLETE = 6;

    private final Context context;
    private final FrameLayout container;
    private final FrameLayout coverContainer;
    private final List<BaseCover> covers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timer = this::onTimer;
    private View renderView;
    private Surface surface;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private DataSource dataSource;
    private ReceiverGroup receiverGroup;
    private OnPlayerEventListener onPlayerEventListener;
    private OnAssistPlayEventHandler eventAssistHandler;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int state = STATE_IDLE;
    private boolean buffering;
    private int bufferPercentage;
    private int startPos;
    private int videoWidth;
    private int videoHeight;
    private boolean timerEnabled = true;
    /** A data source set but not yet prepared. */
    private boolean sourcePending;

    public RelationAssist(Context context) {
        this.context = context;
        GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                forEachGesture(l -> l.onDown(e));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                forEachGesture(l -> l.onSingleTapConfirmed(e));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                forEachGesture(l -> l.onDoubleTap(e));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                forEachGesture(l -> l.onLongPress(e));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                forEachGesture(l -> l.onScroll(e1, e2, distanceX, distanceY));
                return true;
            }
        });
        container = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                layoutRender(right - left, bottom - top);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                gestures.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    forEachGesture(OnTouchGestureListener::onEndGesture);
                }
                return true;
            }
        };
        coverContainer = new FrameLayout(context);
        setRenderType(0);
        container.addView(coverContainer, new FrameLayout.LayoutParams(-1, -1));
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        this.eventAssistHandler = handler;
    }

    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            receiverGroup.forEach(this::onReceiverRemoved);
            receiverGroup.setHost(null);
        }
        receiverGroup = group;
        group.setHost(this);
        group.forEach(this::onReceiverAdded);
    }

    /** 0: TextureView, 1: SurfaceView. */
    public void setRenderType(int renderType) {
        // The render view is rebuilt even when the type is unchanged, which drops the current
        // surface; PlayerBase keeps its render when the type stays the same and the render is not
        // released.
        if (renderView != null) {
            container.removeView(renderView);
        }
        if (renderType == 1) {
            SurfaceView surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    holder = h;
                    if (player != null) player.setDisplay(h);
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                    holder = null;
                    if (player != null) player.setDisplay(null);
                }
            });
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    if (player != null) player.setSurface(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (player != null) player.setSurface(null);
                    surface = null;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        }
        container.addView(renderView, 0, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Every decoder plan is played by android.media.MediaPlayer here. */
    public void switchDecoder(int decoderPlanId) {
    }

    public void attachContainer(ViewGroup parent) {
        if (container.getParent() == parent) {
            return;
        }
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        parent.addView(container, new ViewGroup.LayoutParams(-1, -1));
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        container.requestLayout();
    }

    private void layoutRender(int width, int height) {
        int w = width, h = height;
        if (videoWidth > 0 && videoHeight > 0 && aspectRatio != AspectRatio.AspectRatio_MATCH_PARENT) {
            if (aspectRatio == AspectRatio.AspectRatio_ORIGIN) {
                w = videoWidth;
                h = videoHeight;
            } else {
                float ratio = aspectRatio == AspectRatio.AspectRatio_16_9 ? 16f / 9
                        : aspectRatio == AspectRatio.AspectRatio_4_3 ? 4f / 3 : (float) videoWidth / videoHeight;
                boolean fitWidth = ratio > (float) width / height;
                if (aspectRatio == AspectRatio.AspectRatio_FILL_PARENT) {
                    fitWidth = !fitWidth;
                }
                if (fitWidth) {
                    h = (int) (width / ratio);
                } else {
                    w = (int) (height * ratio);
                }
            }
        }
        int x = (width - w) / 2, y = (height - h) / 2;
        renderView.layout(x, y, x + w, y + h);
    }

    public void setDataSource(DataSource dataSource) {
        dispatchPlayerEvent(-99050, null);
        this.dataSource = dataSource;
        sourcePending = true;
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", dataSource);
        dispatchPlayerEvent(-99001, bundle);
    }

    @Override
    public void play() {
        // Always starts at 0 here; PlayerBase's play() starts at the data source's start position.
        rePlay(0);
    }

    /** Opens the data source again and starts playing at msc. */
    @Override
    public void rePlay(int msc) {
        releasePlayer();
        if (dataSource == null) {
            return;
        }
        startPos = msc;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            setState(STATE_PLAYBACK_COMPLETE);
            dispatchPlayerEvent(-99016, null);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onError(what, extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                dispatchPlayerEvent(-99015, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                buffering = true;
                dispatchPlayerEvent(-99010, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffering = false;
                dispatchPlayerEvent(-99011, null);
            }
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        player.setOnSeekCompleteListener(mp -> {
            dispatchPlayerEvent(-99014, null);
            // rendering goes on from the new position
            dispatchPlayerEvent(-99023, null);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            container.requestLayout();
        });
        if (surface != null) {
            player.setSurface(surface);
        } else if (holder != null) {
            player.setDisplay(holder);
        }
        try {
            // Only the data string or the Uri is opened here; PlayerBase's system player also
            // plays asset paths and raw resource ids given in the data source.
            Uri uri = dataSource.getData() != null ? Uri.parse(dataSource.getData()) : dataSource.getUri();
            player.setDataSource(context, uri, dataSource.getExtra());
            setState(STATE_INITIALIZED);
            player.prepareAsync();
        } catch (Exception e) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void onPrepared() {
        setState(STATE_PREPARED);
        if (sourcePending) {
            // the new source is taken; its first start follows at once
            sourcePending = false;
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", dataSource);
            dispatchPlayerEvent(-99051, bundle);
        }
        if (startPos > 0) {
            seekTo(startPos);
        }
        player.start();
        setState(STATE_STARTED);
        dispatchPlayerEvent(-99004, null);
    }

    private void onError(int what, int extra) {
        setState(STATE_ERROR);
        if (sourcePending) {
            dispatchPlayerEvent(-99052, null);
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", what);
        bundle.putInt("int_arg2", extra);
        if (receiverGroup != null) {
            receiverGroup.forEach(r -> r.onErrorEvent(-88011, bundle));
        }
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            player.pause();
            setState(STATE_PAUSED);
            dispatchPlayerEvent(-99005, null);
        }
    }

    @Override
    public void resume() {
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_STARTED);
            dispatchPlayerEvent(-99006, null);
        }
    }

    @Override
    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            player.seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msc);
            dispatchPlayerEvent(-99013, bundle);
        }
    }

    @Override
    public void stop() {
        if (isInPlaybackState()) {
            player.stop();
            setState(STATE_STOPPED);
            dispatchPlayerEvent(-99007, null);
        }
    }

    public void reset() {
        if (player != null) {
            player.reset();
            setState(STATE_IDLE);
        }
    }

    public void destroy() {
        releasePlayer();
        setState(STATE_END);
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        buffering = false;
        bufferPercentage = 0;
    }

    public void setSpeed(float speed) {
        if (isInPlaybackState()) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    @Override
    public boolean isInPlaybackState() {
        return player != null && state >= STATE_PREPARED && state != STATE_STOPPED;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    private void setState(int newState) {
        state = newState;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", newState);
        dispatchPlayerEvent(-99031, bundle);
        handler.removeCallbacks(timer);
        if (newState == STATE_STARTED) {
            handler.post(timer);
        }
    }

    private void onTimer() {
        if (timerEnabled && receiverGroup != null) {
            int position = getCurrentPosition(), duration = getDuration();
            receiverGroup.forEach(r -> {
                if (r instanceof OnTimerUpdateListener) {
                    ((OnTimerUpdateListener) r).onTimerUpdate(position, duration, bufferPercentage);
                }
            });
        }
        handler.postDelayed(timer, 1000);
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            receiverGroup.forEach(r -> r.onPlayerEvent(eventCode, bundle));
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void forEachGesture(java.util.function.Consumer<OnTouchGestureListener> action) {
        if (receiverGroup != null) {
            receiverGroup.forEach(r -> {
                if (r instanceof OnTouchGestureListener) {
                    action.accept((OnTouchGestureListener) r);
                }
            });
        }
    }

    @Override
    public void onReceiverAdded(IReceiver receiver) {
        if (!(receiver instanceof BaseCover)) {
            return;
        }
        BaseCover cover = (BaseCover) receiver;
        int index = 0;
        while (index < covers.size() && covers.get(index).getCoverLevel() <= cover.getCoverLevel()) {
            index++;
        }
        covers.add(index, cover);
        coverContainer.addView(cover.getView(), index, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onReceiverRemoved(IReceiver receiver) {
        if (covers.remove(receiver)) {
            coverContainer.removeView(((BaseCover) receiver).getView());
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnAssistPlayEventHandler.REQUEST_TIMER_START) {
            timerEnabled = true;
        } else if (eventCode == OnAssistPlayEventHandler.REQUEST_TIMER_STOP) {
            timerEnabled = false;
        } else if (eventAssistHandler != null) {
            eventAssistHandler.onAssistHandle(this, eventCode, bundle);
        }
    }

    @Override
    public PlayerStateGetter getPlayerStateGetter() {
        return this;
    }
}
