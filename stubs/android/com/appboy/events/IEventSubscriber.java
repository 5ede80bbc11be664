// Stand-in for the legacy Braze (Appboy) SDK's event subscriber (see com.appboy.Appboy).
package com.appboy.events;

public interface IEventSubscriber<T> {
    void trigger(T event);
}
