package com.selbenix.app.upnp.service;

import android.os.Build;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.DeviceType;

/**
 * This phone as a UPnP media server (DMS): the local device put into the registry so renderers
 * see it, named after the phone's model.
 */
public class MediaServer {

    private final LocalDevice mDevice;

    public MediaServer() {
        mDevice = new LocalDevice(new DeviceType("MediaServer"), new DeviceDetails(Build.MODEL + " MediaServer"));
    }

    public LocalDevice getDevice() {
        return mDevice;
    }

    /** The device serves no content of its own, so there is nothing to close. */
    public void stop() {
    }
}
