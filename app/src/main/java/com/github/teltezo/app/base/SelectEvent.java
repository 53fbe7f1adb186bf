/*
 * Event carrying a string tag, such as one of the constants here, and a boolean flag set at
 * construction.
 */
package com.github.teltezo.app.base;

public class SelectEvent {
    public static final String DELETE = "DELETE";
    public static final String DOWN = "DOWN";
    public static final String PAUSE = "PAUSE";
    public static final String SELECT_ADD = "SELECT_ADD";
    public static final String SELECT_ALL = "SELECT_ALL";
    public static final String SELECT_CLOSE = "SELECT_CLOSE";
    public static final String SELECT_OPEN = "SELECT_OPEN";
    public static final String SELECT_REVERSE = "SELECT_REVERSE";
    /**
     * Starts true, so new SelectEvent(SELECT_ALL) has isDonw true; only the two-argument
     * constructor can set it false.
     */
    public boolean isDonw = true;
    public String tag;

    public SelectEvent(String tag) {
        this.tag = tag;
    }

    public SelectEvent(String tag, boolean isDown) {
        this.tag = tag;
        this.isDonw = isDown;
    }
}
