/*
 * Value holder whose change notifications carry a collection of objects already visited, so chains
 * of observers can pass a change along without bouncing it back. Each set starts a fresh chain,
 * stores the value and notifies every observer not yet visited. The holder marks itself visited
 * before it notifies anyone.
 */
package com.cyrolia.voting.di.binding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds a typed value and tells its subscribed observers when it changes.
 * Subclasses that persist the value override doSetValue and call super at the end.
 *
 * @param <T> type of the held value
 */
public class Observable<T> implements IObservable<T> {

    /**
     * Class of the held value, returned by getType; nothing here checks values against it.
     */
    public final Class<T> type;

    /**
     * subscribe keeps each observer in this list at most once.
     */
    public final WeakList<Observer> observers = new WeakList<>();

    /**
     * Public and written directly by setWithoutNotify; a direct write from outside also skips
     * notification.
     */
    public T value;

    public Observable(Class<T> type) {
        this.type = type;
    }

    @Override
    public void set(T value) {
        set(value, new ArrayList<>());
    }

    @Override
    public void set(T value, Collection<Object> passedObjects) {
        // Example: A.set(v) notifies observer B with [A]; if B then calls A.set(w, [A, ...]), the
        // call stops here and A keeps v.
        if (passedObjects.contains(this)) {
            return;
        }
        doSetValue(value, passedObjects);
    }

    /**
     * Untyped entry for callers that only know Object; because of erasure, a value of the wrong
     * type is not caught here and fails only where it is later read as T.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void _setObject(Object value, Collection<Object> passedObjects) {
        set((T) value, passedObjects);
    }

    /**
     * Stores the value, then notifies every observer not yet in passedObjects.
     */
    public void doSetValue(T value, Collection<Object> passedObjects) {
        // The value is stored before observers run, so an observer that calls get() already sees
        // the new value.
        setWithoutNotify(value);
        notifyChanged(passedObjects);
    }

    /**
     * Stores the value; no observer hears of it.
     */
    public void setWithoutNotify(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public void subscribe(Observer observable) {
        // Keeps an observer from being notified twice for one change.
        if (!observers.contains(observable)) {
            observers.add(observable);
        }
    }

    @Override
    public void unsubscribe(Observer observable) {
        observers.remove(observable);
    }

    @Override
    public void notifyChanged() {
        // Starts a fresh chain in which only this holder is marked visited.
        notifyChanged(new ArrayList<>());
    }

    @Override
    public void notifyChanged(Object passedObject) {
        // Starts a chain with passedObject already visited, so that object is not told about the
        // change.
        ArrayList<Object> passedObjects = new ArrayList<>();
        passedObjects.add(passedObject);
        notifyChanged(passedObjects);
    }

    /**
     * Adds itself to passedObjects first, so a change that comes back through an observer stops
     * here instead of looping.
     */
    @Override
    public void notifyChanged(Collection<Object> passedObjects) {
        passedObjects.add(this);
        for (Observer observer : getAllObservers()) {
            // Null entries in the array are skipped, and an observer already visited in this chain
            // is not called again even if it is subscribed.
            if (observer != null && !passedObjects.contains(observer)) {
                // The same collection is passed on, so whatever the observer adds is seen by the
                // rest of this loop and by later holders.
                observer.onPropertyChanged(this, passedObjects);
            }
        }
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    @Override
    public Observer[] getAllObservers() {
        return observers.toItemArray(new Observer[0]);
    }
}
