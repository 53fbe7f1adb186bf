package org.fourthline.cling.model.meta;

/** Stand-in for Cling's device details (the name shown to the user). */
public class DeviceDetails {

    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
