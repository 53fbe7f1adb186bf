package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/** Stand-in for Cling's AVTransport action Pause. */
public abstract class Pause extends ActionCallback {

    public Pause(Service service) {
        // Sets no InstanceID input, unlike Cling.
        super(new ActionInvocation(service, "Pause"));
    }
}
