/*
 * Sends AVTransport and RenderingControl commands through the Cling control point to the renderer
 * that ClingManager has selected. Each command first looks up the service it needs on that device;
 * if no device is selected or the device lacks the service, the callback fails with a null
 * response straight away. Otherwise the action runs asynchronously, and its success or failure
 * reaches the callback on the main thread through mainHandler. playNew chains two actions: the URL
 * is set first, and play is sent only after that succeeds.
 */
package com.selbenix.app.upnp.control;

import android.os.Handler;
import android.os.Looper;

import com.selbenix.app.upnp.control.callback.ControlCallback;
import com.selbenix.app.upnp.entity.BaseClingResponse;
import com.selbenix.app.upnp.entity.ClingDevice;
import com.selbenix.app.upnp.service.manager.ClingManager;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

/**
 * Commands for the renderer chosen in ClingManager. Each result goes to the given callback (which
 * may be null) on the main thread; with no renderer chosen a command fails at once.
 */
public class ClingPlayControl {

    /**
     * Service types looked up on the selected device: AVTransport for the URL, play, pause and
     * stop, and RenderingControl for volume.
     */
    private static final ServiceType AV_TRANSPORT = new ServiceType("AVTransport");
    private static final ServiceType RENDERING_CONTROL = new ServiceType("RenderingControl");

    /**
     * Cling reports results on its own threads, so every callback call is posted through this
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 1 playing, 2 paused, 3 stopped (the renderer holds nothing of ours yet). */
    private int mCurrentState = 3;

    /**
     * Only stored here: none of the commands below reads or updates it, so callers keep it in
     * step.
     */
    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }

    /** Sends the URL to the renderer, then starts it. */
    public void playNew(String url, final ControlCallback callback) {
        // Checked before the URL is sent, so a missing renderer fails without any network call.
        Service service = findService(AV_TRANSPORT);
        if (service == null) {
            fail(callback, null);
            return;
        }
        // The null argument is the metadata for the URI, so none is sent with it.
        ClingManager.getInstance().getControlPoint().execute(new SetAVTransportURI(service, url, null) {
            @Override
            public void success(ActionInvocation invocation) {
                // The callback gets only the result of play, so success means both steps worked;
                // if the URL step fails, that failure is reported below and play is never sent.
                play(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // Wraps the invocation, the response and Cling's message for the callback.
                fail(callback, new BaseClingResponse(invocation, operation, defaultMsg));
            }
        });
    }

    public void play(ControlCallback callback) {
        Service service = findService(AV_TRANSPORT);
        if (service != null) {
            execute(new Play(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    ok(callback, invocation);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    fail(callback, new BaseClingResponse(invocation, operation, defaultMsg));
                }
            });
        } else {
            // No renderer or no AVTransport service: the callback fails with a null response, so
            // callbacks must handle a null response.
            fail(callback, null);
        }
    }

    public void pause(ControlCallback callback) {
        Service service = findService(AV_TRANSPORT);
        if (service != null) {
            execute(new Pause(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    ok(callback, invocation);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    fail(callback, new BaseClingResponse(invocation, operation, defaultMsg));
                }
            });
        } else {
            fail(callback, null);
        }
    }

    public void stop(ControlCallback callback) {
        Service service = findService(AV_TRANSPORT);
        if (service != null) {
            execute(new Stop(service) {
                @Override
                public void success(ActionInvocation invocation) {
                    ok(callback, invocation);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    fail(callback, new BaseClingResponse(invocation, operation, defaultMsg));
                }
            });
        } else {
            fail(callback, null);
        }
    }

    /**
     * volume goes to the renderer unchanged, with no range check here.
     */
    public void setVolume(int volume, ControlCallback callback) {
        Service service = findService(RENDERING_CONTROL);
        if (service != null) {
            execute(new SetVolume(service, volume) {
                @Override
                public void success(ActionInvocation invocation) {
                    ok(callback, invocation);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    fail(callback, new BaseClingResponse(invocation, operation, defaultMsg));
                }
            });
        } else {
            fail(callback, null);
        }
    }

    private Service findService(ServiceType type) {
        // The cast assumes the device manager holds ClingDevice objects, as DeviceManager does;
        // the result is null when nothing is selected or the device lacks that service.
        ClingDevice device = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
        return device == null ? null : device.getDevice().findService(type);
    }

    /**
     * Returns at once; the action's success or failure runs later.
     */
    private void execute(ActionCallback action) {
        ClingManager.getInstance().getControlPoint().execute(action);
    }

    private void ok(final ControlCallback callback, final ActionInvocation invocation) {
        // With a null callback the result is dropped, but the command is still sent.
        if (callback != null) {
            mainHandler.post(() -> callback.success(new BaseClingResponse(invocation)));
        }
    }

    /**
     * response is null when the command was never sent because no service was found.
     */
    private void fail(final ControlCallback callback, final BaseClingResponse response) {
        if (callback != null) {
            mainHandler.post(() -> callback.fail(response));
        }
    }
}
