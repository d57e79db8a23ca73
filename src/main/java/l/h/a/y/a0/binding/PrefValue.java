package l.h.a.y.a0.binding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Simple wrapper for a value that should be able to notify its observers, which are mainly other Bindables.
 * The <code>value</code> is often managed by being changed by an Observer and is then broadcasted to other observers.
 *
 * @param <T> the type of the managed value
 */
public class PrefValue<T> implements Bindable<T> {

    /**
     * Collection of Bindables and other watchers, that should be notified of changed values
     */
    public WeakList<Observer> observers = new WeakList<>();

    /**
     * Type of value as initialized in constructor and for later class checks
     */
    public final Class<T> type;
    /**
     * Current value. setValue writes it without notifying anyone; updateValue stores it and also
     * notifies every observer.
     */
    public T value;

    /**
     * A Bindable holds a value of an generic type that should be propagated through all
     * registered observers.
     *
     * @param type Type of the value that must be given to avoid unresolved types
     */
    public PrefValue(Class<T> type) {
        this.type = type;
    }


    /**
     * When overwriting this method
     * <br>the new value must be set by calling {@link PrefValue#setValue(Object)}
     * <br>and super must be called at the end to notify possible following Bindables
     *
     * @param newValue The new value that should be propagated
     * @param alreadyPropagatedTo Collection of Bindables that already has been notified
     */
    public void onValueChanged(T newValue, Collection<Object> alreadyPropagatedTo) {
        // Overrides may adjust newValue before this store, as PreferenceBinding does when it
        // replaces null with its default.
        setValue(newValue);
    }

    public T getValue() {
        return value;
    }

    /**
     * If you do care about the type, you can use this method
     *
     * @return Type of objects that are handled by this Bindable
     */
    public final Class<T> getType() {
        return type;
    }

    /**
     * Notifies all Bindables that are connected to this Bindable that the managed value has changed.
     * Exhausts all possible ways of notifying and skips the one, the source of passed <code>excluded</code> object.
     * This is like handwritten Observable recursion
     *
     * @param excluded Object that must not be notified, usually the source of the change
     */
    public final void notifyChanged(Object excluded) {
        ArrayList<Object> alreadyPropagatedTo = new ArrayList<>(); //Objects that already have been notified -> used for avoiding endless recursion
        alreadyPropagatedTo.add(excluded); //Exclude source of notify
        propagate(alreadyPropagatedTo);
    }

    /**
     * propagate up that the value has changed to all objects in {@link #observers}
     *
     * @param alreadyPropagatedTo Collection of notified objects that have already been notified of the value change
     */
    public final void propagate(Collection<Object> alreadyPropagatedTo) {
        // Adding itself before the loop means an observer that propagates back through this
        // PrefValue finds it already notified, which stops endless cycles.
        alreadyPropagatedTo.add(this);
        // Iterates over a snapshot array, so observers registered or removed during notification
        // do not affect this pass.
        for (Object observer : observers.toArray()) {
            if (!alreadyPropagatedTo.contains(observer)) {
                ((Observer)observer).onBindingChanged(PrefValue.this, alreadyPropagatedTo);
            }
        }
    }

    /**
     * Stores first with a fresh empty list, then notifies. Passing this as excluded keeps the
     * change from looping back here.
     */
    public final void updateValue(T newValue) {
        onValueChanged(newValue, new ArrayList<>());
        notifyChanged(this);
    }

    public final void setValue(T newValue) {
        this.value = newValue;
    }

}
