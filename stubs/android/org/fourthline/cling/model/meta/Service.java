package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

/** Stand-in for Cling's device service: its type and the device offering it. */
public class Service {

    private final ServiceType serviceType;
    Device device;

    public Service(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }
}
