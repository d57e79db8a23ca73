/*
 * Callback invoked by an IObservable on change, receiving the observable and any passed-along
 * objects.
 */
package com.cyrolia.voting.di.binding;

import java.util.Collection;

public interface Observer {
    public void onPropertyChanged(IObservable<?> s, Collection<Object> passedObjects);
}
