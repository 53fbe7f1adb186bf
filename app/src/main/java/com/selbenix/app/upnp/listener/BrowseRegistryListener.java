package com.selbenix.app.upnp.listener;

import com.selbenix.app.upnp.entity.ClingDevice;
import com.selbenix.app.upnp.service.manager.ClingManager;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Passes renderers (DMR) joining or leaving the registry to the list listener; other devices, such
 * as this app's own media server, are not passed on.
 */
public class BrowseRegistryListener extends DefaultRegistryListener {

    private DeviceListChangedListener mOnDeviceListChangedListener;

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        mOnDeviceListChangedListener = listener;
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        if (mOnDeviceListChangedListener != null && ClingManager.DMR_DEVICE_TYPE.equals(device.getType())) {
            mOnDeviceListChangedListener.onDeviceAdded(new ClingDevice(device));
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        if (mOnDeviceListChangedListener != null && ClingManager.DMR_DEVICE_TYPE.equals(device.getType())) {
            mOnDeviceListChangedListener.onDeviceRemoved(new ClingDevice(device));
        }
    }
}
