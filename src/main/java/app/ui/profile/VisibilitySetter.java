package app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;

public final class VisibilitySetter implements ButterKnife.Setter {
    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final VisibilitySetter INSTANCE = new VisibilitySetter();

    private VisibilitySetter() {
    }

    @Override
    public void set(View view, Object value, int index) {
    }

}
