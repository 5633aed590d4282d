package events;

// what an EventBus subscriber hands in for events of one type
public interface EventCallback<T> {
}
