/*
 * Callbacks raised as devices join or leave the device list.
 */
package com.selbenix.app.upnp.listener;

import com.selbenix.app.upnp.entity.IDevice;

public interface DeviceListChangedListener {
    void onDeviceAdded(IDevice device);

    void onDeviceRemoved(IDevice device);
}
