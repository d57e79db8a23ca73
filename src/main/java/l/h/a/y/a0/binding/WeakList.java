/*
 * A list that holds its elements through weak references; PrefValue uses it as its observer list,
 * so registered observers can still be garbage collected. Every operation locks on the list
 * itself. size and toArray first drop references whose target has been collected. iterator is not
 * supported, so callers use toArray or get.
 */
package l.h.a.y.a0.binding;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * List that holds its elements through weak references,
 * so they can be garbage collected.
 *
 * @param <E> Type of objects that should be managed by this List
 */
public class WeakList<E> extends AbstractList<E> {
    public volatile ArrayList<WeakReference<E>> references = new ArrayList<>();

    /**
     * Cleared references are collected first and removed afterwards, so the list is not changed
     * while it is being iterated.
     */
    public final void removeCleared() {
        synchronized (this) {
            ArrayList<WeakReference<E>> deletions = new ArrayList<>();

            for (WeakReference<E> reference : references) {
                if (reference.get() == null) {
                    deletions.add(reference);
                }
            }

            for (int n = 0; n < deletions.size(); n++) {
                references.remove(deletions.get(n));
            }
        }
    }

    @Override
    public void add(int index, E object) {
        synchronized (this) {
            references.add(index, new WeakReference<>(object));
        }
    }

    @Override
    public E get(int index) {
        synchronized (this) {
            // May return null for a collected element, because get does not drop cleared
            // references itself.
            return references.get(index).get();
        }
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        // Removes the first element equal to object. When a cleared reference comes first, it is
        // removed and the search restarts through a recursive call; the lock is reentrant, so the
        // nested call can take it again.
        synchronized (this) {
            int size = references.size();
            for (int n = 0; n < size; n++) {
                if (references.get(n).get() == null) {
                    references.remove(n);
                    return remove(object);
                } else if (references.get(n).get().equals(object)) {
                    references.remove(n);
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public int size() {
        synchronized (this) {
            removeCleared();
            return references.size();
        }
    }

    @Override
    public Object[] toArray() {
        synchronized (this) {
            removeCleared();
            WeakReference<E>[] refs = references.toArray(new WeakReference[0]);
            Object[] object = new Object[refs.length];
            for (int n = 0; n < refs.length; n++) {
                object[n] = refs[n].get();
            }
            return object;
        }
    }

    @Override
    public boolean add(E object) {
        synchronized (this) {
            return references.add(new WeakReference<>(object));
        }
    }

}
