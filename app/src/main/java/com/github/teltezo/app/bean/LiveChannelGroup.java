/*
 * A live group's index, name, password and channel list, all set once in the constructor.
 */
package com.github.teltezo.app.bean;

import java.util.ArrayList;

/** A live group; a non-empty password locks its channels. */
public class LiveChannelGroup {
    private final int groupIndex;
    private final String groupName;
    private final String groupPassword;
    private final ArrayList<LiveChannelItem> liveChannels;

    public LiveChannelGroup(int groupIndex, String groupName, String groupPassword, ArrayList<LiveChannelItem> liveChannels) {
        this.groupIndex = groupIndex;
        this.groupName = groupName;
        this.groupPassword = groupPassword;
        this.liveChannels = liveChannels;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPassword() {
        return groupPassword;
    }

    /**
     * Returns the very list given to the constructor, not a copy, so changes made through it
     * change this group.
     */
    public ArrayList<LiveChannelItem> getLiveChannels() {
        return liveChannels;
    }
}
