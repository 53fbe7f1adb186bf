package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/** Stand-in for Cling's AVTransport action Stop. */
public abstract class Stop extends ActionCallback {

    public Stop(Service service) {
        // Sets no InstanceID input, unlike Cling.
        super(new ActionInvocation(service, "Stop"));
    }
}
