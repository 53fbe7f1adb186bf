/*
 * Single app-wide access point for UPnP: the bound ClingUpnpService supplies the registry and the
 * control point, and an IDeviceManager holds the selected renderer and its subscriptions. Both are
 * set from outside through setUpnpService and setDeviceManager before use. The pass-through
 * methods assume they are set, while searchDevices, getDmrDevices and getSelectedDevice return
 * quietly when they are not. destroy ends the device manager's work and drops the instance.
 */
package com.selbenix.app.upnp.service.manager;

import android.content.Context;

import com.selbenix.app.upnp.entity.ClingDevice;
import com.selbenix.app.upnp.entity.IDevice;
import com.selbenix.app.upnp.service.ClingUpnpService;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;

/**
 * App-wide access to the bound UPnP service and the device manager holding the chosen renderer.
 */
public class ClingManager implements IClingManager {

    /**
     * Renderer device type; getDmrDevices and BrowseRegistryListener keep only devices of this
     * type.
     */
    public static final DeviceType DMR_DEVICE_TYPE = new DeviceType("MediaRenderer");

    private static ClingManager INSTANCE;
    private ClingUpnpService mUpnpService;
    private IDeviceManager mDeviceManager;

    /**
     * Created lazily; after destroy the next call builds a new, empty manager that must be given
     * its service and device manager again.
     */
    public static synchronized ClingManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ClingManager();
        }
        return INSTANCE;
    }

    @Override
    public void setUpnpService(ClingUpnpService upnpService) {
        mUpnpService = upnpService;
    }

    @Override
    public void setDeviceManager(IDeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    @Override
    public Registry getRegistry() {
        return mUpnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return mUpnpService.getControlPoint();
    }

    @Override
    public void searchDevices() {
        if (mUpnpService != null) {
            mUpnpService.getControlPoint().search();
        }
    }

    /** The renderers in the registry now; null while no service is bound. */
    @Override
    public Collection<ClingDevice> getDmrDevices() {
        if (mUpnpService == null) {
            return null;
        }
        Collection<ClingDevice> devices = new ArrayList<>();
        // Each registry device gets a fresh ClingDevice wrapper; wrappers compare equal by their
        // device, so they still match ones made earlier.
        for (Device device : mUpnpService.getRegistry().getDevices(DMR_DEVICE_TYPE)) {
            devices.add(new ClingDevice(device));
        }
        return devices;
    }

    @Override
    public IDevice getSelectedDevice() {
        return mDeviceManager == null ? null : mDeviceManager.getSelectedDevice();
    }

    @Override
    public void setSelectedDevice(IDevice device) {
        mDeviceManager.setSelectedDevice(device);
    }

    @Override
    public void registerAVTransport(Context context) {
        mDeviceManager.registerAVTransport(context);
    }

    @Override
    public void registerRenderingControl(Context context) {
        mDeviceManager.registerRenderingControl(context);
    }

    @Override
    public void destroy() {
        if (mDeviceManager != null) {
            mDeviceManager.destroy();
        }
        INSTANCE = null;
    }
}
