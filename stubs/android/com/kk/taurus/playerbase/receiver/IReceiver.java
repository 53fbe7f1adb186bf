package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

/** Stand-in for PlayerBase's receiver: gets the player, error, receiver and private events of its group. */
public interface IReceiver {
    void bindGroup(ReceiverGroup group);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);

    Bundle onPrivateEvent(int eventCode, Bundle bundle);
}
