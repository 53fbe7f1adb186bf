package androidx.base;

import com.selbenix.app.upnp.entity.ClingDevice;

/**
 * A tap on a renderer in DeviceDialog's list.
 */
public interface IClickDevice {
    void onClickDevice(ClingDevice device);
}
