package com.bytedance.sdk.openadsdk.z;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Pangle ads SDK internal: counts started activities and tells its listeners when
 * the app comes to the foreground (z) and goes to the background (x).
 */
public class z implements Application.ActivityLifecycleCallbacks {

    private final List<z_2> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public void z(z_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (z_2 l : listeners) {
                l.z();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (z_2 l : listeners) {
                l.x();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface z_2 {
        void z();

        void x();
    }
}
