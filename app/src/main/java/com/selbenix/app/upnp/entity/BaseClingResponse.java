/*
 * Wraps a Cling action invocation with a parsed result of type T, and on failure with the raw UPnP
 * response and a fallback message. Callers pick the constructor for success or failure and read
 * the result through getResponse.
 */
package com.selbenix.app.upnp.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * 自定义响应封装模型。封装cling原始的响应，以及自定义对应的 bean
 */
public class BaseClingResponse<T> implements IResponse<T> {

    public ActionInvocation mActionInvocation;
    public UpnpResponse     operation;
    public T                info;
    public String           defaultMsg;

    public BaseClingResponse(ActionInvocation actionInvocation) {
        mActionInvocation = actionInvocation;
    }

    @Override
    public T getResponse() {
        return info;
    }

    @Override
    public void setResponse(T t) {
        info = t;
    }

    /**
     * Failure form: info stays null, so getResponse returns null and callers must read operation
     * and defaultMsg instead.
     */
    public BaseClingResponse(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        mActionInvocation = actionInvocation;
        this.operation = operation;
        this.defaultMsg = defaultMsg;
    }

    public BaseClingResponse(ActionInvocation actionInvocation, T info) {
        mActionInvocation = actionInvocation;
        this.info = info;
    }
}
