package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.meta.Service;

import java.util.Map;

/** Stand-in for Cling's event subscription: the service and its current state values by name. */
public class GENASubscription {

    private final Service service;
    private final Map<String, String> currentValues;

    public GENASubscription(Service service, Map<String, String> currentValues) {
        this.service = service;
        this.currentValues = currentValues;
    }

    public Service getService() {
        return service;
    }

    public Map<String, String> getCurrentValues() {
        return currentValues;
    }
}
