package com.kk.taurus.playerbase.assist;

/** Stand-in for PlayerBase's assist player: the playback controls a cover or handler may use. */
public interface AssistPlay {
    void play();

    void rePlay(int msc);

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    int getCurrentPosition();

    int getDuration();

    boolean isInPlaybackState();
}
