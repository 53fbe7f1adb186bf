package org.fourthline.cling.model.meta;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

/** Stand-in for Cling's device: type, details and services; it answers no actions and sends no events unless a subclass does. */
public class Device {

    private final DeviceType type;
    private final DeviceDetails details;
    private final Service[] services;

    public Device(DeviceType type, DeviceDetails details, Service... services) {
        this.type = type;
        this.details = details;
        this.services = services;
        for (Service service : services) {
            service.device = this;
        }
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    /** Carries out an action; false: this device does not know it. */
    public boolean invoke(ActionInvocation invocation) {
        return false;
    }

    /** Starts sending a service's events; false: this device sends none. */
    public boolean subscribe(SubscriptionCallback callback) {
        return false;
    }

    public void unsubscribe(SubscriptionCallback callback) {
    }
}
