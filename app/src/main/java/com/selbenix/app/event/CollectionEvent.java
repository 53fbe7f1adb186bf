package com.selbenix.app.event;

/** Posted when the collection changed. */
public class CollectionEvent {
}
