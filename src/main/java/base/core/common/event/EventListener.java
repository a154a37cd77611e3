/*
 * The callback an EventDispatcher calls with each value; Kotlin code names it Listener.
 */
package base.core.common.event;

public interface EventListener<T> {
    void onEvent(T value);
}
