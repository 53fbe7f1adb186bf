/*
 * Keeps the renderer the user selected and the event subscriptions on its AVTransport and
 * RenderingControl services. Each register method needs a selected device that offers the service,
 * and it ends any earlier subscription of its kind before starting a new one through the control
 * point from ClingManager. AVTransport events become one broadcast for each change of
 * TransportState. destroy ends both subscriptions and clears the selection.
 */
package com.selbenix.app.upnp.service.manager;

import android.content.Context;
import android.content.Intent;

import com.selbenix.app.upnp.entity.ClingDevice;
import com.selbenix.app.upnp.entity.IDevice;
import com.selbenix.app.upnp.service.callback.BaseSubscriptionCallback;

import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;

/**
 * The chosen renderer and its event subscriptions. Transport state changes go out as the
 * broadcasts UPNPActivity listens for, each change once.
 */
public class DeviceManager implements IDeviceManager {

    /**
     * Looked up on the selected device by the register methods.
     */
    private static final ServiceType AV_TRANSPORT = new ServiceType("AVTransport");
    private static final ServiceType RENDERING_CONTROL = new ServiceType("RenderingControl");

    private ClingDevice mSelectedDevice;
    private BaseSubscriptionCallback mAVTransportSubscription;
    private BaseSubscriptionCallback mRenderingControlSubscription;

    @Override
    public IDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    @Override
    public void setSelectedDevice(IDevice device) {
        // The cast requires a ClingDevice, and any other IDevice throws ClassCastException;
        // selecting a device does not subscribe, so the register methods must be called
        // afterwards.
        mSelectedDevice = (ClingDevice) device;
    }

    @Override
    public void cleanSelectedDevice() {
        mSelectedDevice = null;
    }

    /** Follows the renderer's TransportState; a new call replaces the earlier subscription. */
    @Override
    public void registerAVTransport(Context context) {
        if (mSelectedDevice == null) {
            return;
        }
        Service service = mSelectedDevice.getDevice().findService(AV_TRANSPORT);
        if (service == null) {
            return;
        }
        if (mAVTransportSubscription != null) {
            // Ending the old subscription first stops two subscriptions from sending broadcasts
            // for the same renderer.
            mAVTransportSubscription.end();
        }
        mAVTransportSubscription = new BaseSubscriptionCallback(service, context) {
            // Kept per subscription, so a new subscription broadcasts its first state even if that
            // state equals the last one seen before.
            private String lastState;

            @Override
            public void eventReceived(GENASubscription sub) {
                // Each event carries the service's current values, and TransportState may be
                // missing from one of them.
                String state = (String) sub.getCurrentValues().get("TransportState");
                // an event of another variable repeats the state: only a change goes out
                if (mContext == null || state == null || state.equals(lastState)) {
                    return;
                }
                lastState = state;
                String action;
                // Only these four states are broadcast; any other value is still stored in
                // lastState but sends nothing. For example, PLAYING, PLAYING, PAUSED_PLAYBACK
                // gives two broadcasts.
                switch (state) {
                    case "PLAYING":
                        action = "com.zane.androidupnpdemo.action.playing";
                        break;
                    case "PAUSED_PLAYBACK":
                        action = "com.zane.androidupnpdemo.action.paused_playback";
                        break;
                    case "STOPPED":
                        action = "com.zane.androidupnpdemo.action.stopped";
                        break;
                    case "TRANSITIONING":
                        action = "com.zane.androidupnpdemo.action.transitioning";
                        break;
                    default:
                        return;
                }
                mContext.sendBroadcast(new Intent(action));
            }
        };
        // The subscription starts asynchronously on the control point.
        ClingManager.getInstance().getControlPoint().execute(mAVTransportSubscription);
    }

    /** Follows the renderer's volume; nothing on this side shows it, so its events are dropped. */
    @Override
    public void registerRenderingControl(Context context) {
        if (mSelectedDevice == null) {
            return;
        }
        Service service = mSelectedDevice.getDevice().findService(RENDERING_CONTROL);
        if (service == null) {
            return;
        }
        if (mRenderingControlSubscription != null) {
            mRenderingControlSubscription.end();
        }
        // Events arrive on this subscription but are ignored.
        mRenderingControlSubscription = new BaseSubscriptionCallback(service, context) {
            @Override
            public void eventReceived(GENASubscription sub) {
            }
        };
        ClingManager.getInstance().getControlPoint().execute(mRenderingControlSubscription);
    }

    @Override
    public void destroy() {
        if (mAVTransportSubscription != null) {
            mAVTransportSubscription.end();
            mAVTransportSubscription = null;
        }
        if (mRenderingControlSubscription != null) {
            mRenderingControlSubscription.end();
            mRenderingControlSubscription = null;
        }
        // With the selection cleared, registerAVTransport and registerRenderingControl do nothing
        // until a device is selected again.
        cleanSelectedDevice();
    }
}
