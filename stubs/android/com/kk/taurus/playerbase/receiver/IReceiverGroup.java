package com.kk.taurus.playerbase.receiver;

/** Stand-in for PlayerBase's receiver group: receivers by key and the values they share. */
public interface IReceiverGroup {
    void addReceiver(String key, IReceiver receiver);

    void removeReceiver(String key);

    IReceiver getReceiver(String key);

    GroupValue getGroupValue();

    /** Told when a value under one of its keys is put. */
    interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
