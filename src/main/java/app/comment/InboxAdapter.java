package app.comment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.net.model.MessageItem;
import com.ixrito.app.view.CircularImageView;

import java.util.List;

import app.remoteconfig.AppRemoteConfig;
import app.ui.support.DeviceUtil;
import app.ui.support.ImageLoader;
import app.ui.support.ObjectUtils;

/**
 * ListView adapter for the inbox. Each row shows the other party in the conversation, their avatar
 * and the unread count.
 */
public class InboxAdapter extends BaseAdapter {

    public class InboxRowHolder {

        public TextView messageText;
        public TextView dateText;
        public TextView userText;
        public TextView unreadText;
        public CircularImageView avatar;

        public View itemView;

        public InboxRowHolder(View v) {

            itemView = v;
            messageText = (TextView) v.findViewById(R.id.message);
            unreadText = (TextView) v.findViewById(R.id.unread);
            dateText = (TextView) v.findViewById(R.id.date);
            userText = (TextView) v.findViewById(R.id.user);
            avatar = (CircularImageView) v.findViewById(R.id.profile_image);

        }

        public static TextView getMessageText(InboxRowHolder holder) {
            return holder.messageText;
        }

        public static TextView getDateText(InboxRowHolder holder) {
            return holder.dateText;
        }

        public static TextView getUserText(InboxRowHolder holder) {
            return holder.userText;
        }

        public static TextView getUnreadText(InboxRowHolder holder) {
            return holder.unreadText;
        }

        public static CircularImageView getAvatar(InboxRowHolder holder) {
            return holder.avatar;
        }

        public static View getItemView(InboxRowHolder holder) {
            return holder.itemView;
        }

    }

    public BaseActivity activity;


    /**
     * One flag enables or disables every row at once. areAllItemsEnabled and isEnabled both return
     * it.
     */
    public boolean enabled = true;

    public List<MessageItem> messages;

    public InboxAdapter(BaseActivity activity, List<MessageItem> messages) {
        this.messages = messages;
        this.activity = activity;
    }

    public final Context getContext() {
        return this.activity;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.enabled;
    }

    @Override
    public MessageItem getItem(int position) {

        if (messages == null)
            return null;

        // No bounds check here. position must be within messages.
        return messages.get(position);
    }

    public final String getStringById(int id) {
        return getContext().getString(id);
    }

    public void bindHolder(InboxRowHolder holder, int position) {

        if (messages == null)
            return;

        final MessageItem MessageItem = (MessageItem) getItem(position);

        this.populateRow(MessageItem, holder, false, position);
    }

    public InboxRowHolder createHolder(ViewGroup parent) {

        if (parent != null && parent.getContext() != null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with a null root, so the parent's layout params are not applied.
            View rowView = inflater.inflate(R.layout.fragment_inbox_message, null);

            InboxRowHolder holder = new InboxRowHolder(rowView);

            return holder;

        } else {

            // With no parent context the holder has null views. populateRow returns early for it,
            // but getView calls setTag on its null itemView.
            return new InboxRowHolder(null);
        }

    }


    @Override
    public int getCount() {

        int count = 0;

        if (messages != null)
            count += messages.size();

        return count;
    }

    /**
     * Replaces the list reference without copying it, then refreshes the list.
     */
    public void setMessages(List<MessageItem> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public final void populateRow(MessageItem messageItem, InboxRowHolder holder, boolean selected, final int position) {

        if (messageItem == null)
            return;

        // A holder without views, as createHolder makes when there is no parent context, is
        // skipped.
        if (holder == null || InboxRowHolder.getMessageText(holder) == null)
            return;

        if (messageItem.getMsg() != null) {

            SpannableString text = SpannableString.valueOf(messageItem.getMsg());

            InboxRowHolder.getMessageText(holder).setText(text);
        } else {
            InboxRowHolder.getMessageText(holder).setText("");
        }

        if (messageItem.getTimestamp() != null) {

            InboxRowHolder.getDateText(holder).setText(DeviceUtil.formatTimeAgo(getContext(), messageItem.getTimestamp().getTime()));
        }

        String username = messageItem.getFrom_username();
        String avatarUrl = messageItem.getFrom_useravatar();
        String userId = messageItem.getFrom_userid();

        // show the other side of the conversation
        if (ObjectUtils.safeEquals(userId, AppRemoteConfig.serverUserId.get())) {
            username = messageItem.getTo_username();
            avatarUrl = messageItem.getTo_useravatar();
            userId = messageItem.getTo_userid();
        }

        if (AppRemoteConfig.isMessagingBanned(userId)) {

            if (username == null)
                username = "";

            // Names longer than 10 characters are cut to their first 9. For example,
            // "abcdefghijkl" becomes "abcdefghi " before the banned tag is added.
            String maxUserName = username.trim() + " ";
            if (username.length() > 10)
                maxUserName = username.substring(0, 9).trim() + " ";

            String bannedComment = "[" + getStringById(R.string.comment_flag_banned) + "]";

            SpannableString bannedString = new SpannableString(maxUserName + bannedComment);

            // Only the bracketed banned tag is colored. The span starts just after the name and
            // its trailing space.
            bannedString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_comment_tag_banned)), maxUserName.length(), maxUserName.length() + bannedComment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            InboxRowHolder.getUserText(holder).setText(bannedString, TextView.BufferType.SPANNABLE);
        } else {
            InboxRowHolder.getUserText(holder).setText(username);
        }

        // A zero or negative count hides the badge. This also clears it on a reused row.
        if (messageItem.getUnreadMessages() > 0) {
            InboxRowHolder.getUnreadText(holder).setVisibility(View.VISIBLE);
            InboxRowHolder.getUnreadText(holder).setText(String.valueOf(messageItem.getUnreadMessages()));
        } else {
            InboxRowHolder.getUnreadText(holder).setVisibility(View.GONE);
        }

        ImageLoader.loadProfileImage(InboxRowHolder.getAvatar(holder), avatarUrl);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InboxRowHolder holder = null;

        if (convertView != null) {
            // Reuses the holder stored in the recycled row's tag. A view with no tag gets a new
            // holder.
            holder = (InboxRowHolder) convertView.getTag();
        }

        if (holder == null) {

            holder = createHolder(parent);

            View itemView = InboxRowHolder.getItemView(holder);
            itemView.setTag(holder);

            convertView = itemView;
        }

        bindHolder(holder, position);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // It declares stable ids, but ids are positions, so an item's id shifts when the list
        // changes.
        return true;
    }

    @Override
    public boolean isEmpty() {

        boolean empty = getCount() == 0;

        return empty;
    }

    @Override
    public boolean isEnabled(int position) {
        return this.enabled;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
