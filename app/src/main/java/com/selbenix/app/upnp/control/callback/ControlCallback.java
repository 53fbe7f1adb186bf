package com.selbenix.app.upnp.control.callback;

import com.selbenix.app.upnp.entity.IResponse;

/**
 * Result of one command sent to the renderer; ClingPlayControl calls it on the main thread.
 */
public interface ControlCallback {

    void success(IResponse response);

    void fail(IResponse response);
}
