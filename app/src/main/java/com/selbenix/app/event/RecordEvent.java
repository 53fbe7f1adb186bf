package com.selbenix.app.event;

/** Posted when the play records changed. */
public class RecordEvent {
}
