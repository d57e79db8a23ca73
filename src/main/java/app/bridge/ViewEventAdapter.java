/*
 * Adapts the generic ActionCallback interface to typed view hooks. Each data callback casts its
 * untyped view and activity to View and Activity and forwards to one empty hook, so a subclass
 * overrides only the hooks it needs. The pairing is fixed: added to show, updated to hide, removed
 * to click, add-failed to drag, read to focus, read-failed to scroll, written to load, and
 * write-failed to swipe. Passing objects of other types throws ClassCastException before any hook
 * runs.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class ViewEventAdapter implements ActionRegistry.ActionCallback {
    @Override
    public void onDataAdded(JSONObject params, Object view, Object activity) {
        onShowView(params, (View)view, (Activity)activity);
    }
    @Override
    public void onDataUpdated(JSONObject params, Object view, Object activity) {
        onHideView(params, (View)view, (Activity)activity);
    }
    @Override
    public void onDataRemoved(JSONObject params, Object view, Object activity) {
        onClickView(params, (View)view, (Activity)activity);
    }
    @Override
    public void onDataAddFailed(JSONObject params, Object view, Object args, Object activity) {
        // The extra args value is forwarded uncast; only the view and activity are typed.
        onDragView(params, (View)view, args, (Activity)activity);
    }
    @Override
    public void onDataRead(JSONObject params, Object view, Object activity) {
        onFocusView(params, (View)view, (Activity)activity);
    }
    @Override
    public void onDataReadFailed(JSONObject params, Object view, Object args, Object activity) {
        onScrollView(params, (View)view, args, (Activity)activity);
    }
    @Override
    public void onDataWritten(JSONObject params, Object view, Object activity) {
        onLoadView(params, (View)view, (Activity)activity);
    }
    @Override
    public void onDataWriteFailed(JSONObject params, Object view, Object args, Object activity) {
        onSwipeView(params, (View)view, args, (Activity)activity);
    }

    /**
     * Every hook is empty by default, so an unoverridden callback does nothing.
     */
    public void onClickView(JSONObject params, View view, Activity activity) {
    }

    public void onSwipeView(JSONObject params, View view, Object args, Activity activity) {
    }

    public void onFocusView(JSONObject params, View view, Activity activity) {
    }

    public void onLoadView(JSONObject params, View view, Activity activity) {
    }

    public void onShowView(JSONObject params, View view, Activity activity) {
    }

    public void onScrollView(JSONObject params, View view, Object arg, Activity activity) {
    }

    public void onHideView(JSONObject params, View view, Activity activity) {
    }

    public void onDragView(JSONObject params, View view, Object args, Activity activity) {
    }
}
