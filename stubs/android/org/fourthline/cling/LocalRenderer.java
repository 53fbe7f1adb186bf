package org.fourthline.cling;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a UPnP media renderer (DMR) on this machine, the one a search finds. It records the
 * URL it is told to play, its transport state (NO_MEDIA_PRESENT, STOPPED, PLAYING,
 * PAUSED_PLAYBACK) and volume, and sends "TransportState" / "Volume" events to its subscribers.
 */
public class LocalRenderer extends Device {

    public static final ServiceType AV_TRANSPORT = new ServiceType("AVTransport");
    public static final ServiceType RENDERING_CONTROL = new ServiceType("RenderingControl");

    private static final LocalRenderer instance = new LocalRenderer();

    private final List<SubscriptionCallback> subscribers = new CopyOnWriteArrayList<>();
    private String uri;
    private String transportState = "NO_MEDIA_PRESENT";
    private long volume = 50;

    private LocalRenderer() {
        super(new DeviceType("MediaRenderer"), new DeviceDetails("Local renderer"),
                new Service(AV_TRANSPORT), new Service(RENDERING_CONTROL));
    }

    public static LocalRenderer get() {
        return instance;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    public synchronized long getVolume() {
        return volume;
    }

    @Override
    public boolean invoke(ActionInvocation invocation) {
        synchronized (this) {
            switch (invocation.getActionName()) {
                case "SetAVTransportURI":
                    uri = (String) invocation.getInput("CurrentURI");
                    transportState = "STOPPED";
                    break;
                case "Play":
                    if (uri == null) return false;
                    transportState = "PLAYING";
                    break;
                case "Pause":
                    if (!"PLAYING".equals(transportState)) return false;
                    transportState = "PAUSED_PLAYBACK";
                    break;
                case "Stop":
                    if (uri == null) return false;
                    transportState = "STOPPED";
                    break;
                case "SetVolume":
                    volume = (Long) invocation.getInput("DesiredVolume");
                    break;
                default:
                    return false;
            }
        }
        // Subscribers hear of each change on the caller's thread before invoke returns, whereas
        // Cling delivers events on its own threads.
        for (SubscriptionCallback s : subscribers) {
            s.eventReceived(subscription(s.getService()));
        }
        return true;
    }

    @Override
    public boolean subscribe(SubscriptionCallback callback) {
        subscribers.add(callback);
        callback.established(subscription(callback.getService()));
        callback.eventReceived(subscription(callback.getService()));
        return true;
    }

    @Override
    public void unsubscribe(SubscriptionCallback callback) {
        subscribers.remove(callback);
    }

    private synchronized GENASubscription subscription(Service service) {
        Map<String, String> values = new HashMap<>();
        if (service.getServiceType().equals(AV_TRANSPORT)) {
            values.put("TransportState", transportState);
            if (uri != null) values.put("AVTransportURI", uri);
        } else {
            values.put("Volume", String.valueOf(volume));
        }
        return new GENASubscription(service, values);
    }
}
