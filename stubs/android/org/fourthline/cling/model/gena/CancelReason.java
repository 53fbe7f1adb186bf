package org.fourthline.cling.model.gena;

/** Stand-in for Cling's reasons a subscription ends. */
public enum CancelReason {
    EXPIRED,
    RENEWAL_FAILED,
    DEVICE_WAS_REMOVED
}
