package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

/** Stand-in for Cling's event subscription callback on one service of a device. */
public abstract class SubscriptionCallback {

    private final Service service;

    /**
     * requestedDurationSeconds is ignored here; Cling asks the device for a subscription lasting
     * that long.
     */
    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    /** Stops the events; ended is told with no reason. */
    public void end() {
        service.getDevice().unsubscribe(this);
        ended(null, null, null);
    }

    public abstract void established(GENASubscription sub);

    public abstract void failed(GENASubscription sub, UpnpResponse responseStatus, Exception exception, String defaultMsg);

    public abstract void ended(GENASubscription sub, CancelReason reason, UpnpResponse responseStatus);

    public abstract void eventReceived(GENASubscription sub);

    public abstract void eventsMissed(GENASubscription sub, int numberOfMissedEvents);
}
