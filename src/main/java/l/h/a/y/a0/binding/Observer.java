/*
 * Callback that receives the changed Bindable and the objects already notified of the change.
 */
package l.h.a.y.a0.binding;

import java.util.Collection;

public interface Observer {
    void onBindingChanged(Bindable<?> changedBindable, Collection<Object> alreadyPropagatedTo);
}
