/*
 * Subscription contract keyed by event class; callbacks may accept any supertype of it.
 */
package events;

public interface EventBus {

    <T> void subscribe(Class<T> clazz, EventCallback<? super T> callback);
}
