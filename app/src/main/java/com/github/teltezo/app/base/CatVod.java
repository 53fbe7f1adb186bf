/*
 * Keeps the Application in a static field, null until init runs, and starts services in order:
 * Hawk storage, wn, PushServer, il, then LoadSir with two callbacks.
 */
package com.github.teltezo.app.base;

import android.app.Application;
import android.content.Context;

import androidx.base.fl;
import androidx.base.gl;
import androidx.base.il;
import androidx.base.wn;
import androidx.base.PushServer;

import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;

public class CatVod {
    private static Application instance;

    public static Context getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance = application;
        initParams(application);
        wn.b();
        PushServer.init(application);
        il.d();
        LoadSir.beginBuilder().addCallback(new fl()).addCallback(new gl()).commit();
    }

    /**
     * Hawk must be built before put or contains; debug_open is forced false on each start, but
     * play_type defaults to 1 only when unset.
     */
    private static void initParams(Application application) {
        Hawk.init(application).build();
        Hawk.put("debug_open", false);
        if (!Hawk.contains("play_type")) {
            Hawk.put("play_type", 1);
        }
    }
}
