package base.core.common.event;

public class Event {
    public final String type;

    public Event(String type) {
        this.type = type;
    }
}
