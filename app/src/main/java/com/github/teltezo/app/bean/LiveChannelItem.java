package com.github.teltezo.app.bean;

/** A live channel, numbered by its place in its group. */
public class LiveChannelItem {
    private final int channelIndex;
    private final String channelName;

    public LiveChannelItem(int channelIndex, String channelName) {
        this.channelIndex = channelIndex;
        this.channelName = channelName;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public String getChannelName() {
        return channelName;
    }
}
