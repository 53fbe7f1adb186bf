/*
 * Overlays scrolling comments (danmaku) on a playing video. It loads them from the API in batches
 * keyed to the playback position, and it shows the user's own comments at once while posting them.
 * onReceiverBind binds the view and registers the data-source listener. It then calls
 * initDanmakuView, which builds danmakuContext and the draw callback, so that call must come
 * before any event that touches either one. On each draw tick, updateTimer advances
 * currentPosition from the view clock, scaled by playbackSpeed, and starts a fetch every
 * fetchInterval. The results go through showDanmaku. Player, error, private and receiver events
 * reset, pause, seek, toggle or retune this shared position state.
 */
package com.selbenix.app.video.cover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.base.PreferenceUtils;
import androidx.base.ApiManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.video.danmaku.bean.DanmakuBean;
import com.selbenix.app.video.danmaku.span.RainbowSpan;
import com.selbenix.app.video.danmaku.span.VerticalImageSpan;
import com.selbenix.app.video.danmaku.stuffer.BackgroundCacheStuffer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuCover extends BaseCover implements OnTimerUpdateListener {

    /**
     * Filled in by DanmakuCover_ViewBinding when ButterKnife.bind runs in onReceiverBind, and set
     * to null in onReceiverUnBind; it is public so the binding class can assign it.
     */
    @BindView(R.id.danmaku_view)
    public DanmakuView mDanmakuView;
    private Unbinder viewUnbinder;
    private DataSource dataSource;
    private DanmakuContext danmakuContext;
    private RequestOptions requestOptions;
    /**
     * Passed to levelLow in getCoverLevel.
     */
    private final int LEVEL = 0;

    /**
     * Measured in milliseconds of estimated video position, not wall time; updateTimer compares it
     * with currentPosition - lastFetchTime.
     */
    private long fetchInterval = 20 * 1000;//每隔多少毫秒拉取一次弹幕数据，拉到的弹幕会立马显示
    /**
     * Set from timer updates, seeks and the data source start position, and advanced between those
     * by updateTimer; showDanmaku and sendDanmaku use it as "now" on the video timeline.
     */
    private long currentPosition = 0;//目前视频位置
    /**
     * A value of 0 means no sample yet, which makes the next updateTimer call advance
     * currentPosition unconditionally.
     */
    private long positionTimeUpdate = 0;//上次更新视频位置时弹幕视图的时间
    /**
     * A value of 0 forces the next updateTimer call to fetch at once, if a data source is present
     * and comments are enabled.
     */
    private long lastFetchTime = 0;//上次拉取弹幕时的视频位置
    /**
     * Scales both the position advance in updateTimer and the schedule offsets in showDanmaku.
     */
    private float playbackSpeed = 1f;//视频播放速度

    private boolean danmakuEnabled;//弹幕启用开关
    /**
     * Keeps dataSource in step with the group value "data_source"; it is registered in
     * onReceiverBind and removed in onReceiverUnBind.
     */
    private IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {

        @Override
        public String[] filterKeys() {
            return new String[]{"data_source"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("data_source")) {
                dataSource = (DataSource) value;
            }
        }
    };

    /**
     * Returns an empty set, so the view starts with no items and every comment arrives later
     * through addDanmaku; showDanmaku and sendDanmaku also read the screen density from its
     * displayer.
     */
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        public IDanmakus parse() {
            Danmakus danmakus = new Danmakus();
            return danmakus;
        }
    };

    /**
     * Both hooks do nothing; the proxy is handed to the context together with
     * BackgroundCacheStuffer.
     */
    private BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };


    public DanmakuCover(Context context) {
        super(context);
        //读取弹幕开关
        danmakuEnabled = (Boolean) PreferenceUtils.get(context, "video_OpenDanmaku", true);
    }



    private int lastTimerUpdate = 0;//上次视频播放时间更新
    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        // Example: with lastTimerUpdate 0, curr 1500 sets currentPosition to 1500; a later curr of
        // 2200 is only 700 past it and changes nothing. Between these resyncs, updateTimer moves
        // the position forward.
        if (curr - lastTimerUpdate >= 1000) {//每隔一秒更新一次视频位置
            currentPosition = curr;
            lastTimerUpdate = curr;
        }
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Picks up a data source already stored in the group; a null value keeps whatever
        // dataSource held before.
        DataSource dataSource = (DataSource) getGroupValue().get("data_source");
        if (dataSource != null) {
            this.dataSource = dataSource;//拿到当前视频数据
        }
    }

    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(LEVEL);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Must run before initDanmakuView, because binding is what sets mDanmakuView.
        viewUnbinder = ButterKnife.bind(this, getView());
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool_data", true);
        // Sends private event -200 with bool_data true to the receiver keyed "controller_cover";
        // onReceiverUnBind sends the same event with false.
        notifyReceiverPrivateEvent("controller_cover", -200, bundle);

        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
        initDanmakuView();
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // The listener is removed before the view is released, so no update arrives during
        // teardown.
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool_data", false);
        notifyReceiverPrivateEvent("controller_cover", -200, bundle);
        if (mDanmakuView != null) {
            // Releases the view and sets it to null so that later null checks in this class skip
            // it; the binding's unbind then clears the field again.
            mDanmakuView.release();
            mDanmakuView = null;
        }
        viewUnbinder.unbind();
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_danmaku_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Starts the position from the new data source's start position, or 0 if the bundle
            // has none. It also zeroes both markers so that the next updateTimer call advances and
            // fetches at once, and it clears the items on screen.
            case -99051:
                currentPosition = 0;
                DataSource serializable = (DataSource) bundle.getSerializable("serializable_data");
                if (serializable != null) {
                    dataSource = serializable;
                    currentPosition = dataSource.getStartPos();
                }
                lastFetchTime = 0;
                positionTimeUpdate = 0;
                mDanmakuView.removeAllDanmakus(true);
                break;
            case -99016:
                mDanmakuView.removeAllDanmakus(true);
                mDanmakuView.pause();
                break;
            // Zeroing the markers makes the next draw tick resample the clock and fetch again;
            // toggle flips the view between paused and playing.
            case -99014:
                // 拖动进度到播放状态
                lastFetchTime = 0;
                positionTimeUpdate = 0;
                mDanmakuView.toggle();
                break;
            // On-screen items are cleared first, then the position is taken from int_data; the
            // view itself is seeked only once it is prepared.
            case -99013:
                mDanmakuView.removeAllDanmakus(true);
                if (bundle != null) {
                    currentPosition = bundle.getInt("int_data");
                    if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                        mDanmakuView.seekTo(currentPosition);
                    }
                }
                break;
            case -99012:
            case -99010:
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.pause();
                }
                break;
            // toggle is used only when the view is paused, so an already running view is not
            // paused by mistake.
            case -99011:
                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    if (mDanmakuView.isPaused()) {
                        mDanmakuView.toggle();
                    }
                }
                break;
            case -99006:
                mDanmakuView.resume();
                break;
            case -99005:
                mDanmakuView.pause();
                break;
            case -99004:
                // Starts the view clock at the tracked position.
                mDanmakuView.start(currentPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error code clears the items and pauses the view.
        mDanmakuView.removeAllDanmakus(true);
        mDanmakuView.pause();
    }

    /**
     * 收到弹幕发射信号
     *
     */
    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        // -199 sends a comment. The avatar URL is used only when it starts with "http". With no
        // logged-in user, the comment goes out with user id 0 and no avatar.
        switch (eventCode) {
            case -199:
                if (bundle != null) {
                    String message = bundle.getString("string_data");
                    if (!TextUtils.isEmpty(message)) {
                        //发射弹幕
                        if (MyApplication.apiUser != null) {
                            if (!TextUtils.isEmpty(MyApplication.apiUser.getUserFace()) && MyApplication.apiUser.getUserFace().startsWith("http")) {
                                sendDanmaku(message, MyApplication.apiUser.getUserID(), MyApplication.apiUser.getUserFace());
                            } else {
                                sendDanmaku(message, MyApplication.apiUser.getUserID(), "");
                            }
                        } else {
                            sendDanmaku(message, 0, "");
                        }
                    }
                }
                break;
            case -198:
                if (bundle != null) {
                    // Defaults to true when the key is absent; the flag also stops new fetches in
                    // updateTimer while it is off, not only the display.
                    danmakuEnabled = bundle.getBoolean("bool_data", true);
                    if (mDanmakuView != null) {
                        if (danmakuEnabled) {
                            mDanmakuView.show();
                        } else {
                            mDanmakuView.hide();
                        }
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -105:
                // Maps playback speed to a scroll factor. For example, 1.6 is at least 1.5 and
                // gives 0.8, while 1.0 falls through to 1.2, the same value set in
                // initDanmakuView. danmakuContext must already exist, so this needs onReceiverBind
                // to have run.
                float speed = bundle.getFloat("float_data", 1.0f);
                playbackSpeed = speed;
                if (speed >= 2.0f) {
                    danmakuContext.setScrollSpeedFactor(0.6f);
                } else if (speed >= 1.75f) {
                    danmakuContext.setScrollSpeedFactor(0.7f);
                } else if (speed >= 1.5f) {
                    danmakuContext.setScrollSpeedFactor(0.8f);
                } else if (speed >= 1.25f) {
                    danmakuContext.setScrollSpeedFactor(1.0f);
                } else {
                    danmakuContext.setScrollSpeedFactor(1.2f);
                }
                break;
        }
    }


    public void initDanmakuView() {

        // Circle-cropped, high-priority image options, used when sendDanmaku loads the avatar.
        requestOptions = RequestOptions.circleCropTransform().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        danmakuContext = DanmakuContext.create();
        // 设置弹幕最大显示行数
        ConcurrentHashMap<Integer, Integer> maxLinesPair = new ConcurrentHashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_LR, 5); // 滚动弹幕最大显示5行

        // Overlap prevention is turned on for right-to-left, left-to-right and fixed-top comments.
        ConcurrentHashMap<Integer, Boolean> overlappingEnablePair = new ConcurrentHashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_LR, true);
        // 设置弹幕滚动速度系数,只对滚动弹幕有效
        danmakuContext.setDanmakuStyle(-1, 0).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new BackgroundCacheStuffer(getContext()), cacheStufferProxy)
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);
        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                    PLog.d("Danmaku", "currentPositionTimeUpdate = " + positionTimeUpdate);
                    PLog.d("Danmaku", "mDanmakuView.getCurrentTime() = " + mDanmakuView.getCurrentTime());
                    // Advances the position only after at least 800 ms of view clock. Example: the
                    // clock moves from 10000 to 10900 at speed 1.5, so currentPosition grows by
                    // 900 * 1.5 = 1350. Speeds at or below 1 add the raw delta.
                    if (mDanmakuView.getCurrentTime() - positionTimeUpdate >= 800 || positionTimeUpdate == 0) {
                        if (playbackSpeed > 1) {
                            currentPosition += (mDanmakuView.getCurrentTime() - positionTimeUpdate) * playbackSpeed;
                        } else {
                            currentPosition += (mDanmakuView.getCurrentTime() - positionTimeUpdate);
                        }
                        positionTimeUpdate = mDanmakuView.getCurrentTime();
                    }
                    PLog.d("Danmaku", "currentPosition = " + currentPosition);
                    PLog.d("Danmaku", "getDanmakusTimeUpdate = " + lastFetchTime);
                    // Example: with lastFetchTime 40000 and currentPosition 60500, the gap is
                    // 20500, which is at least 20000, so a fetch starts. When the data-source or
                    // enabled check below fails, lastFetchTime stays unchanged and the check runs
                    // again on the next tick.
                    if (currentPosition - lastFetchTime >= fetchInterval||lastFetchTime == 0) {//每20s加载新的弹幕
                        if (dataSource!=null&&!TextUtils.isEmpty(dataSource.getData())&&danmakuEnabled) {
                            // Set before the request so that ticks arriving while it is in flight
                            // do not start it again; a failed request is therefore retried only
                            // after the next interval.
                            lastFetchTime = currentPosition;
                            //获取弹幕
                             ApiManager.INSTANCE.getMeijuniaoApi()
                                    .getDanmakus("App.Danmaku.GetDanmakus", dataSource.getTitle(), Utils.md5(dataSource.getData()), Utils.md5(dataSource.getTag()), currentPosition + 1000)
                                    .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                                    .subscribe(new Observer<List<DanmakuBean>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(List<DanmakuBean> danmakuBeans) {
                                            //填充弹幕到视频上
                                            if (danmakuBeans == null) {
                                                return;
                                            }
                                            for (DanmakuBean danmakuBean : danmakuBeans) {
                                                try {
                                                    showDanmaku(danmakuBean);
                                                } catch (ExecutionException e) {
                                                    e.printStackTrace();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });


                        }
                    }
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {

                }
            });
            // Drawing-cache setup and the configured context are both in place before prepare.
            mDanmakuView.enableDanmakuDrawingCache(false);
            mDanmakuView.prepare(danmakuParser, danmakuContext);
            if (danmakuEnabled) {
                mDanmakuView.show();
            } else {
                mDanmakuView.hide();
            }
        }
    }


    /** 填充弹幕到视频上
     */
    private void showDanmaku(DanmakuBean danmakuBean) throws ExecutionException, InterruptedException {
        // Skips beans with empty content or a type number above 6.
        if (TextUtils.isEmpty(danmakuBean.getDanmaku_content())||danmakuBean.getDanmaku_type()>6) {
            return;
        }
        // The factory can return null for a type it does not support, and such a bean is then
        // dropped.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(danmakuBean.getDanmaku_type());
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = danmakuBean.getDanmaku_content();
        danmaku.userId = (int) danmakuBean.getDanmaku_user_id();
        danmaku.padding = 1;
        danmaku.priority = 0;
        danmaku.isLive = false;
        // Converts the video offset into view-clock time. Example: a bean at 65000 with
        // currentPosition 60000 at speed 2 gives 5000 / 2 = 2500, so it appears 2500 ms after the
        // view's current time. A bean from the past gets a negative offset.
        long time = danmakuBean.getDanmaku_player_time() - currentPosition;
        if (time != 0) {
            time = (long) (time / playbackSpeed);
        }
        danmaku.setTime(mDanmakuView.getCurrentTime() + time);
        // Example: a text size of 25 at density 3.0 gives 25 * (3.0 - 0.6) = 60.
        danmaku.textSize = danmakuBean.getDanmaku_textSize() * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = 0xFFFFFFFF;
        danmaku.textShadowColor = 0;
        int[] colors = new int[1];
        colors[0] = 0xFFFFFFFF;
        // Replaces the plain text set above with a single-colour white span and no image.
        danmaku.text = buildSpannedText(null, danmakuBean.getDanmaku_content(), colors);
        mDanmakuView.addDanmaku(danmaku);
    }
    /**
     * 发射弹幕
     */
    private void sendDanmaku(String text, long uId, final String avatarUrl) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Without a data source or its data, nothing is posted and nothing is shown locally.
        if (dataSource==null||TextUtils.isEmpty(dataSource.getData())) {
            return;
        }
        // The server reply is ignored, and the local copy below is added whether or not the post
        // succeeds.
        ApiManager.INSTANCE.getMeijuniaoApi()
                .addDanmaku("App.Danmaku.AddDanmaku", dataSource.getTitle(), Utils.md5(dataSource.getData()), Utils.md5(dataSource.getTag()), text, currentPosition + 1000)
                .compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<DanmakuBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DanmakuBean danmakuBean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The user's own comment always scrolls right to left, with priority 1 where fetched
        // comments get 0.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = text;
        danmaku.userId = (int) uId;
        danmaku.padding = 1;
        danmaku.priority = 1;

        danmaku.textSize = 14 * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = 0xFFFFFFFF;
        danmaku.textShadowColor = 0;
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Glide's submit().get() blocks until the image loads, so it runs on a separate
            // thread. When loading succeeds, the text gets a 48x48 avatar and the colours from
            // R.array.splash_bg; if that array holds more than one colour, buildSpannedText uses a
            // rainbow span.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Drawable drawable = Glide.with(getContext()).asDrawable().load(avatarUrl).apply(requestOptions)
                                .submit().get();
                        if (drawable != null) {
                            drawable.setBounds(0, 0, 48, 48);
                            danmaku.text = buildSpannedText(drawable, text, getContext().getResources().getIntArray(R.array.splash_bg));
                        }
                        // The field is read once into a local, so the null check and the use see
                        // the same view even if unbind clears the field meanwhile.
                        DanmakuView view = mDanmakuView;
                        if (view == null) {
                            return;
                        }
                        // Scheduled 1200 ms ahead of the view clock, so there is a short delay
                        // before it appears.
                        danmaku.setTime(view.getCurrentTime() + 1200);
                        view.addDanmaku(danmaku);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        } else {
            // Without an avatar, the comment gets plain white text and the same 1200 ms lead.
            int[] colors = new int[1];
            colors[0] = 0xFFFFFFFF;
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
            danmaku.text = buildSpannedText(null, text, colors);
            mDanmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Builds the shown text. The placeholder "g" carries the image span and is cleared when there
     * is no drawable, so the text always begins with a space. Example: null, "hi" and one white
     * colour give " hi" with a white span over all 3 characters. colors must hold at least one
     * entry.
     */
    private SpannableStringBuilder buildSpannedText(Drawable drawable, String text, int[] colors) {
        SpannableStringBuilder ss = new SpannableStringBuilder("g");
        if (drawable != null) {
            VerticalImageSpan span = new VerticalImageSpan(drawable);
            ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.clear();
        }
        ss.append(" " + text);
        if (colors.length > 1) {
            RainbowSpan rainbowSpan = new RainbowSpan(colors);
            ss.setSpan(rainbowSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan span = new ForegroundColorSpan(colors[0]);
            ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ss;
    }
}
