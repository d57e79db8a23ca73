/*
 * A list that holds its elements through WeakReferences in an ArrayList, with most methods
 * synchronized on the list itself. size and toArray first purge references whose referents were
 * collected, so their counts cover only live elements. get returns null for a collected element at
 * an index not yet purged. iterator throws, so callers use size with get, or the array methods,
 * instead.
 */
package com.cyrolia.voting.di.binding;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This weak list stores each element only weakly
 * Elements whose referents were cleared by the garbage collector are removed
 * ATTENTION: Iterating over the list is not supported
 *
 * @param <E> the type of element stored in this list
 */
public class WeakList<E> extends AbstractList<E> {

    /**
     * Creates an empty weak list
     */
    public WeakList() {
        items = new ArrayList();
    }

    /**
     * maxItems is only the backing list's initial capacity, not a limit.
     */
    public WeakList(int maxItems) {
        items = new ArrayList(maxItems);
    }

    public WeakList(Collection<E> collection) {
        items = new ArrayList();
        // AbstractList.addAll(index, c) calls add(int, E) for each element, so every element is
        // wrapped in its own reference.
        this.addAll(0, collection);
    }

    public volatile ArrayList<WeakReference<E>> items;

    private void removeReleased() {
        synchronized (this) {
            // Cleared references are gathered first and removed afterwards, because removing while
            // iterating the same ArrayList would throw.
            ArrayList<WeakReference<E>> deathRow = new ArrayList();

            for (WeakReference<E> current : items) {
                if (current.get() == null) {
                    deathRow.add(current);
                }
            }
            for (int i = 0; i < deathRow.size(); i++) {
                items.remove(deathRow.get(i));
            }
        }
    }

    @Override
    public boolean add(E item) {
        synchronized (this) {
            // Adding null stores a reference with no referent, and the next purge drops it.
            return items.add(new WeakReference(item));
        }
    }

    @Override
    public void add(int i, E item) {
        synchronized (this) {
            items.add(i, new WeakReference(item));
        }
    }

    @Override
    public E get(int i) {
        synchronized (this) {
            return items.get(i).get();
        }
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object item) {
        synchronized (this) {
            int itemsSize = items.size();
            for (int i = 0; i < itemsSize; i++) {
                // A cleared reference found during the search is removed, and the search restarts
                // from the beginning through the recursive call.
                if (items.get(i).get() == null) {
                    items.remove(i);
                    return this.remove(item);
                }
                // Matching uses the live element's equals, so an equal but distinct object also
                // removes the entry.
                if (items.get(i).get().equals(item)) {
                    items.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public int size() {
        synchronized (this) {
            removeReleased();
            return items.size();
        }
    }

    @Override
    public Object[] toArray() {
        synchronized (this) {
            removeReleased();
            WeakReference<E> ref[] = items.toArray(new WeakReference[0]);
            int size = ref.length;
            Object result[] = new Object[size];
            for (int i = 0; i < size; i++) {
                result[i] = ref[i].get();
            }
            return result;
        }
    }

    /**
     * init only supplies the component type; the result has the purged size and holds the
     * referents in list order.
     */
    public E[] toItemArray(E[] init) {
        int size = this.size();

        Object[] result = (Object[]) Array.newInstance(init.getClass().getComponentType(), size);

        WeakReference<E> ref[] = items.toArray(new WeakReference[0]);
        for (int i = 0; i < size; i++) {
            result[i] = ref[i].get();
        }
        return (E[]) result;
    }
}
