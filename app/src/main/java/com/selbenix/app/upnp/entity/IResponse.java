/*
 * Generic get and set contract for a response body of type T.
 */
package com.selbenix.app.upnp.entity;

public interface IResponse<T> {

    /**
     * 获取响应体
     */
    T getResponse();

    void setResponse(T response);
}
