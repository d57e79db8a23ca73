package app.bridge;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}
