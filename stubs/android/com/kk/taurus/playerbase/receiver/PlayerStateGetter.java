package com.kk.taurus.playerbase.receiver;

/**
 * Stand-in for PlayerBase's state getter. States: -2 end, -1 error, 0 idle, 1 initialized,
 * 2 prepared, 3 started, 4 paused, 5 stopped, 6 playback complete.
 */
public interface PlayerStateGetter {
    int getState();

    boolean isBuffering();
}
