/*
 * Shows the inbox from the local message database in a ListView with pull-to-refresh. setupView
 * wires the refresh layout, list and adapter, then starts the first load; loadInBackground reads
 * the inbox and onLoadFinished passes it to the adapter and toggles the empty view. Tapping a row
 * opens a MessagingActivity with the other party of that message, and a long press offers deleting
 * the whole conversation in a background task that reloads the list when it succeeds.
 * onLoadFinished uses emptyView and adapter without null checks, so setupView has to set them
 * before any load finishes.
 */
package app.detail;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.activities.MessagingActivity;
import com.ixrito.app.fragments.BaseFragment;
import com.ixrito.app.net.model.MessageItem;

import java.util.List;

import app.comment.InboxAdapter;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.MessageHelper;
import app.ui.support.ObjectUtils;

public class InboxFragment extends BasePresenter
        implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener {

    public ListView listView;
    public InboxAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Stays null when no read has succeeded; onLoadFinished then shows the empty view and passes
     * null to the adapter.
     */
    public List<MessageItem> messages;
    public View emptyView;

    public InboxFragment(BaseActivity mainActivity, BaseFragment container) {
        super(mainActivity);
    }

    @Override
    public void initView(View fragmentView) {

    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public void loadInBackground() {
        try {
            // An exception is printed and leaves messages at its previous value, so a failed
            // reload keeps showing the old list.
            messages = application.getDatabase().getMessageDao().getInbox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // A pull reruns the full load task; a successful delete also reloads through here.
        startTask();
    }

    public final View findViewById(int rid) {
        return getView().findViewById(rid);
    }

    @Override
    public void onLoadFinished() {
        // The empty view shows for both a null and an empty list.
        emptyView.setVisibility(this.messages == null || this.messages.size() == 0 ? View.VISIBLE :
                View.GONE);

        adapter.setMessages(this.messages);

        if (refreshLayout != null) {
            // Stops the spinner that onLoadStarted turned on.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadStarted() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header rows count in ListView positions but not in adapter indexes, so they are
            // subtracted; with one header, position 3 is adapter item 2.
            int offset = listView.getHeaderViewsCount();
            MessageItem item = adapter.getItem(position - offset);
            openConversation(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openConversation(MessageItem item) {

        // Signed-out users and a missing item get no conversation screen.
        if (!AppRemoteConfig.isUserLoggedIn() || item == null) {
            return;
        }

        // By default the sender is taken as the other party.
        String uid = item.getFrom_userid();
        String uavatar = item.getFrom_useravatar();
        String uname = item.getFrom_username();

        // Messages sent by the current user open the conversation with the recipient
        if (ObjectUtils.safeEquals(uid, AppRemoteConfig.serverUserId.get())) {
            uid = item.getTo_userid();
            uavatar = item.getTo_useravatar();
            uname = item.getTo_username();
        }
        Intent i = new Intent(getActivity(), MessagingActivity.class);

        // The other party's id, avatar and name travel as string extras under these keys.
        i.putExtra("INTENT_MESSAGING_USER_ID", uid);
        i.putExtra("INTENT_MESSAGING_USER_AVATAR", uavatar);
        i.putExtra("INTENT_MESSAGING_USER_NAME", uname);

        getActivity().startActivity(i);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Uses the same header offset as onItemClick.
            final int offset = listView.getHeaderViewsCount();
            final MessageItem item = adapter.getItem(position - offset);

            // Nothing is deleted unless the snackbar action is tapped; returning true consumes the
            // long press, so no normal click follows.
            Snackbar sb = Snackbar.make(listView, R.string.dialog_delete_message, Snackbar.LENGTH_LONG);
            sb.setAction(R.string.dialog_delete_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The conversation to delete is keyed by the other party's user id, as in
                    // openConversation.
                    runDeleteTask(ObjectUtils.safeEquals(item.getFrom_userid(), AppRemoteConfig.serverUserId.get()) ? item.getTo_userid() : item.getFrom_userid());
                }
            });
            sb.show();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned when lookup or the snackbar fails, leaving the long press unhandled.
        return false;
    }

    public final void runDeleteTask(final String userId) {

         // A progress dialog opens before the deletion, which runs off the UI thread; the result
         // comes back on the UI thread.
         new AsyncTask<Void, Void, Boolean>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showProgress(R.string.dialog_save_please_wait, R.string.delete_please_wait);
            }

            @Override
            public Boolean doInBackground(Void... params) {
                return MessageHelper.deleteConversation(application, userId);
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                // On success the user gets a toast and a snackbar and the list reloads; on failure
                // nothing but the progress dismissal happens.
                if (aBoolean) {
                    Toast.makeText(getActivity(), getString(R.string.dialog_delete_success),  Toast.LENGTH_LONG).show();
                    Snackbar.make(listView, R.string.dialog_delete_success,  Snackbar.LENGTH_LONG).show();
                    onRefresh();
                }
                // Runs whether or not the delete succeeded, after the reload has been started.
                dismissProgress();
            }
        }.execute();
    }

    @Override
    public void setupView(View fragmentView) {

        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) fragmentView.findViewById(R.id.list);
        listView.setSmoothScrollbarEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The adapter starts with no messages until the first load finishes.
        adapter = new InboxAdapter(getActivity(), null);
        emptyView = findViewById(R.id.no_messages_layout);
        listView.setAdapter(adapter);
        // Started last, so onLoadFinished finds the list, adapter and empty view already set.
        startTask();
    }


}
