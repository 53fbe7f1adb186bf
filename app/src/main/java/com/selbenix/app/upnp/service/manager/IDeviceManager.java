/*
 * Holds the currently selected device, registers AVTransport and RenderingControl handling against
 * a Context, and releases its resources in destroy.
 */
package com.selbenix.app.upnp.service.manager;

import android.content.Context;

import com.selbenix.app.upnp.entity.IDevice;

public interface IDeviceManager {

    IDevice getSelectedDevice();

    void setSelectedDevice(IDevice device);

    void cleanSelectedDevice();

    void registerAVTransport(Context context);

    void registerRenderingControl(Context context);

    void destroy();
}
