package org.fourthline.cling.controlpoint;

import org.fourthline.cling.LocalRenderer;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.registry.Registry;

/**
 * Stand-in for Cling's control point. A search finds the renderers on this machine (the one
 * LocalRenderer) and puts them in the registry; actions and subscriptions go straight to the
 * device, and their results come back before the call returns.
 */
public class ControlPoint {

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        registry.addDevice(LocalRenderer.get());
    }

    public void execute(ActionCallback callback) {
        if (callback.getActionInvocation().getService().getDevice().invoke(callback.getActionInvocation())) {
            callback.success(callback.getActionInvocation());
        } else {
            callback.failure(callback.getActionInvocation(), new UpnpResponse(401, "Invalid Action"), "Invalid Action");
        }
    }

    public void execute(SubscriptionCallback callback) {
        if (!callback.getService().getDevice().subscribe(callback)) {
            callback.failed(null, new UpnpResponse(412, "Precondition Failed"), null, "Precondition Failed");
        }
    }
}
