package com.uc.framework.event;

/**
 * An event sent through EventCenter: the id its listeners registered for and an optional payload.
 */
public class Event {
    public int id;
    public Object data;
    /** A number that goes with the event, such as the new orientation. */
    public int arg;

    public Event(int id) {
        this(id, null);
    }

    public Event(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public static Event obtain(int id) {
        return new Event(id, null);
    }

    public static Event obtain(int id, Object data) {
        return new Event(id, data);
    }

    public static Event of(int id) {
        return obtain(id, null);
    }

    public static Event of(int id, Object data) {
        return obtain(id, data);
    }

    public static Event create(int id) {
        return obtain(id, null);
    }

    public static Event create(int id, Object data) {
        return obtain(id, data);
    }

    public static Event obtainWithData(int id, Object data) {
        return obtain(id, data);
    }
}
