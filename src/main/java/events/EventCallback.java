package events;

// hears the events of one type that an EventBus delivers
public interface EventCallback<T> {

    void onEvent(T event);
}
