package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

/**
 * Stand-in for PlayerBase's assist event handler: gets the covers' receiver events; this base
 * carries out their play requests (pause, resume, seek to "int_data", replay from the start).
 */
public class OnAssistPlayEventHandler {

    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66003;
    public static final int REQUEST_SEEK = -66005;
    public static final int REQUEST_REPLAY = -66013;
    public static final int REQUEST_TIMER_START = -66015;
    public static final int REQUEST_TIMER_STOP = -66016;

    public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case REQUEST_PAUSE:
                assist.pause();
                break;
            case REQUEST_RESUME:
                assist.resume();
                break;
            case REQUEST_SEEK:
                if (bundle != null) {
                    assist.seekTo(bundle.getInt("int_data"));
                }
                break;
            case REQUEST_REPLAY:
                assist.rePlay(0);
                break;
        }
    }
}
