package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/** Stand-in for PlayerBase's bundle pool: hands out an empty Bundle for an event. */
public class BundlePool {

    public static Bundle obtain() {
        return new Bundle();
    }
}
