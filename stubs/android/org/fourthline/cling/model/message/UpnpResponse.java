package org.fourthline.cling.model.message;

/** Stand-in for Cling's UPnP response status. */
public class UpnpResponse {

    public UpnpResponse(int statusCode, String statusMessage) {
    }
}
