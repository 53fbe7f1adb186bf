package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Stand-in for PlayerBase's receiver group: binds receivers as they are added and tells its host (the player). */
public class ReceiverGroup implements IReceiverGroup {

    /** The player the group is set on. */
    public interface Host {
        void onReceiverAdded(IReceiver receiver);

        void onReceiverRemoved(IReceiver receiver);

        void onReceiverEvent(int eventCode, Bundle bundle);

        PlayerStateGetter getPlayerStateGetter();
    }

    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();
    private Host host;

    public void setHost(Host host) {
        this.host = host;
    }

    public Host getHost() {
        return host;
    }

    @Override
    public void addReceiver(String key, IReceiver receiver) {
        removeReceiver(key);
        receivers.put(key, receiver);
        receiver.bindGroup(this);
        receiver.onReceiverBind();
        if (host != null) {
            host.onReceiverAdded(receiver);
        }
    }

    @Override
    public void removeReceiver(String key) {
        IReceiver receiver = receivers.remove(key);
        if (receiver == null) {
            return;
        }
        if (host != null) {
            host.onReceiverRemoved(receiver);
        }
        receiver.onReceiverUnBind();
    }

    @Override
    public IReceiver getReceiver(String key) {
        return receivers.get(key);
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }

    public void forEach(Consumer<IReceiver> action) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) {
            action.accept(receiver);
        }
    }
}
