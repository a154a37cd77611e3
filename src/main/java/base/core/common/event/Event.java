/*
 * An empty event value for cases where only the fact of the event matters, as in ViewHighlighter's
 * onFinish.
 */
package base.core.common.event;

public class Event {
}
