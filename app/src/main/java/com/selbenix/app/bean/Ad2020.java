/*
 * Holds one open flag, false by default, with a chainable setter.
 */
package com.selbenix.app.bean;

public class Ad2020 {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public Ad2020 setOpen(boolean open) {
        this.open = open;
        return this;
    }
}
