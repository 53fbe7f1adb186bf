package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

/** Stand-in for Cling's device hosted by this app (e.g. its media server). */
public class LocalDevice extends Device {

    public LocalDevice(DeviceType type, DeviceDetails details, Service... services) {
        super(type, details, services);
    }
}
