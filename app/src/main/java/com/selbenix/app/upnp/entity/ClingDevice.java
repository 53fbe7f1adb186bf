package com.selbenix.app.upnp.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * A renderer found by Cling. Two wrappers of the same device are equal, so a removed device can be
 * taken out of a list holding an earlier wrapper.
 */
public class ClingDevice implements IDevice<Device> {

    private final Device mDevice;

    public ClingDevice(Device device) {
        this.mDevice = device;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClingDevice && mDevice.equals(((ClingDevice) o).mDevice);
    }

    @Override
    public int hashCode() {
        return mDevice.hashCode();
    }
}
