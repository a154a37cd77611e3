/*
 * Fans one value out to every added listener, in the order the listeners were added.
 */
package base.core.common.event;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners, each called with the value dispatched.
 */
public class EventDispatcher<T> {
    private List<EventListener<T>> listeners = new ArrayList<>();

    public void add(EventListener<T> listener) {
        this.listeners.add(listener);
    }

    public void dispatch(T value) {
        // Iterating a copy lets a listener add listeners during dispatch without a
        // ConcurrentModificationException; the new ones join from the next dispatch.
        for (EventListener<T> listener : new ArrayList<>(this.listeners)) {
            listener.onEvent(value);
        }
    }
}
