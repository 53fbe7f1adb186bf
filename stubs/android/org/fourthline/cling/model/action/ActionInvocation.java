package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Cling's action call: the action's name on a service with its input values. */
public class ActionInvocation {

    private final Service service;
    private final String actionName;
    private final Map<String, Object> input = new HashMap<>();

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Any name is stored here; Cling rejects a name the action does not declare.
     */
    public ActionInvocation setInput(String name, Object value) {
        input.put(name, value);
        return this;
    }

    public Object getInput(String name) {
        return input.get(name);
    }
}
