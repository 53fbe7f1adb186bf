package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Stand-in for PlayerBase's player event listener. The codes RelationAssist sends:
 * -99050 taking a new data source, -99001 data source set ("serializable_data"), -99051 the new
 * source prepared, before its first start ("serializable_data"), -99052 the new source failed to
 * open, -99004 start, -99005 pause, -99006 resume, -99007 stop, -99010/-99011 buffering
 * start/end, -99013 seek to ("int_data"), -99014 seek complete, -99023 rendering on after a seek,
 * -99015 video render start, -99016 playback complete, -99031 state change ("int_data").
 */
public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
