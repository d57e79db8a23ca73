/*
 * Lists content whose type and sort order come from the Bundle given at construction, and reports
 * them through getContentType and getSortOrder.
 */
package app.detail;

import android.os.Bundle;

import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.fragments.BaseFragment;

public class SortedListFragment extends ContentListFragment {

    public String sort;
    public int type;

    public boolean active;

    public SortedListFragment(BaseActivity activity, Bundle bundle, BaseFragment fragment) {
        super(activity, fragment);

        // The bundle must be non-null. A missing TYPE gives 0 and a missing SORT gives null.
        readBundle(bundle);
    }

    @Override
    public void setUserVisible(boolean flag) {
        // Only real changes reach super, so repeated calls with the same flag are ignored.
        if(active != flag) {
            active = flag;
            super.setUserVisible(flag);
        }
    }

    @Override
    public void pause() {
        super.pause();

    }

    @Override
    public void resume() {
        super.resume();

    }

    @Override
    public String getSortOrder() {
        return sort;
    }

    @Override
    public int getContentType() {
        return type;
    }

    public void readBundle(Bundle bundle) {
        this.type = bundle.getInt("TYPE");
        this.sort = bundle.getString("SORT");
    }

}
