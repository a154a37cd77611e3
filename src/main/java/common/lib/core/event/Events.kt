/*
 * Bridges the Java event types to Kotlin. ObservableValue holds null until the first set, and it
 * dispatches every set, even an unchanged one.
 */
package common.lib.core.event

import base.core.common.event.EventDispatcher

typealias Listener<T> = base.core.common.event.EventListener<T>

/**
 * A value whose changes are dispatched to onChange.
 */
class ObservableValue<T> {
    var value: T? = null
        private set
    val onChange = EventDispatcher<T>()

    fun set(value: T) {
        this.value = value
        onChange.dispatch(value)
    }
}
