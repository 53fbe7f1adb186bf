/*
 * Generic holder for a control point that can be replaced and released.
 */
package com.selbenix.app.upnp.entity;

public interface IControlPoint<T> {

    T getControlPoint();

    void setControlPoint(T t);

    void destroy();
}
