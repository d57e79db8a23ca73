/*
 * A ContentListFragment that only reports content type 100; loading, paging and display all come
 * from the base class.
 */
package app.detail;

import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.fragments.BaseFragment;

public class TrendingFragment extends ContentListFragment {

    public TrendingFragment(BaseActivity base, BaseFragment baseFragment) {
        super(base, baseFragment);
    }

    @Override
    public int getContentType() {
        return 100;
    }

}
