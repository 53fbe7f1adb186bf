package com.selbenix.app.upnp.service.manager;

import android.content.Context;

import com.selbenix.app.upnp.entity.ClingDevice;
import com.selbenix.app.upnp.entity.IDevice;

import java.util.Collection;

/**
 * Finding renderers, choosing one and following its events, whatever the UPnP stack.
 */
public interface IDLNAManager {

    void searchDevices();

    Collection<ClingDevice> getDmrDevices();

    IDevice getSelectedDevice();

    void setSelectedDevice(IDevice device);

    void registerAVTransport(Context context);

    void registerRenderingControl(Context context);

    void destroy();
}
