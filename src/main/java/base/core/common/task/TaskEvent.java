package base.core.common.task;

public class TaskEvent {
    public final Object task;

    public TaskEvent(Object task) {
        this.task = task;
    }
}
