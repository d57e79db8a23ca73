package com.cyrolia.voting.di.binding;

import java.util.Collection;

public interface IObservable<T> {

    /**
     * Set value
     * @param value
     */
    public void set(T value);
    /**
     * Set value and pass the given objects along
     * @param value
     * @param passedObjects
     */
    public void set(T value, Collection<Object> passedObjects);
    /**
     * Untyped variant of set, taking the value as Object.
     */
    public void _setObject(Object value, Collection<Object> passedObjects);

    /**
     * Get current value
     * @return Current Value
     */
    public T get();

  /* ATTACHING */

    /**
     * Subscribe UI-Element
     * @param observable
     */
    public void subscribe(Observer observable);

    /**
     * Unsubscribe UI-Element
     * @param observable
     */
    public void unsubscribe(Observer observable);

  /* NOTIFICATION */

    public void notifyChanged();

    /**
     * Single passed object, for callers that hand along just one.
     */
    public void notifyChanged(Object passedObject);

    public void notifyChanged(Collection<Object> passedObjects);

  /* TYPE */

    public Class<T> getType();

    /**
     * Snapshot of the observers currently subscribed.
     */
    public Observer[] getAllObservers();
}
