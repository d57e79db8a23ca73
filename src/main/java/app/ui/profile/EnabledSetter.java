/*
 * ButterKnife Setter singleton whose set method does nothing, so applying it leaves views
 * unchanged.
 */
package app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;

public final class EnabledSetter implements ButterKnife.Setter {
    public static final EnabledSetter INSTANCE = new EnabledSetter();

    private EnabledSetter() {
    }

    @Override
    public void set(View view, Object value, int index) {
    }


}
