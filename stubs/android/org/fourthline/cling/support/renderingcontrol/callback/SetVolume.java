package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/** Stand-in for Cling's RenderingControl action: set the renderer's volume (0-100). */
public abstract class SetVolume extends ActionCallback {

    public SetVolume(Service service, long newVolume) {
        // Sets no InstanceID or Channel, unlike Cling.
        super(new ActionInvocation(service, "SetVolume").setInput("DesiredVolume", newVolume));
    }
}
