/*
 * Extends IDLNAManager with access to the Cling Registry and with setters that inject the device
 * manager and the Cling UPnP service.
 */
package com.selbenix.app.upnp.service.manager;

import com.selbenix.app.upnp.service.ClingUpnpService;

import org.fourthline.cling.registry.Registry;

public interface IClingManager extends IDLNAManager {

    Registry getRegistry();

    void setDeviceManager(IDeviceManager deviceManager);

    void setUpnpService(ClingUpnpService upnpService);
}
