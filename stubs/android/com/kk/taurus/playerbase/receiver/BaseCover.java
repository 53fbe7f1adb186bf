package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;

/**
 * Stand-in for PlayerBase's cover: a receiver with a view laid over the video (higher levels on
 * top). Its receiver events go to the other receivers and, like its requests, to the player its
 * group is set on.
 */
public abstract class BaseCover implements IReceiver {

    private final Context context;
    private final View view;
    private ReceiverGroup group;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    public abstract View onCreateCoverView(Context context);

    public int getCoverLevel() {
        return levelLow(0);
    }

    protected int levelLow(int level) {
        return level;
    }

    protected int levelMedium(int level) {
        return 1000 + level;
    }

    protected int levelHigh(int level) {
        return 2000 + level;
    }

    public void onCoverAttachedToWindow() {
    }

    public void onCoverDetachedToWindow() {
    }

    @Override
    public void bindGroup(ReceiverGroup group) {
        this.group = group;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public GroupValue getGroupValue() {
        return group.getGroupValue();
    }

    public PlayerStateGetter getPlayerStateGetter() {
        return group == null || group.getHost() == null ? null : group.getHost().getPlayerStateGetter();
    }

    /** Goes to the other receivers of the group, then to the player's assist handler. */
    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group == null) {
            return;
        }
        group.forEach(r -> {
            if (r != this) {
                r.onReceiverEvent(eventCode, bundle);
            }
        });
        if (group.getHost() != null) {
            group.getHost().onReceiverEvent(eventCode, bundle);
        }
    }

    public Bundle notifyReceiverPrivateEvent(String key, int eventCode, Bundle bundle) {
        IReceiver receiver = group == null ? null : group.getReceiver(key);
        return receiver == null ? null : receiver.onPrivateEvent(eventCode, bundle);
    }

    public void requestPause(Bundle bundle) {
        notifyReceiverEvent(OnAssistPlayEventHandler.REQUEST_PAUSE, bundle);
    }

    public void requestResume(Bundle bundle) {
        notifyReceiverEvent(OnAssistPlayEventHandler.REQUEST_RESUME, bundle);
    }

    public void requestSeek(Bundle bundle) {
        notifyReceiverEvent(OnAssistPlayEventHandler.REQUEST_SEEK, bundle);
    }

    public void requestReplay(Bundle bundle) {
        notifyReceiverEvent(OnAssistPlayEventHandler.REQUEST_REPLAY, bundle);
    }

    public void requestNotifyTimer() {
        notifyReceiverEvent(OnAssistPlayEventHandler.REQUEST_TIMER_START, null);
    }

    public void requestStopTimer() {
        notifyReceiverEvent(OnAssistPlayEventHandler.REQUEST_TIMER_STOP, null);
    }
}
