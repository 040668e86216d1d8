/* Stand-in for the unpublished "obsessive" base library's EventCenter: an event code with an optional payload, posted on EventBus. */
package com.github.obsessive.library.eventbus;

public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
