/*
 * Base GENA subscription callback that requests a three-hour subscription and leaves every event
 * hook empty, so subclasses override only the hooks they need. When the subscription ends, it
 * drops its Context reference and logs.
 */
package com.selbenix.app.upnp.service.callback;

import android.content.Context;
import android.util.Log;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

public abstract class BaseSubscriptionCallback extends SubscriptionCallback {
    private static final String TAG = BaseSubscriptionCallback.class.getSimpleName();
    /**
     * 3小时
     */
    private static final int SUBSCRIPTION_DURATION_SECONDS = 3 * 60 * 60;
    public Context mContext;

    public BaseSubscriptionCallback(Service service, Context context) {
        super(service, SUBSCRIPTION_DURATION_SECONDS);
        this.mContext = context;
    }

    @Override
    public void established(GENASubscription sub) {

    }

    @Override
    public void failed(GENASubscription sub, UpnpResponse responseStatus, Exception exception, String defaultMsg) {

    }

    @Override
    public void eventsMissed(GENASubscription sub, int numberOfMissedEvents) {

    }

    @Override
    public void ended(GENASubscription sub, CancelReason reason, UpnpResponse responseStatus) {
        // After ended has run, mContext is null, so subclasses must not use it past this point.
        mContext = null;
        Log.e(TAG, "ended");
    }

}
