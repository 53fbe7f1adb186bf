/*
 * Holds one shared copy of the renderers last listed. setClingDeviceList replaces the whole
 * contents, and destroy empties the list and drops the instance, so the next getInstance starts
 * fresh.
 */
package com.selbenix.app.upnp.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The renderers last listed, shared app-wide; destroy empties it.
 */
public class ClingDeviceList {

    private static ClingDeviceList INSTANCE;
    private final List<ClingDevice> mClingDeviceList = new ArrayList<>();

    public static synchronized ClingDeviceList getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ClingDeviceList();
        }
        return INSTANCE;
    }

    /**
     * Copies the given items in; the caller's collection itself is not kept.
     */
    public void setClingDeviceList(Collection<ClingDevice> list) {
        mClingDeviceList.clear();
        mClingDeviceList.addAll(list);
    }

    public void destroy() {
        mClingDeviceList.clear();
        INSTANCE = null;
    }
}
