/*
 * Puts a full-width profile header at position 0 of an image feed laid out in a staggered grid,
 * and shifts every feed position down by one. The header holder shows either a logged-out layout
 * or the profile section, depending on the login state kept in AppRemoteConfig. When logged in,
 * the holder fetches the profile through ContentHandler and caches it in the adapter's user field.
 * It then renders rank, counters, status, name and avatar from it. Adapter and holder share
 * userId, userName, user, showNoData and header. The holder registers itself with auth so that a
 * login change runs refreshLoginState again.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.activities.UploadActivity;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.UpdateUserRequest;
import com.ixrito.app.view.CircularImageView;
import com.cyrolia.voting.activites.VotingActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.config.AppSettings;
import app.ui.support.AuthHelper;
import app.ui.support.DeviceUtil;
import app.ui.support.ImageLoader;
import app.ui.support.SessionHelper;
import app.remoteconfig.AppRemoteConfig;

/**
 * Adapter that adds one header item in front of the items of ImageFeedAdapter; all feed positions
 * passed to the parent are reduced by one.
 */
public class ProfileAdapter extends ImageFeedAdapter {

    /**
     * Created from the activity in the constructor; each header holder gives it its root view and
     * a listener that refreshes the login state.
     */
    public final AuthHelper auth;
    /**
     * The most recently bound header holder, used by refreshHeader to reload only the avatar; it
     * stays null until position 0 has been bound.
     */
    public HeaderViewHolder header;
    /**
     * Profile from the last fetch; loadUser reuses it only when its user id equals userId, and
     * sign-out sets it to null so the next login fetches again.
     */
    public UpdateUserRequest user;
    /**
     * Both values are refreshed from remote config by loadUserInfo, which runs at construction and
     * at the start of each uncached loadUser.
     */
    public String userId;
    public String userName;
    /**
     * Applied to the header when it is created and again on every bind of position 0.
     */
    public boolean showNoData;

    public ProfileAdapter(final Activity activity) {
        super();
        // loadUserInfo only reads AppRemoteConfig, so it can run before auth is assigned.
        loadUserInfo();
        this.auth = AuthHelper.create(activity);
    }

    // One extra item for the profile header at position 0.
    @Override
    public int getItemCount() {
        // A feed of 5 images gives 6 items: the header at 0 and feed item i at position i + 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The value 101 marks the header and is matched in onCreateViewHolder, so the two must
        // stay in step; for other positions, position 3 asks the parent for the type of feed item
        // 2.
        if (position == 0) {
            return 101;
        }
        return super.getItemViewType(position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 0) {
            // Feed items are bound with the shifted index, so position 1 binds feed item 0.
            super.onBindViewHolder(holder, position - 1);
        } else {
            // Full span makes the header cover every column of the staggered grid instead of a
            // single cell; the inflate call passes no parent, so the layout params are set here.
            StaggeredGridLayoutManager.LayoutParams lay = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lay.setFullSpan(true);
            holder.itemView.setLayoutParams(lay);
            // Keeping the holder lets refreshHeader reach it, and each rebind re-applies the
            // no-data flag and the login state, which may have changed since the holder was
            // created.
            header = (HeaderViewHolder) holder;
            header.setNoDataVisible(showNoData);
            header.refreshLoginState();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        switch (viewType) {
            case 101: {
                return new HeaderViewHolder(inflater.inflate(R.layout.profile_adapter_header, null));
            }
        }
        // Every view type other than the header is created by the parent adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Exposes the inherited context to the inner holder and its listeners.
     */
    public final Context getContext() {
        return context;
    }

    public final void loadUserInfo() {
        userId = AppRemoteConfig.serverUserId.get();
        userName = AppRemoteConfig.firebaseUsername.get();
    }

    /**
     * Passes activity results on to auth, which starts the sign-in from toggleLogin.
     */
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        if (auth != null) {
            auth.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * If a header is bound, only its avatar is reloaded; otherwise a full rebind creates and binds
     * the header.
     */
    public void refreshHeader() {
        Log.e("DEBUG", "User profile datasetchanged");
        if (header != null) {
            header.loadAvatar();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * A full rebind is needed because the flag reaches the header only through onBindViewHolder.
     */
    public void setShowNoData(final boolean _showNoData) {
        showNoData = _showNoData;
        notifyDataSetChanged();
    }

    /**
     * Holds the header views and their listeners; it reads and writes the adapter's user, userId,
     * userName and auth directly.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final View loggedOutLayout;
        public final View profileHeader;
        public final View rootView;
        public View loginButton;
        public CircularImageView profileImage;
        public CircularImageView profileImageLoggedOut;
        public boolean loading;
        public TextView nameText;
        public TextView lastOnline;
        public final View noDataLayout;
        public View statusLayout;
        public TextView rankText;
        public ProgressBar progressBar;
        public TextView statusText;
        public AppCompatImageView stateIcon;
        public TextView uploadCounter;
        public TextView commentCounter;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            auth.setCustomView(rootView);
            // Any login change reported by auth switches the layouts and, when logged in, loads
            // the profile.
            auth.setListener(loggedIn -> refreshLoginState());
            loggedOutLayout = rootView.findViewById(R.id.profile_header_loggedout);
            profileHeader = rootView.findViewById(R.id.profile_header);
            noDataLayout = rootView.findViewById(R.id.no_data_layout);
            // Tapping the no-data area opens UploadActivity.
            noDataLayout.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), UploadActivity.class)));

            setNoDataVisible(showNoData);
            initViews();
            // Must run after initViews, because loadUser and renderUser use the progress bar and
            // text views found there; the two layouts it toggles are found just above.
            refreshLoginState();
        }

        /**
         * Loads the avatar and shows the cached userName; a null name leaves the current text
         * unchanged.
         */
        public final void bindHeaderName() {
            loadAvatar();
            if (userName != null) {
                nameText.setText(userName);
            }
        }

        /**
         * Sets the view to 20% opacity and does nothing for null.
         */
        public final void dimView(final View textView) {
            if (textView != null) {
                textView.setAlpha(0.2f);
            }
        }

        /**
         * A null profileImage means initViews found no views, so there is nothing to clear;
         * otherwise the counters become "-" and the texts become empty.
         */
        public final void clearUserInfo() {
            if (profileImage == null) {
                return;
            }
            profileImage.setController(null);
            uploadCounter.setText("-");
            commentCounter.setText("-");
            statusText.setText("");
            statusText.setText("");
            nameText.setText("");
            lastOnline.setText("");
        }

        /**
         * Returns null when rootView is null; rootView is assigned in the constructor.
         */
        public final View findHeaderView(final int id) {
            return rootView != null ? rootView.findViewById(id) : null;
        }

        public final void initViews() {
            // Every lookup and listener below is inside the background check, so a layout without
            // profile_background leaves all these fields null, and clearUserInfo and renderUser
            // then return early.
            final AppCompatImageView background = (AppCompatImageView) findHeaderView(R.id.profile_background);
            if (background != null) {
                // Uses the animated drawable only when DeviceUtil reports support, and starts it
                // only if it really is Animatable.
                Drawable anim = ContextCompat.getDrawable(getContext(),
                        DeviceUtil.supportsAnimatedDrawables() ? R.drawable.profile_clouds_avd : R.drawable.profile_clouds);
                background.setImageDrawable(anim);
                if (anim instanceof Animatable) {
                    ((Animatable) anim).start();
                }

                rankText = (TextView) findHeaderView(R.id.rank);
                // When voting is enabled, a tap on the rank records votedOnce and opens
                // VotingActivity with the current server user id.
                rankText.setOnClickListener(view -> {
                    if (AppSettings.getInstance().isVotingEnabled()) {
                        AppRemoteConfig.votedOnce.set(Boolean.TRUE);
                        Intent i = new Intent(getContext(), VotingActivity.class);
                        i.putExtra("USER_ID", AppRemoteConfig.serverUserId.get());
                        getContext().startActivity(i);
                    }
                });
                progressBar = (ProgressBar) findHeaderView(R.id.progressbar);
                nameText = (TextView) findHeaderView(R.id.user_name);
                lastOnline = (TextView) findHeaderView(R.id.last_online);
                statusText = (TextView) findHeaderView(R.id.profile_state);
                stateIcon = (AppCompatImageView) findHeaderView(R.id.ic_state);

                // Hides the subheader when the setting is off.
                if (!AppSettings.getInstance().isSubheaderEnabled()) {
                    findHeaderView(R.id.subheader).setVisibility(View.GONE);
                }

                statusLayout = findHeaderView(R.id.profile_status_laoyut);
                statusLayout.setClickable(true);
                // Premium users get a dialog to edit their status; everyone else gets a dialog
                // offering the premium feature.
                statusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppSettings.getInstance().isPremiumUser()) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                            final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_status, null);
                            final EditText statusInput = (EditText) inflate.findViewById(R.id.input_status);
                            // The input starts with the currently shown status.
                            statusInput.setText(statusText.getText());
                            alert.setView(inflate);
                            alert.setTitle(R.string.profile_dialog_update_status);

                            alert.setPositiveButton(R.string.profile_dialog_status_posetive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    String status = statusInput.getText().toString();
                                    // Empty input is stored as a null status, and after a
                                    // successful update the view falls back to the state text of
                                    // the cached user.
                                    if (status.length() <= 0) {
                                        status = null;
                                    }
                                    // The new status is saved locally and marked for upload before
                                    // the server update is requested.
                                    AppRemoteConfig.serverUserStatusText.set(status);
                                    AppRemoteConfig.markUserDataUpdateRequired();
                                    // The copy is needed because status is reassigned above and so
                                    // cannot be captured by the inner callback.
                                    final String finalStatus = status;
                                    SessionHelper.updateUserWithCallback(getContext(), new SessionHelper.UpdateCallback() {
                                        @Override
                                        public void onResult(boolean success) {
                                            // On failure nothing changes on screen, although the
                                            // local value has already been set.
                                            if (success) {
                                                if (statusText != null) {
                                                    if (finalStatus != null) {
                                                        statusText.setText(finalStatus);
                                                    } else if (user != null && user.getState() != null) {
                                                        statusText.setText(UpdateUserRequest.getStateText(user.getState()));
                                                    }
                                                }
                                                if (profileImage != null) {
                                                    Snackbar.make(profileImage, R.string.profile_updated, Snackbar.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });
                                }
                            });

                            alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                            // The dialog icon reuses the drawable of the current state icon.
                            alert.setIcon(stateIcon.getDrawable());
                            alert.create().show();
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                            alert.setTitle(R.string.dialog_buy_feature_title);
                            alert.setIcon(R.drawable.ic_premium);
                            alert.setMessage(R.string.dialog_buy_feature_two_message);
                            alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a MainActivity context can show the premium dialog; in
                                    // any other context OK just closes.
                                    if (getContext() instanceof MainActivity) {
                                        ((MainActivity) getContext()).showPremiumDialog();
                                    }
                                }
                            });
                            // Not cancelable, so the dialog closes only through OK.
                            alert.setCancelable(false);
                            alert.show();
                        }
                    }
                });

                uploadCounter = (TextView) findHeaderView(R.id.upload_counter);
                commentCounter = (TextView) findHeaderView(R.id.comment_counter);

                final View uploadsTitle = findHeaderView(R.id.upload_counter_title);
                final View commentsTitle = findHeaderView(R.id.comment_counter_title);

                // Counters and their titles stay at 0.2 alpha; renderUser changes only their text.
                dimView(uploadsTitle);
                dimView(uploadCounter);
                dimView(commentsTitle);
                dimView(commentCounter);

                // The logged-out avatar toggles the login on a plain tap.
                final View.OnClickListener clickListener = this::toggleLogin;

                profileImageLoggedOut = (CircularImageView) findHeaderView(R.id.profile_image_loggedout);
                profileImageLoggedOut.setOnClickListener(clickListener);
                profileImage = (CircularImageView) findHeaderView(R.id.profile_image);
                // On the logged-in avatar, a long press gives the logout prompt and a tap opens
                // the image cropper.
                profileImage.setOnLongClickListener(view -> {
                    toggleLogin(view);
                    return true;
                });
                profileImage.setOnClickListener(view -> {
                    // Requests a square crop: 1:1 aspect ratio, 256 by 256 output, JPEG at quality
                    // 100, with guidelines. The cast means the context must be an Activity, which
                    // receives the crop result.
                    CropImage.ActivityBuilder b = CropImage.activity();
                    b.setGuidelines(CropImageView.Guidelines.ON);
                    b.setOutputCompressQuality(100);
                    b.setOutputCompressFormat(Bitmap.CompressFormat.JPEG);
                    b.setRequestedSize(256, 256);
                    b.setAspectRatio(1, 1);
                    b.start((Activity) getContext());
                });

                // The login button is found on rootView directly and also toggles the login.
                loginButton = rootView.findViewById(R.id.btn_login);
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleLogin(v);
                    }
                });
            }
        }

        /**
         * Does nothing when logged out or while a fetch is already running; the loading flag stops
         * a second request from starting.
         */
        public final void loadUser() {
            if (!AppRemoteConfig.isUserLoggedIn()) {
                return;
            }

            if (loading) {
                return;
            }

            loading = true;

            // Refreshes userId first, so the cache check compares against the user who is logged
            // in now.
            loadUserInfo();

            // Reuse the cached profile if it belongs to the current user.
            if (user != null && user.getUserid() != null && user.getUserid().equals(userId)) {
                loading = false;
                renderUser(user);
            } else {
                // On a cache miss, the old values are cleared and the name and avatar are shown
                // from local config while the spinner runs.
                clearUserInfo();

                bindHeaderName();

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                ContentHandler
                        .createContentHandler(getContext(), null)
                        .getUserProfile(userId, new ContentHandler.UserResultListener() {
                            @Override
                            public void onUserReceived(UpdateUserRequest userRequest) {
                                // loading is cleared before the null check, so a later call can
                                // retry after an empty response.
                                loading = false;
                                if (userRequest != null) {
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    user = userRequest;
                                    // The id is checked again because userId may change while the
                                    // request runs; a response for another user is kept in user
                                    // but not rendered, and its id mismatch forces a new fetch
                                    // next time.
                                    if (user != null && user.getUserid() != null && user.getUserid().equals(userId)) {
                                        renderUser(user);
                                    }
                                }
                            }
                        });
            }
        }

        /**
         * Needs both a stored avatar URL and the profile image view; it prefetches the URL and
         * then loads it into the view.
         */
        public void loadAvatar() {
            final String userAvatarImage = AppRemoteConfig.firebaseUserAvatar.get();
            if (userAvatarImage != null && profileImage != null) {
                ImageLoader.prefetchImage(userAvatarImage);
                ImageLoader.loadProfileImage(profileImage, userAvatarImage);
            }
        }

        public void setNoDataVisible(final boolean visible) {
            if (noDataLayout != null) {
                noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        // Offers a logout when signed in, otherwise starts the login.
        public final void toggleLogin(View view) {
            if (AppRemoteConfig.isUserLoggedIn()) {
                Snackbar snackBar = Snackbar.make(view, R.string.snack_logout, Snackbar.LENGTH_LONG);
                snackBar.setAction(R.string.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming signs out and drops the cached profile so the next login
                        // fetches again; then the header switches to the logged-out layout.
                        auth.signOut();
                        user = null;
                        refreshLoginState();
                    }
                });
                snackBar.show();
            } else {
                auth.startSignIn();
            }
        }

        /**
         * Shows exactly one of the two layouts; only the logged-in branch loads the profile.
         */
        public void refreshLoginState() {
            if (AppRemoteConfig.isUserLoggedIn()) {
                loggedOutLayout.setVisibility(View.GONE);
                profileHeader.setVisibility(View.VISIBLE);
                loadUser();
            } else {
                loggedOutLayout.setVisibility(View.VISIBLE);
                profileHeader.setVisibility(View.GONE);
            }
        }

        /**
         * A null uploadCounter means the views were never found, so nothing is rendered.
         */
        public final void renderUser(UpdateUserRequest data) {
            if (uploadCounter == null) {
                return;
            }
            if (data != null) {
                if (data.getAvatarUrl() != null) {
                    // The avatar URL is stored before loadAvatar because loadAvatar reads it back
                    // from remote config.
                    AppRemoteConfig.firebaseUserAvatar.set(data.getAvatarUrl());
                }
                loadAvatar();

                // The rank is shown only when it is positive: null or 0 hides it, and 12 shows
                // "12".
                if (data.getRank() != null && data.getRank() > 0) {
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText(String.valueOf(data.getRank()));
                } else {
                    rankText.setVisibility(View.GONE);
                }

                if (data.getUploads() != null) {
                    uploadCounter.setText(String.valueOf(data.getUploads()));
                }
                if (data.getComments() != null) {
                    commentCounter.setText(String.valueOf(data.getComments()));
                }

                // A custom status takes priority over the text for the state; with neither, the
                // previous text stays.
                if (data.getStatus() != null) {
                    statusText.setText(String.valueOf(data.getStatus()));
                } else if (data.getState() != null) {
                    statusText.setText(UpdateUserRequest.getStateText(data.getState()));
                }
                final Drawable ic_edit = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_black_24dp);
                // Puts the edit icon at the end of the status text as a cue that it can be tapped.
                statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, ic_edit, null);
                if (data.getState() != null) {
                    stateIcon.setImageResource(UpdateUserRequest.getStateImage(data.getState()));
                }
                if (data.getName() != null) {
                    nameText.setText(data.getName());
                }
                // The email comes from the current Firebase user, not from the profile data.
                final FirebaseUser firebaseUser = AuthHelper.getCurrentUser();
                if (firebaseUser != null) {
                    lastOnline.setVisibility(View.INVISIBLE);
                    lastOnline.setText(firebaseUser.getEmail());
                }
                // The premium badge is shown only when premium is above 0.
                findHeaderView(R.id.ic_premium).setVisibility(data.getPremium() != null && data.getPremium() > 0 ? View.VISIBLE : View.GONE);
            } else {
                // A null profile is reported with a snackbar anchored on the avatar.
                Snackbar.make(profileImage, R.string.profile_not_loaded, Snackbar.LENGTH_LONG).show();
            }
        }

    }


}
