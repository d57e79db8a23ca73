package app.bridge;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewScanner {
    // Adds to out every view under root of the given type; with a tag, only views whose tag or description equals it.
    public static void collectViewsRecursive(View root, Class<?> type, String tag, boolean includeRoot, boolean visibleOnly, ViewFilter filter, List out) {
        if (root == null || visibleOnly && !root.isShown()) return;
        if (includeRoot && type.isInstance(root) && matches(root, tag) && (filter == null || filter.accept(root))) out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViewsRecursive(group.getChildAt(i), type, tag, true, visibleOnly, filter, out);
            }
        }
    }

    private static boolean matches(View view, String tag) {
        return tag == null || tag.isEmpty() || tag.equals(String.valueOf(view.getTag())) || tag.equals(String.valueOf(view.getContentDescription()));
    }
}
