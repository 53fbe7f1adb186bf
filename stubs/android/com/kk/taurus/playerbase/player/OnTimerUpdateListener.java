package com.kk.taurus.playerbase.player;

/** Stand-in for PlayerBase's timer listener: a receiver implementing it gets the position each second while playing. */
public interface OnTimerUpdateListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
