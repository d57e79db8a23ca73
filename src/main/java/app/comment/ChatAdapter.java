/*
 * Feeds a RecyclerView chat list from a list of MessageItem objects, drawing messages sent by the
 * current user as right-hand bubbles with their own card colour and all others as left-hand
 * bubbles. getItemViewType picks the side by comparing each message with the user id read once in
 * the constructor, and onCreateViewHolder inflates the matching layout. onBindViewHolder hands
 * each item to bindMessage, which sets the text with @mentions turned into link spans and a time
 * that is a clock time for today and a relative time for older messages. The list is held by
 * reference rather than copied, so changes made by callers show up on the next bind.
 */
package app.comment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.net.model.MessageItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.detail.MessagingFragment;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.DeviceUtil;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatBubbleHolder> {

    public BaseActivity activity;

    /**
     * Taken from remote config once, at construction; a later change of that value does not move
     * existing bubbles between sides.
     */
    public final String currentUserId;
    /**
     * Hour:minute clock format in the device locale, e.g. 14:05, used by formatTime for messages
     * from today.
     */
    public final SimpleDateFormat timeFormat;

    /**
     * May be null; getItemCount, getItemViewType and onBindViewHolder all treat null as an empty
     * or default case instead of failing.
     */
    public List<MessageItem> messages;

    public ChatAdapter(BaseActivity activity, MessagingFragment fragment, List<MessageItem> messages) {
        this.messages = messages;
        this.activity = activity;

        Application application = (Application) activity.getApplicationContext();
        this.currentUserId = AppRemoteConfig.serverUserId.get();
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    }

    public final Context getContext() {
        return this.activity;
    }

    /**
     * Returns null rather than a string when the message or its timestamp is missing.
     */
    public String formatTime(MessageItem msg) {
        if (msg == null || msg.getTimestamp() == null) {
            return null;
        }
        return this.timeFormat.format(msg.getTimestamp());
    }

    /**
     * Compares the day-of-month, month and year fields (Calendar constants 5, 2 and 1) in the
     * default time zone; either date null gives false. Timestamps at 23:59 and 00:01 on
     * consecutive days are therefore different days even though they are two minutes apart.
     */
    public final boolean isSameDay(Date date1, Date date2) {
        if (date1 != null && date2 != null) {

            boolean sameDay;

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            if (cal1.get(5) == cal2.get(5) && cal1.get(2) == cal2.get(2) && cal1.get(1) == cal2.get(1)) {
                sameDay = true;
            } else {
                sameDay = false;
            }

            return sameDay;

        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(ChatBubbleHolder holder, int position) {

        if (messages == null)
            return;

        final MessageItem MessageItem = messages.get(position);

        this.bindMessage(MessageItem, holder, false, position);
    }

    /**
     * Ignores payloads: the superclass version falls back to the two-argument bind, so a partial
     * update redraws the whole bubble.
     */
    @Override
    public void onBindViewHolder(ChatBubbleHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public ChatBubbleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is what getItemViewType returns for the current user's own messages, and also for
        // a null list or null item, so those get the right-hand bubble.
        if (viewType == 0) {
            return createRightHolder(parent);
        } else {
            return createLeftHolder(parent);
        }

    }

    public final ChatBubbleHolder createLeftHolder(ViewGroup parent) {

        if (parent != null && parent.getContext() != null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rowView = inflater.inflate(R.layout.messaging_left, null);

            ChatBubbleHolder holder = new ChatBubbleHolder(rowView);

            return holder;

        } else {

            return new ChatBubbleHolder(null);
        }

    }

    public final ChatBubbleHolder createRightHolder(ViewGroup parent) {

        if (parent != null && parent.getContext() != null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rowView = inflater.inflate(R.layout.messaging_right, null);

            ChatBubbleHolder holder = new ChatBubbleHolder(rowView);

            // Only right-hand bubbles are recoloured here, with bg_messaging_me; left-hand bubbles
            // are not touched.
            ChatBubbleHolder.getCard(holder).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.bg_messaging_me));

            return holder;

        } else {

            return new ChatBubbleHolder(null);
        }

    }

    @Override
    public int getItemCount() {

        if (messages == null)
            return 0;

        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (messages == null)
            return 0;

        // isFromMe decides the side from currentUserId; a null entry falls through to the final
        // return and is drawn as a right-hand bubble.
        final MessageItem message = messages.get(position);
        if (message != null) {

            if (message.isFromMe(this.currentUserId)) {
                return 0;
            } else {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }


    public final void bindMessage(MessageItem messageItem, ChatBubbleHolder holder, boolean selected, final int position) {

        if (messageItem == null)
            return;

        if (holder == null)
            return;

        // A null message or holder leaves the views untouched; otherwise text and time are filled
        // in from the item.
        if (messageItem.getMsg() != null) {

            SpannableString text = SpannableString.valueOf(messageItem.getMsg());
            // Matches an @ plus word characters only when bounded by start or whitespace on the
            // left and whitespace or end on the right: in "hi @bob there" @bob becomes a link
            // span, in "hi @bob!" nothing does, because the ! is not whitespace.
            Pattern PATTERN_MENTION = Pattern.compile("(?<=^|\\s)@\\w+(?=\\s|$)");
            Linkify.addLinks(text, PATTERN_MENTION, "@", null, null);

            // setLinksClickable(false) stops the TextView from switching on its link movement
            // method automatically; the mention spans are still drawn as links.
            ChatBubbleHolder.getMessageText(holder).setLinksClickable(false);
            ChatBubbleHolder.getMessageText(holder).setText(text);
        } else {
            // Clears text left from a previously bound message when this one has none.
            ChatBubbleHolder.getMessageText(holder).setText("");
        }

        // With no timestamp the time view is not touched and keeps whatever an earlier bind put
        // there.
        if (messageItem.getTimestamp() != null) {

            // Today's messages show the clock time, e.g. 09:30; older ones get DeviceUtil's
            // relative form, given the time in milliseconds since the epoch.
            if (isSameDay(messageItem.getTimestamp(), new Date())) {
                ChatBubbleHolder.getTimeText(holder).setText(formatTime(messageItem));
            } else {
                ChatBubbleHolder.getTimeText(holder).setText(DeviceUtil.formatTimeAgo(getContext(), messageItem.getTimestamp().getTime()));
            }
        }
    }

    /**
     * Holds the card, message and time views, looked up once from the inflated bubble layout by
     * the message_card, message and date ids shared by both bubble layouts.
     */
    public static class ChatBubbleHolder extends RecyclerView.ViewHolder {

        public TextView messageText;
        public TextView timeText;
        public CardView card;

        public View itemView;

        public ChatBubbleHolder(View v) {
            super(v);

            itemView = v;

            card = (CardView) v.findViewById(R.id.message_card);
            messageText = (TextView) v.findViewById(R.id.message);
            timeText = (TextView) v.findViewById(R.id.date);

        }

        public static CardView getCard(ChatBubbleHolder holder) {
            return holder.card;
        }

        public static TextView getMessageText(ChatBubbleHolder holder) {
            return holder.messageText;
        }

        public static TextView getTimeText(ChatBubbleHolder holder) {
            return holder.timeText;
        }
    }
}
