package base.core.common.task;

/**
 * Tells that a task has finished.
 */
public class TaskEvent {
}
