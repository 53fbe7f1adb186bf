/*
 * Holds a top-level configuration object made of an AppBean, a NotifyBean, an AdBean, a version
 * string and an int time. It has plain getters and setters, and a toString that nests each part's
 * own toString.
 */
package com.selbenix.app.bean;

import android.util.Log;

public class APP {
    private AppBean app;
    private NotifyBean notify;
    private AdBean ad;//广告
    private String version;
    private int time;

    public AdBean getAdBean() {
        return ad;
    }

    /**
     * Never returns null: when app is unset, it logs an error under TAG, then creates and keeps an
     * empty AppBean, so later calls return that same instance.
     */
    public AppBean getApp() {
        if (app==null){
            Log.e(TAG, "getApp()==null");
            app = new AppBean();
        }
        return app;
    }

    public NotifyBean getNotify() {
        return notify;
    }

    public int getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    private static final String TAG = "APP";

    public void setAdBean(AdBean ad) {
        this.ad = ad;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public void setNotify(NotifyBean notify) {
        this.notify = notify;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "APP{" +
                "app=" + app +
                ", notify=" + notify +
                ", ad=" + ad +
                ", version='" + version + '\'' +
                ", time=" + time +
                '}';
    }
}
