/*
 * Subclasses supply the list of root views through findRootViews.
 */
package app.bridge;

import android.view.View;

import java.util.List;

public abstract class BaseWebBridge {
    public abstract List<View> findRootViews();
}
