/*
 * Runs one conversation with a single other user: it loads the thread through MessageHelper, shows
 * it in a reversed RecyclerView, sends new messages and appends incoming ones. setupView builds
 * the views and starts the load; loadInBackground fetches the messages, marks unread ones as read
 * on a separate thread and creates the ChatAdapter, which onLoadFinished attaches. New messages go
 * in at index 0, the slot the reverse layout draws at the bottom, and the subtitle shows the time
 * of element 0. A ban flag from AppRemoteConfig hides the send controls and blocks sending, and
 * the ignore and delete actions each ask for confirmation through a snackbar.
 */
package app.detail;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.net.model.MessageItem;
import com.ixrito.app.view.ImageButton;

import java.util.Date;
import java.util.List;

import app.comment.ChatAdapter;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.DeviceUtil;
import app.ui.support.MessageHelper;

public class MessagingFragment extends BasePresenter {

    public List<MessageItem> messages;

    public EditText inputText;
    public ImageButton sendButton;
    public View sendLayout;
    public ChatAdapter messageAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * These identify the other user and stay fixed for the screen's life; the id keys loading,
     * filtering, banning and deletion.
     */
    public final String otherUserId;
    public final String otherUserName;
    public final String otherUserAvatar;

    /**
     * Read once in the constructor and changed only by onIgnoreClicked; it gates
     * sendCurrentMessage and whether the send layout shows.
     */
    public boolean userBanned;

    public MessagingFragment(BaseActivity activity, String otherUserId, String otherUserName, String otherUserAvatar) {
        super(activity);

        this.otherUserId = otherUserId;
        this.otherUserName = otherUserName;
        this.otherUserAvatar = otherUserAvatar;

        userBanned = AppRemoteConfig.isMessagingBanned(otherUserId);
    }


    @Override
    public void initView(View fragmentView) {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void loadInBackground() {

        // Read-marking runs on its own thread, so the adapter is built without waiting for those
        // updates.
        messages = MessageHelper.getConversation(getActivity(), otherUserId);
        markUnreadAsRead(messages);

        messageAdapter = new ChatAdapter(getActivity(), this, messages);
        // Stable ids are off, so the RecyclerView tracks items by position.
        messageAdapter.setHasStableIds(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();

        // The subtitle is recomputed every time the screen resumes.
        updateTitleTime();
    }

    public void onMessageReceived(MessageItem message) {
        // A message with no sender, or from any user other than the one in this conversation, is
        // ignored.
        if (message == null || message.getFrom_userid() == null) {
            return;
        }

        if (message.getFrom_userid().equals(otherUserId)) {
            appendMessage(message);
        }
    }

    public final void appendMessage(MessageItem msg) {
        // A message that arrives before the load has built the list and adapter is dropped, not
        // queued.
        if (messages == null || messageAdapter == null) {
            return;
        }
        // Only the single insert is announced; scrolling to position 0 shows the bottom of the
        // reversed list.
        messages.add(0, msg);
        messageAdapter.notifyItemInserted(0);
        layoutManager.scrollToPosition(0);
        updateTitleTime();

        // Also runs for messages the user sends, since sendCurrentMessage appends through here.
        saveReadStatus(msg);
    }

    public final void saveReadStatus(final MessageItem msg) {
        new Thread() {
            @Override
            public void run() {
                markItemRead(msg);
            }
        }.start();
    }

    public final void markItemRead(MessageItem msg) {
        // Sets the flag on the same object the adapter shows, then persists it through
        // MessageHelper.
        msg.setOpened(true);
        MessageHelper.updateMessage(getActivity(), msg);
    }

    public final void markUnreadAsRead(final List<MessageItem> messages) {

        new Thread() {
            @Override
            public void run() {
                // Own messages and ones already read are skipped; each other message is updated
                // one at a time on this thread.
                if (messages != null) {
                    for (int i = 0; i < messages.size(); i++) {

                        if (messages.get(i).isFromMe(AppRemoteConfig.serverUserId.get()) || messages.get(i).isRead()) {
                            continue;
                        }

                        markItemRead(messages.get(i));
                    }
                }
            }
        }.start();
    }

    public void onIgnoreClicked() {

        // Works as a toggle: an existing ban is lifted at once, without asking, and the send
        // layout returns; otherwise a snackbar asks first, then bans the user and closes the
        // screen.
        if (AppRemoteConfig.isMessagingBanned(otherUserId)) {
            AppRemoteConfig.removeMessagingBan(otherUserId);
            userBanned = false;
            updateSendLayout();
        } else {
            // The user's name is formatted into the confirmation string.
            Snackbar sb = Snackbar.make(recyclerView, String.format(getString(R.string.ingore_user), otherUserName), Snackbar.LENGTH_LONG);
            sb.setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRemoteConfig.addMessagingBan(otherUserId);
                    userBanned = true;
                    getActivity().finish();
                }
            });

            sb.show();
        }
    }

    public void onDeleteClicked() {

        Snackbar sb = Snackbar.make(recyclerView, R.string.dialog_delete_message, Snackbar.LENGTH_LONG);
        sb.setAction(R.string.dialog_delete_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversation is deleted only when the snackbar action is tapped.
                deleteConversation(otherUserId);
            }
        });

        sb.show();
    }

    public final void deleteConversation(final String uid) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showProgress(R.string.dialog_save_please_wait, R.string.delete_please_wait);
            }

            @Override
            public Boolean doInBackground(Void... params) {
                return MessageHelper.deleteConversation(application, uid);
            }

            @Override
            public void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Progress closes before the result is checked; on success the activity finishes,
                // and on failure the screen stays open.
                dismissProgress();
                if (aBoolean) {
                    Toast.makeText(getActivity(), getString(R.string.dialog_delete_success),  Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }
            }
        }.execute();
    }

    public final void sendCurrentMessage() {

        // A banned user gets a snackbar, nothing is sent and the typed text stays.
        if (userBanned) {
            Snackbar.make(recyclerView, R.string.comment_flag_banned, Snackbar.LENGTH_LONG).show();
            return;
        }

        final String text = inputText.getText().toString();

        // Only empty text is rejected; text that is only spaces is sent.
        if (!TextUtils.isEmpty(text)) {
            // A null result means nothing was sent, so the text stays in the field and nothing is
            // appended.
            MessageItem msg = MessageHelper.sendMessage(getActivity(), otherUserId, otherUserName,
                    otherUserAvatar, text);
            if (msg != null) {
                inputText.setText("");
                appendMessage(msg);
            }
        }
    }

    public final void updateSendLayout() {
        if (sendLayout != null) {
            // Hidden while banned, shown otherwise; a null layout is skipped.
            sendLayout.setVisibility(userBanned ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateTitleTime() {
        try {
            // Throws when the list is null or empty or has no timestamp; the exception is printed
            // and the subtitle stays as it was.
            final Date sentDate = messages.get(0).getTimestamp();
            getActivity().getSupportActionBar().setSubtitle(DeviceUtil.formatTime(getActivity(), sentDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFinished() {
        updateTitleTime();
        // The RecyclerView has no adapter until the first load finishes.
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void setupView(final View root) {

        recyclerView = (RecyclerView) root.findViewById(R.id.list);
        // reverseLayout is true, so position 0 is drawn at the bottom and the list grows upward.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                true);
        recyclerView.setLayoutManager(layoutManager);

        sendLayout = root.findViewById(R.id.messaging_send_layout);

        inputText = (EditText) root.findViewById(R.id.messaging_input_text);
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action and the send button both go through
                // sendCurrentMessage; other editor actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    MessagingFragment.this.sendCurrentMessage();
                    return true;
                }
                return false;
            }
        });

        sendButton = (ImageButton) root.findViewById(R.id.post_message);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessagingFragment.this.sendCurrentMessage();
            }
        });

        // sendLayout was found above, so the ban state can set its visibility while the load is
        // still running.
        startTask();
        updateSendLayout();
    }
}
