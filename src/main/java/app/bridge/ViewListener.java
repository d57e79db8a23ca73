/*
 * Callback pair for a View being attached or detached.
 */
package app.bridge;

import android.view.View;

public interface ViewListener {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
