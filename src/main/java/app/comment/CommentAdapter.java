/*
 * Feeds one image item's comments into a list, one recycled row per comment, and handles liking
 * and reporting them. getView reuses the ViewHolder stored in a row's tag or builds a new one,
 * then bindComment fills in the text, author tag, buttons and avatar, and ends in showLikeCount.
 * showLikeCount sets the count and starts a background lookup of the user's stored like state,
 * which then either arms the like and report buttons or disables them. Their clicks go through
 * submitLikeOrReport, which checks sign-in and stored state, sends the request, and on success
 * stores the record locally and refreshes the row. The comment list, the fragment listener and its
 * like DAO are shared by all rows.
 */
package app.comment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.activities.DetailActivity;
import com.ixrito.app.model.dao.CommentLikeDao;
import com.ixrito.app.net.CommentRequest;
import com.ixrito.app.net.CommentResult;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.UpdateUserRequest;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.view.CheckableImageButton;
import com.ixrito.app.view.CircularImageView;

import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.detail.ImageDetailFragment;
import app.remoteconfig.AppRemoteConfig;
import app.config.AppSettings;
import app.ui.support.AuthHelper;
import app.ui.support.Clock;
import app.ui.support.DeviceUtil;
import app.ui.support.ImageLoader;

public class CommentAdapter extends BaseAdapter {

    /**
     * Null until setItem finds comments on the item; while null, getCount is 0, getItem returns
     * null and bindView does nothing.
     */
    public List<ImageItem.Comment> comments;
    /**
     * Returned for every position by isEnabled and areAllItemsEnabled, so rows are enabled or
     * disabled all together.
     */
    public boolean enabled = true;
    public BaseActivity activity;
    public final ImageDetailFragment listener;
    public final ImageItem item;
    /**
     * Highest position bound so far; bindView only raises it, e.g. binding 0, then 5, then 3
     * leaves it at 5.
     */
    public int maxPosition;

    /**
     * setItem runs before the fields are assigned; it reads only the item and the remote config,
     * so that order does not affect it.
     */
    public CommentAdapter(final BaseActivity activity, ImageDetailFragment listener, ImageItem item) {
        setItem(item);
        this.item = item;
        this.activity = activity;
        Application app = (Application) activity.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return enabled;
    }

    public final Context getContext() {
        return activity;
    }

    @Override
    public ImageItem.Comment getItem(int i) {
        if (comments == null) {
            return null;
        }
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (comments != null) {
            size += comments.size();
        }
        return size;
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
        return true;
    }

    /**
     * A recycled view without a ViewHolder tag is not reused: a fresh row is inflated and returned
     * in its place.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        }
        if (holder == null) {
            holder = createHolder(parent);
            view = holder.getRootView();
            view.setTag(holder);
        }
        bindView(holder, position);
        return view;
    }

    public final String getStringRes(int id) {
        return getContext().getString(id);
    }

    /**
     * Returns null when the comment or its timestamp is missing, which leaves the date view empty
     * in bindComment; otherwise the listener formats the timestamp's long value.
     */
    public String formatDate(ImageItem.Comment comment) {
        if ( comment != null && comment.getTimestamp() != null) {
            return listener.formatDate(comment.getLongFromTimeStamp());
        }
        return null;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    /**
     * A null item leaves comments as they were. When the remote flag is false the list is cleared
     * in place, so getCount becomes 0 while comments stays non-null.
     */
    public void setItem(ImageItem item) {
        if (item != null) {
            comments = item.getComments();

            if (comments != null) {
                boolean shop = AppRemoteConfig.commentsEnabled.get().booleanValue();
                // comments are only kept when the config enables them
                if (!shop) {
                    comments.clear();
                }
            }
        }
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated so that each later bind
     * can reach them directly.
     */
    public class ViewHolder {


        public TextView messageView;
        public TextView dateView;
        public TextView userView;
        public View rootView;
        public ImageButton replyButton;
        public ImageButton profileButton;

        public ImageButton reportButton;
        public TextView likesCountView;
        public CheckableImageButton likeButton;

        public CircularImageView avatarView;
        public AppCompatImageView userStateIcon;

        public View getRootView() {
            return rootView;
        }

        /**
         * The like drawable is fixed once per row. Devices that support animated drawables get the
         * animated heart; others get a state list of two vector hearts, so setChecked in
         * loadUserLikeState switches the image. The profile button is hidden here when the
         * settings turn it off.
         */
        public ViewHolder(View rootView) {
            super();
            this.rootView = rootView;
            messageView = (TextView) rootView.findViewById(R.id.message);
            dateView = (TextView) rootView.findViewById(R.id.date);
            userView = (TextView) rootView.findViewById(R.id.user);
            reportButton = (ImageButton) rootView.findViewById(R.id.comment_report);
            replyButton = (ImageButton) rootView.findViewById(R.id.comment_reply);
            profileButton = (ImageButton) rootView.findViewById(R.id.comment_profile);
            likesCountView = (TextView) rootView.findViewById(R.id.comment_likes_count);
            likeButton = (CheckableImageButton) rootView.findViewById(R.id.comment_like);
            if (!AppSettings.getInstance().showProfileButton()) {
                profileButton.setVisibility(View.GONE);
            }

            // Registers the row's views with the listener's tracked views, once for each holder
            // created.
            listener.getTrackedViews().add(reportButton);
            listener.getTrackedViews().add(replyButton);
            listener.getTrackedViews().add(likesCountView);
            listener.getTrackedViews().add(likeButton);
            listener.getTrackedViews().add(userView);
            listener.getTrackedViews().add(rootView);
            listener.getTrackedViews().add(profileButton);
            listener.getTrackedViews().add(avatarView);

            if (DeviceUtil.supportsAnimatedDrawables()) {
                likeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.comment_heart));
            } else {
                Resources res = getContext().getResources();
                VectorDrawableCompat likeimage = VectorDrawableCompat.create(res, R.drawable.ic_heart_full_24dp_pink, getContext().getTheme());
                VectorDrawableCompat unlikeimage = VectorDrawableCompat.create(res, R.drawable.ic_heart_empty_24dp, getContext().getTheme());

                // A state list uses the first entry that matches. The checked entry must therefore
                // come before the wildcard, because the wildcard matches every state and would
                // hide it.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, likeimage);
                stateListDrawable.addState(StateSet.WILD_CARD, unlikeimage);
                likeButton.setImageDrawable(stateListDrawable);
            }
            avatarView = (CircularImageView) rootView.findViewById(R.id.profile_image);
            userStateIcon = (AppCompatImageView) rootView.findViewById(R.id.user_state);

        }

        public TextView getMessageView() {
            return messageView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getLikesCountView() {
            return likesCountView;
        }

        public TextView getUserView() {
            return userView;
        }

        public ImageButton getReplyButton() {
            return replyButton;
        }

        public ImageButton getProfileButton() {
            return profileButton;
        }

        public CheckableImageButton getLikeButton() {
            return likeButton;
        }

        public ImageButton getReportButton() {
            return reportButton;
        }

        public CircularImageView getAvatarView() { return avatarView; }

        public AppCompatImageView getUserStateIcon() { return userStateIcon; }
    }

    /**
     * Position must lie within comments, or the get call throws. removable is passed as false.
     */
    public void bindView(final ViewHolder holder, int position) {
        if (comments == null) {
            return;
        }
        bindComment(comments.get(position), holder, false, position);
        maxPosition = Math.max(maxPosition, position);
    }

    /**
     * The row is inflated with no parent, so it is not attached here and gets no layout params
     * from the list. With no parent context, a holder over a null root is built instead.
     */
    public ViewHolder createHolder(ViewGroup parent) {
        ViewHolder holder = null;
        if (parent != null && parent.getContext() != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View row = inflater.inflate(R.layout.fragment_slide_comment, null);
            holder = new ViewHolder(row);
        } else {
            holder = new ViewHolder(null);
        }
        return holder;
    }

    /**
     * After this, getCount is 0 and getItem returns null until setItem supplies a list again.
     */
    public void clearComments() {
        this.comments = null;
    }

    /**
     * isLike chooses between a like and a report of the same comment. A signed-out user gets a
     * snackbar whose action opens the comment input; with no holder, it anchors to the activity's
     * decor view. Each early exit calls showLikeCount, so the buttons' state is reloaded from
     * storage.
     */
    public final void submitLikeOrReport(final ImageItem.Comment comment, final ViewHolder holder, boolean isLike) {
        DetailActivity activity = (DetailActivity) getContext();
        if (!AuthHelper.isSignedIn()) {
            try {
                View v = null;
                if ( holder != null) {
                    v = holder.getRootView();
                }
                if ( v == null && getContext() != null ) {
                    v = ((DetailActivity) getContext()).getWindow().getDecorView();
                }
                Snackbar snackbar = Snackbar.make(v, R.string.google_plus_login_snack, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.yes, view -> {
                    activity.showCommentInput();
                });
                snackbar.show();
            } catch (Exception ex) {
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }
            showLikeCount(holder, comment);
            return;
        }
        // This record is both the request payload and, on success, the row stored locally that
        // getLikeState later reads back.
        final ImageItem.CommentLike like = new ImageItem.CommentLike();
        like.setCid(comment.getCid());
        if (isLike) {
            like.setLike(true);
        } else {
            like.setReport(true);
        }
        like.setTimestamp(Clock.currentBerlinTime());
        like.setPid(item.getId());
        CommentRequest contentRequest = new CommentRequest(like, Locale.getDefault()
                .getLanguage().toLowerCase());
        contentRequest.setUserid(AppRemoteConfig.serverUserId.get());
        // comment.getPid() must parse as an integer. Any result other than 0 blocks the request,
        // e.g. a comment the user already liked returns 1, so only the too-fast snackbar appears
        // and nothing is sent.
        int likeState = getLikeState(Integer.valueOf(comment.getPid()), comment.getCid(), Clock.currentBerlinTime());
        if (likeState != 0) {
            Snackbar.make(holder.getRootView(), R.string.comments_to_fast_likes_snack,
                    Snackbar.LENGTH_SHORT).show();
            showLikeCount(holder, comment);
            return;
        }
        // The listener runs once the send completes. A null result changes nothing, and only
        // response code 1 counts as success; any other code goes to showSendError.
        ContentHandler.createContentHandler(getContext(), null).sendComment(contentRequest, new ContentHandler.CommentResultListener() {
            @Override
            public void onCommentReceived(CommentResult ok) {
                if (ok != null) {
                    if (ok.getResponseCode() != 1) {
                        showSendError(holder, comment);
                    } else {
                        // A like raises the local count, starting at 1 when the count is null; a
                        // report leaves the count as it was.
                        if (isLike) {
                            if (comment.getLikes() != null) {
                                comment.setLikes(comment.getLikes() + 1);
                            } else {
                                comment.setLikes(1);
                            }
                        }
                        AppRemoteConfig.incrementComments();

                        if (isLike) {
                            Bundle params = new Bundle();
                            params.putString("item", "" + item.getId());
                            FirebaseAnalytics.getInstance(getContext()).logEvent("comment_like", params);
                        } else {
                            Bundle params = new Bundle();
                            params.putString("item", "" + item.getId());
                            FirebaseAnalytics.getInstance(getContext()).logEvent("comment_report", params);
                        }
                        CommentLikeDao dao = listener.getCommentLikeDao();
                        // Stored before showLikeCount below reads the like state back.
                        new LikeThread(CommentAdapter.this, dao, like).run();
                        // The report button is hidden after either action. The lookup started by
                        // showLikeCount then finds the stored record and disables the like button.
                        holder.getReportButton().setVisibility(View.GONE);
                        showLikeCount(holder, comment);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the count and button state first, so the row goes back to its state before the
     * click, then shows a long error snackbar.
     */
    public final void showSendError(final ViewHolder holder, final ImageItem.Comment comment) {
        showLikeCount(holder, comment);
        Snackbar.make(holder.getRootView(), R.string.comments_input_sent_error,
                Snackbar.LENGTH_LONG).setAction(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the action only dismisses the snackbar
            }
        }).show();
    }

    /**
     * Returns without touching the row if the comment, the holder or its message view is null.
     * Otherwise it rebinds every field, so a recycled row shows nothing of its previous comment.
     */
    public final void bindComment(final ImageItem.Comment comment, final ViewHolder holder, boolean removable, int position) {
        if (comment == null) {
            return;
        }

        if (holder == null) {
            return;
        }
        if (holder.getMessageView() == null) {
            return;
        }

        if (comment.getText() != null) {
            SpannableString s = SpannableString.valueOf(comment.getText());
            // Marks @words as links only when they start the text or follow whitespace, and end
            // the text or precede whitespace. For example, in "hi @ana ok" the "@ana" is marked,
            // but in "a@b" it is not, since no whitespace comes before the @.
            Linkify.addLinks(s, Pattern.compile("(?<=^|\\s)@\\w+(?=\\s|$)"), "@", null, null);
            holder.getMessageView().setLinksClickable(false);
            holder.getMessageView().setText(s);
        } else {
            holder.getMessageView().setText("");
        }
        holder.getDateView().setText(formatDate(comment));

        // When a flag is set, the name is trimmed, so it must not be null then. Flags 1, 2 and 3
        // append a bracketed tag; names longer than 10 characters are cut to their first 9, e.g.
        // "abcdefghijk" becomes "abcdefghi " before the tag. Flag 0 and unknown flags show the
        // plain name.
        String s = comment.getName();
        TextView tv = holder.getUserView();
        if (comment.getFlag() != null) {
            String authorNameS = s.trim() + " ";
            if ( s.length() > 10 ) {
                authorNameS = s.substring(0, 9).trim() + " ";
            }
            String infoString = "";
            final Spannable sb;
            switch (comment.getFlag()) {
                case 0:
                    tv.setText(s);
                    break;
                case 1:
                    infoString = "[" + getStringRes(R.string.comment_flag_mod) + "]";
                    sb = new SpannableString(authorNameS + infoString);
                    // The color span covers only the bracketed tag, from the end of the name and
                    // its space to the end of the string.
                    sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_comment_tag_mod)), authorNameS.length(), authorNameS.length() + infoString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(sb, TextView.BufferType.SPANNABLE);
                    break;
                case 2:
                    infoString = "[" + getStringRes(R.string.comment_flag_admin) + "]";
                    sb = new SpannableString(authorNameS + infoString);
                    sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_comment_tag_admin)), authorNameS.length(), authorNameS.length() + infoString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(sb, TextView.BufferType.SPANNABLE);
                    break;
                case 3:
                    infoString = "[" + getStringRes(R.string.comment_flag_banned) + "]";
                    sb = new SpannableString(authorNameS + infoString);
                    sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_comment_tag_banned)), authorNameS.length(), authorNameS.length() + infoString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(sb, TextView.BufferType.SPANNABLE);
                    break;
                default:
                    tv.setText(s);
            }
        } else {
            tv.setText(s);
        }
        if ( holder.getReplyButton() != null) {
            holder.getReplyButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentNameClick(comment);
                    }
                }
            });
        }
        holder.getProfileButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment != null && listener != null) {
                    listener.onCommentAvatarClick(comment);
                }
            }
        });

        // The like and report listeners are cleared here and set again only by loadUserLikeState.
        // Until the lookup finishes, a recycled row's buttons cannot act for the comment it showed
        // before.
        holder.getLikeButton().setOnClickListener(null);

        holder.getReportButton().setOnClickListener(null);

        showLikeCount(holder, comment);
        String url = comment.getPictureUrl();

        ImageLoader.loadProfileImage(holder.getAvatarView(), url);
        holder.getAvatarView().setOnClickListener(v -> {
            if (comment != null && listener != null) {
                listener.onCommentAvatarClick(comment);
            }
        });
        // The placeholder is replaced at once by the state image for the comment's flag, or for
        // state 0 when there is no flag.
        holder.getUserStateIcon().setImageResource(R.drawable.avatar_placeholder);

        if (comment.getFlag() != null) {
            Integer flag = comment.getFlag();
            holder.getUserStateIcon().setImageResource(UpdateUserRequest.getStateImage(flag));
        } else {
            holder.getUserStateIcon().setImageResource(UpdateUserRequest.getStateImage(0));
        }
    }

    /**
     * Returns 0 when the user may act, 1 for liked or recently active, and 2 for reported. With a
     * cid, it reads the latest stored record for that post and comment, and a set like wins over a
     * set report. Without a cid, a record on the post younger than 30 seconds gives 1: a record at
     * 100000 checked at 120000 is 20000 ms old, so the result is 1, while at 131000 it is 0. A
     * missing DAO, record or timestamp gives 0.
     */
    public final int getLikeState(int pid, String cid, long now) {
        CommentLikeDao dao = listener.getCommentLikeDao();
        if (dao != null) {
            if (cid != null) {
                ImageItem.CommentLike c = dao.getLastCommentForPIDCID(pid, cid);
                if (c != null) {
                    if (c.getLike() != null && c.getLike() == true) {
                        return 1;
                    } else if (c.getReport() != null && c.getReport() == true) {
                        return 2;
                    }
                }
            } else {
                ImageItem.CommentLike com = dao.getLastCommentForPID(pid);
                if (com != null && com.getTimestamp() != null) {
                    if ((now - com.getTimestamp()) < (1000 * 30)) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Runs the DAO lookup on a background thread; onPostExecute then updates the buttons on the
     * main thread. A result of 0 unchecks and enables the like button and shows the report button,
     * which asks for confirmation before sending a report. A result of 1 or 2 disables liking,
     * shows the heart checked only for 1, and hides the report button.
     */
    public final void loadUserLikeState(final ViewHolder holder, final ImageItem.Comment comment) {
        new AsyncTask<Void, Integer, Integer>() {
            @Override
            public Integer doInBackground(Void... avoid) {
                int ret;
                ret = getLikeState(Integer.valueOf(comment.getPid()), comment.getCid(), System.currentTimeMillis());
                return ret;
            }

            @Override
            public void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (result != null && result == 0) {
                    holder.getLikeButton().setChecked(false);
                    holder.getLikeButton().setEnabled(true);
                    holder.getLikeButton().setOnClickListener(v -> {
                        submitLikeOrReport(comment, holder, true);
                    });
                    holder.getReportButton().setVisibility(View.VISIBLE);
                    holder.getReportButton().setOnClickListener(v -> {
                        Snackbar.make(listener.getContentView(), R.string.comments_report_snack,
                                Snackbar.LENGTH_LONG).setAction(R.string.yes, view -> {
                            submitLikeOrReport(comment, holder, false);
                        }).show();
                    });
                } else {
                    holder.getLikeButton().setEnabled(false);
                    holder.getLikeButton().setChecked((result == 1));
                    holder.getReportButton().setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Null, zero and negative counts all show as "0". Every call also starts a new state lookup
     * for the row.
     */
    public final void showLikeCount(final ViewHolder holder, final ImageItem.Comment comment) {
        if (comment.getLikes() != null && comment.getLikes() > 0) {
            holder.getLikesCountView().setText(String.valueOf(comment.getLikes()));
        } else {
            holder.getLikesCountView().setText("0");
        }
        loadUserLikeState(holder, comment);
    }
}
