/*
 * Shows the locally stored favourite images in the shared content list, reading them from a DAO
 * instead of paging from the network. loadInBackground fills favourites from the DAO, or with an
 * empty list, then rewrites thumbnail URLs to the current base host; onLoadFinished hands that
 * list to the adapter. Pull-to-refresh and paging are switched off: setRefreshEnabled disables the
 * layout whatever it is passed, and loadPage and loadMoreIfNeeded do nothing. A long press offers
 * deletion through a snackbar, or a dialog if that fails, and reloads the list after a delete.
 */
package app.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.fragments.BaseFragment;
import com.ixrito.app.net.model.ImageItem;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FavouritesFragment extends ContentListFragment {

    /**
     * Written by the background load and read by fixThumbUrls and onLoadFinished; it is null
     * before the first load and after destroy.
     */
    public List<ImageItem> favourites;

    public FavouritesFragment(MainActivity mainActivity, BaseFragment container) {
        super(mainActivity, container);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the list on teardown; a later load builds a new one.
        this.favourites = null;
    }

    @Override
    public void loadInBackground() {
        super.loadInBackground();

        // The DAO is fetched on the first load and kept in the inherited field, where the delete
        // actions also use it.
        if (dao == null) {
            dao = getLOLDao();
        }

        if (dao != null) {
            favourites = dao.getAll();
        }

        // With no DAO, or a null result, an empty list is used, so fixThumbUrls and the adapter
        // never get null.
        if (favourites == null) {
            favourites = new ArrayList<>();
        }

        // Runs before onLoadFinished, so the adapter only ever receives rewritten URLs.
        fixThumbUrls();


        if (favourites != null) {
            Timber.d("received: %s items", favourites.size());
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            // The argument is ignored, so the refresh gesture stays off; onRefresh only hides the
            // loading indicator.
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Left empty because the whole favourites list comes from one DAO read.
     */
    @Override
    public void loadPage(String page) {
    }

    @Override
    public int getContentType() {
        // Fixed type code that sets this list apart from the other ContentListFragment subclasses,
        // such as 100 for trending and 500 for uploads.
        return -100;
    }

    @Override
    public Intent createDetailIntent() {
        final Intent i = super.createDetailIntent();
        // Adds FROM_FAVOURITES set to true on top of the extras the base intent already carries.
        i.putExtra("FROM_FAVOURITES", true);

        return i;
    }

    @Override
    public void onItemClick(ImageItem item, int positionInAdapter, ImageView img, View
            container, RecyclerView.ViewHolder holder, View v) {

        super.onItemClick(item, positionInAdapter, img, container, holder, v);
    }

    @Override
    public void onItemLongClick(final ImageItem item, final int positionInAdapter, final
    ImageView imageView) {

        // With no item there is nothing to delete, so no prompt is shown.
        if (item == null) {
            return;
        }

        try {
            // The snackbar is anchored on the image's parent view; if building or showing it
            // throws, the catch offers the same choice in an AlertDialog.
            Snackbar sb = Snackbar.make((View) imageView.getParent(), R.string.dialog_delete_message,
                    Snackbar.LENGTH_LONG);

            sb.setAction(R.string.dialog_delete_title, v -> {
                try {
                    // Deletion happens only when the action is tapped; runLoadTask then reloads so
                    // the removed item leaves the list. A failure is printed and the list stays as
                    // it was.
                    dao.delete(item);
                    Toast.makeText(getActivity(), getString(R.string.dialog_delete_success),
                            Toast.LENGTH_LONG).show();
                    runLoadTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            sb.show();

        } catch (Exception e) {
            e.printStackTrace();

            // Fall back to a dialog when the snackbar cannot be shown
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dialog_delete_title);
            builder.setMessage(R.string.dialog_delete_message);
            // Cancelling, by button or back, dismisses the dialog without deleting.
            builder.setCancelable(true)
                    .setPositiveButton(getString(R.string.ok),
                            (d, n) -> {
                                try {
                                    dao.delete(item);
                                    Toast.makeText(getActivity(),
                                            getString(R.string.dialog_delete_success),
                                            Toast.LENGTH_LONG).show();
                                    runLoadTask();
                                } catch (Exception er) {
                                    er.printStackTrace();
                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.cancel), (d, n) -> d.cancel());

            builder.create().show();
        }
    }

    @Override
    public void onRefresh() {
        hideLoading();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();

        hideLoading();

        if (adapter != null) {
            adapter.onResume();
            // The adapter is resumed before it gets the new list, then redrawn in full.
            adapter.setItems(this.favourites);
            adapter.notifyDataSetChanged();

            // The no-data view is shown in onViewCreated and hidden here only when items exist; an
            // empty result leaves it showing.
            if (favourites != null && favourites.size() > 0) {
                setNoDataVisible(false);
            }
        }
    }

    @Override
    public void onLoadStarted() {
        super.onLoadStarted();
        showLoading(true);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        // Sets favourites-specific empty-state text and icon, visible until a load returns items.
        if (noDataText != null) {
            noDataText.setText(R.string.card_no_data_lol);
            noDataIcon.setImageResource(R.drawable.ic_heart_empty_56dp);
            setNoDataVisible(true);
        }

        setRefreshEnabled(false);
        // The first load starts at once, after refresh has been disabled.
        runLoadTask();
    }

    // Points stored thumbnail URLs at the current base host
    public final void fixThumbUrls() {
        // Each URL keeps its path and query (URL.getFile) but takes protocol, host and port from
        // the content handler's base; for example, path /t/1.jpg?x=1 on any stored host becomes
        // the base protocol and host followed by /t/1.jpg?x=1.
        try {
            String base = contentHandler.getUrlBase();
            URL baseUrl = new URL(base);

            // A malformed URL throws out of the whole loop, so the items after it keep their
            // stored URLs.
            for (int i = 0; i < favourites.size(); i++) {
                ImageItem item = favourites.get(i);
                String thumbUrl = item.getThumbUrl();
                if (thumbUrl != null) {
                    URL tu = new URL(thumbUrl);
                    tu = new URL(baseUrl.getProtocol(), baseUrl.getHost(), baseUrl.getPort(), tu.getFile());
                    item.setThumbUrl(tu.toString());
                } else {
                    // Items with no thumbnail and type 0 get one derived from their full image
                    // URL; other types keep a null thumbnail.
                    if (item.getType() != null && item.getType() == 0) {
                        String imgUrl = item.getImageUrl();
                        if (imgUrl != null) {
                            URL tu = new URL(imgUrl);
                            tu = new URL(baseUrl.getProtocol(), baseUrl.getHost(), baseUrl.getPort(), tu.getFile());
                            item.setThumbUrl(tu.toString());
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because every favourite already arrived in the single load.
     */
    @Override
    public void loadMoreIfNeeded() {
    }

}
