/*
 * Lists one profile's uploads with the shared content list, taking the profile id from the bundle
 * under PROFILE_ID. The base class receives that id through the getSortOrder hook and the content
 * type 500. Each time loading is hidden and the adapter is empty, the empty state gets
 * upload-specific text and icon.
 */
package app.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.fragments.BaseFragment;

import android.support.v4.content.ContextCompat;

public class UploadsFragment extends ContentListFragment {

    public final String profileId;

    public UploadsFragment(BaseActivity base, BaseFragment baseFragment, Bundle bundle) {
        super(base, baseFragment);
        // The bundle must not be null; if the key is missing the id is null and getSortOrder
        // returns null.
        profileId = bundle.getString("PROFILE_ID");

        setUserVisible(true);

    }

    @Override
    public int getContentType() {
        return 500;
    }

    @Override
    public void loadInBackground() {
        super.loadInBackground();
    }

    @Override
    public String getSortOrder() {
        // The sort-order hook carries the profile id, not an order.
        return profileId;
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
    }

    @Override
    public void onLoadStarted() {
        super.onLoadStarted();
        showLoading(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Runs after every hide, so each load that ends with no items gets the uploads message.
        showNoUploadsMessage();
    }

    public final void showNoUploadsMessage() {

        // Acts only when the adapter is empty and the root view exists; each missing view is
        // skipped on its own.
        if (adapter != null && adapter.getItemCount() <= 0) {
            View rootView = getView();
            if (rootView != null) {
                ImageView noDataIcon = (ImageView) rootView.findViewById(R.id.no_data_icon);
                TextView noDataMessage = (TextView) rootView.findViewById(R.id.no_data_text);
                if (noDataMessage != null) {
                    noDataMessage.setText(R.string.uploads_not_available);
                }

                if (noDataIcon != null) {
                    noDataIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_cloud_upload_24dp));
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

    }


}
