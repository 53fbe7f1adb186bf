package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/** Stand-in for Cling's UPnP stack: its settings, device registry and control point (no network; see LocalRenderer). */
public class UpnpService {

    private final UpnpServiceConfiguration configuration = new UpnpServiceConfiguration();
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }
}
