package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Cling's device registry: the known devices; listeners hear of each added or removed one. */
public class Registry {

    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners are told on the calling thread before this returns; Cling notifies them later
     * through its own executor.
     */
    public void addDevice(Device device) {
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener l : listeners) {
            l.deviceAdded(this, device);
        }
    }

    public void removeDevice(Device device) {
        if (devices.remove(device)) {
            for (RegistryListener l : listeners) {
                l.deviceRemoved(this, device);
            }
        }
    }

    public void removeAllDevices() {
        for (Device device : devices) {
            removeDevice(device);
        }
    }

    public Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public Collection<Device> getDevices(DeviceType type) {
        List<Device> found = new ArrayList<>();
        for (Device device : devices) {
            if (device.getType().equals(type)) {
                found.add(device);
            }
        }
        return found;
    }
}
