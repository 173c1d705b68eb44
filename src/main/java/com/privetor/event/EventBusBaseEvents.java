package com.privetor.event;

/** Events posted on the default EventBus. */
public class EventBusBaseEvents {

    public enum CommonEvent {
        /** The user has logged in (posted by the login screen). */
        LOGIN_SUCCESSS
    }
}
