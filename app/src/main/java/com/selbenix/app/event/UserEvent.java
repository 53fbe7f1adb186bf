package com.selbenix.app.event;

/**
 * A change the screens react to, by code: -800 play records changed, -801 collection changed,
 * -807 logged in (or token checked), -809 settings changed, and the others the posters name.
 */
public class UserEvent {
    public int event_code;

    public UserEvent(int event_code) {
        this.event_code = event_code;
    }
}
