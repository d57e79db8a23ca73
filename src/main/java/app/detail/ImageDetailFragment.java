/*
 * Shows one feed item (a still image, an animated image or a video) as a page of the detail pager.
 * The page is a hero image with a parallax effect above a ListView: headers hold the video player,
 * title, uploader, tags and view/share counts, CommentAdapter supplies the comment rows (wrapped
 * in a MoPub adapter when ads are on), and footers hold the comment composer. setupViews builds
 * and binds everything once the views exist. The pager then calls setUserVisible, which starts or
 * stops animation and playback, recolours the status bar and triggers a one-time network refresh
 * (onRefresh) that replaces the item and rebinds. Like state is read and written through getLOLDao
 * on background threads and published through likedLiveData, which drives the heart toggle.
 * Comments are checked for sign-in, a 30-second rate limit and length before ContentHandler sends
 * them.
 */
package app.detail;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.SearchManager;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.graphics.Palette;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.transition.Transition;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.activities.DetailActivity;
import com.ixrito.app.activities.ProfileDetailsActivity;
import com.ixrito.app.activities.SearchActivity;
import com.ixrito.app.model.dao.CommentDao;
import com.ixrito.app.net.CommentRequest;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.UploadResult;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.view.CircularImageView;
import com.ixrito.app.view.FABToggle;
import com.ixrito.app.view.ParallaxScrimageView;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.RequestParameters;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import app.comment.CommentAdapter;
import app.remoteconfig.AppRemoteConfig;
import app.config.AppSettings;
import app.ui.support.AuthHelper;
import app.ui.support.BrowserOpener;
import app.ui.support.Clock;
import app.ui.support.DeviceUtil;
import app.ui.support.ImageLoader;
import app.ui.support.InterpolatorFactory;
import app.ui.support.PaletteUtil;
import app.ui.support.ThemeColorManager;
import app.ui.support.WindowStyleUtil;

import timber.log.Timber;

/**
 * Acts as the click listener for header views, the item-click listener for list rows, the
 * pull-to-refresh listener and the pin listener of the hero image, so those callbacks all land in
 * this class.
 */
public class ImageDetailFragment extends BaseDetailFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ParallaxScrimageView.OnPinListener {

	public SwipeRefreshLayout swipeRefresh;
	public ListView listView;
	public FlexboxLayout tagsLayout;
	public ImageItem imageItem;
	public CommentAdapter detailAdapter;
	/**
	 * Set by the first successful image load; getLoadedBitmap returns nothing until then.
	 */
	public boolean imageLoaded;
	/**
	 * Set by onVisibilityChanged while the page is entering with a transition. It selects
	 * imageAnimListener, lets animations start before the page is marked visible, and makes
	 * applyColorTheme set the status bar colour at once instead of animating it.
	 * showHeartAfterLoad clears it.
	 */
	public boolean enterTransition;
	public Animatable imageAnimatable;
	/**
	 * Pager position of this page, set through setPageCount; updateHeartAlpha compares it with the
	 * scroll position to tell the leaving page from the arriving one.
	 */
	public int pageIndex;
	/**
	 * True once the player reached STATE_READY and false again after a playback error;
	 * setUserVisible resumes an existing player only when this is set, otherwise it builds a new
	 * one.
	 */
	public boolean videoReady;
	public final NumberFormat numberFormat;
	/**
	 * Guards loadContent so the network refresh runs at most once per fragment; pull-to-refresh
	 * calls onRefresh directly and bypasses it.
	 */
	public boolean contentLoaded;
	/**
	 * False until the first non-null like state arrives, so the toggle can jump to that state
	 * without playing its animation.
	 */
	public boolean heartStateInitialized;
	public View infoHeader;
	public FABToggle heartFab;
	public ParallaxScrimageView imageView;
    /**
     * setupViews assigns the same view to both heroImageView and imageView.
     */
    public ParallaxScrimageView heroImageView;
	public View commentFooter;
    public TextInputLayout commentInputLayout;
    public EditText commentInput;
	public ImageButton postCommentButton;
	public CircularImageView commentAvatar;
    public TextView titleView;
    public TextView messageView;
    public CircularImageView uploaderAvatar;
    public TextView uploaderNameView;
    public TextView uploadTimeView;
    public TextView viewCountView;
    public TextView shareCountView;
    public Palette palette;
	/**
	 * Reused across loads so that each load only recolours one drawable.
	 */
	public ColorDrawable placeholderColor;
	/**
	 * Set through setRefreshing when the page became visible before its ListView existed;
	 * bindImageItem then calls loadContent.
	 */
	public boolean loadPending;
	/**
	 * Created lazily by prepareAdapter and reused afterwards, so it stays bound to the first
	 * CommentAdapter it was given.
	 */
	public MoPubAdAdapter adAdapter;
    public ProgressBar loadingProgress;
	public PlayerView playerView;
	public SimpleExoPlayer player;
	/**
	 * The show and hide animators are kept so that animateHeartVisibility can cancel the opposite
	 * one and skip starting a duplicate.
	 */
	public ObjectAnimator showHeartAnimator;
	public ObjectAnimator hideHeartAnimator;
	public boolean visibleToUser = false;
	/**
	 * null means the like state is not known yet and the observer ignores it; true and false come
	 * from the database thread through postValue.
	 */
	public MutableLiveData<Boolean> likedLiveData = new MutableLiveData<>();
	/**
	 * Makes sure imageAnimListener passes only the first ready image to onSuccess and runs the
	 * enter animation once.
	 */
	public boolean imageAnimated;
	public View exoProgressView;
	public View imageSpacer;
	public View dividerFooter;
	public View noCommentsFooter;
    public final HashMap<String, String> mentionIds = new HashMap<>();
    public final ArrayList<String> mentionNames = new ArrayList<>();
	/**
	 * Every view that gets a click listener is added here so onDestroyView can clear all the
	 * listeners in one pass.
	 */
	public Vector<View> trackedViews = new Vector<>();


	public AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A fling pins the hero image immediately; other scroll states let it pin the normal
			// way.
			imageView.setImmediatePin(scrollState == SCROLL_STATE_FLING);
			// When a drag starts, focus is taken from the focused view (usually the comment input)
			// so it stops holding focus while the list scrolls.
			if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
				try {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
				} catch (Exception e) {
					e.printStackTrace();
					Crashlytics.logException(e);
				}
			}
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// Parallax only applies while the first row (the header holding the image spacer) is
			// on screen. Its top goes negative as the list scrolls up, so scrolling 120 px passes
			// an offset of -120 to the hero image.
			if ((listView.getMaxScrollAmount() > 0) && (firstVisibleItem == 0 && listView.getChildAt(0) != null)) {
				int offset = listView.getChildAt(0).getTop();
				imageView.setOffset(offset);
			}
		}

	};

	/**
	 * Keeps the list's image spacer, and before Lollipop the player view, as tall as the hero
	 * image, so list content always starts just below the image.
	 */
	public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View view, int left, int top, int right, int bottom, int i4, int i5, int i6, int i7) {
			final int height = bottom - top;
			if (imageSpacer != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageSpacer.getLayoutParams();
				// The video header is inflated with no parent, so on the first layout the spacer
				// has no layout params and they are created here.
				if (params == null) {
					imageSpacer.setLayoutParams(new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, height));
					if (playerView != null && !DeviceUtil.isLollipopOrAbove())
						playerView.setLayoutParams(new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, height));
				} else if (params.height != height) {
					// If layout may not change right now, the new height is applied 1 ms later
					// through a Handler, outside the current layout pass, and only while the
					// activity is still running.
					if (DeviceUtil.canLayoutImmediately()) {
						params.height = height;
						if (playerView != null && !DeviceUtil.isLollipopOrAbove())
							playerView.setLayoutParams(params);
						imageSpacer.setLayoutParams(params);
						imageSpacer.getParent().requestLayout();
					} else {
						new Handler().postDelayed(() -> {
                            try {
                                if(getActivity() != null && !getActivity().isFinishing()) {
                                    params.height = height;
                                    if (playerView != null && !DeviceUtil.isLollipopOrAbove())
                                        playerView.setLayoutParams(params);
                                    imageSpacer.setLayoutParams(params);
                                    imageSpacer.getParent().requestLayout();
                                }
                            }catch(Exception e) {e.printStackTrace();}
							}, 1L);
					}
				}
			}
		}
	};

	/**
	 * Listener for normal loads: a success marks the image loaded, derives the theme colour from
	 * it and starts playback of any animated drawable. A failure is ignored.
	 */
	public ImageLoader.ImageLoadListener imageLoadListener = new ImageLoader.ImageLoadListener() {
		@Override
		public void onSuccess(Animatable animatable) {
			imageLoaded = true;
			applyPalette();
			imageAnimatable = animatable;
			startImageAnimation();
		}

		@Override
		public void onLoadFailed() {
		}
	};

	/**
	 * Listener for pages that enter with a transition. It turns every image callback into an
	 * enter-animation step, so the shared-element transition starts as soon as any image, even an
	 * intermediate one, is shown or has failed.
	 */
	public ImageLoader.ImageLoadListener imageAnimListener = new ImageLoader.ImageLoadListener() {
		public final void onImageFailed() {
			imageLoadListener.onLoadFailed();
			runEnterAnimation();
		}

		public final void onImageReady(Animatable animatable) {
			// Only the first ready image reaches imageLoadListener.onSuccess and
			// runEnterAnimation; later calls, such as the full image after a thumbnail, only swap
			// the animatable.
			if (!imageAnimated) {
				imageAnimated = true;
				imageLoadListener.onSuccess(animatable);
				runEnterAnimation();
			}
			imageAnimatable = animatable;
			startImageAnimation();
		}


		@Override
		public void onLoadFailed() {
			onImageFailed();
		}

		@Override
		public void onRelease() {
			super.onRelease();
			// A released image is handled like a failed one, so runEnterAnimation still runs.
			onImageFailed();
		}

		@Override
		public void onIntermediate() {
			super.onIntermediate();
			// An intermediate (thumbnail) result has no animatable, so null is passed and
			// startImageAnimation does nothing for it.
			onImageReady(null);
		}

		@Override
		public void onSuccess(Animatable animatable) {
			onImageReady(animatable);
		}
	};
	/**
	 * Reacts only to playback state changes, errors and parameter changes; the other callbacks are
	 * left empty.
	 */
	public Player.EventListener playerListener = new Player.EventListener() {


		@Override
		public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

		}


		@Override
		public void onLoadingChanged(boolean isLoading) {

		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


			switch (playbackState) {
				case Player.STATE_BUFFERING:
					// The spinner is shown for buffering only when playback was requested, so a
					// paused player that is buffering stays quiet.
					if (loadingProgress != null && playWhenReady) loadingProgress.setVisibility(View.VISIBLE);
					break;
				case Player.STATE_ENDED:
					// At the end of the clip the controls are shown so the user can replay.
					playerView.showController();
					break;
				case Player.STATE_IDLE:

					break;
				case Player.STATE_READY:
					// Marks the player as reusable, reveals the player view and hides the controls
					// and spinner once the first frames can play.
					videoReady = true;
					playerView.setVisibility(View.VISIBLE);
					playerView.hideController();
					if (loadingProgress != null) loadingProgress.setVisibility(View.GONE);
					break;
			}
		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {

		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

		}

		@Override
		public void onPlayerError(ExoPlaybackException error) {
			Timber.e(error);
			if(getActivity() != null && !getActivity().isFinishing()) {
				// Clearing videoReady makes the next setUserVisible(true) build a fresh player
				// instead of resuming this one.
				videoReady = false;
				try {
					Toast.makeText(getActivity(), getActivity().getString(R.string.toast_error_video), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Timber.e(e);
				}
			}
		}

		@Override
		public void onPositionDiscontinuity(int reason) {

		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
			if (loadingProgress != null) loadingProgress.setVisibility(View.GONE);

		}

		@Override
		public void onSeekProcessed() {

		}
	};

	public TextWatcher commentTextWatcher = new TextWatcher() {


		// Set the first time the input reaches three characters; the signed-in user's avatar is
		// then loaded once and never again for this fragment.
		public boolean avatarLoaded;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (postCommentButton != null) {
				String input = commentInput.getText().toString();
				int chars = input.length();
				int chars_left = AppRemoteConfig.getMaxCommentCharacters() - chars;
				// The hint shows the characters left from the configured maximum; with a maximum
				// of 500 and 12 typed characters it shows 488, and it goes negative once the text
				// is too long.
				commentInputLayout.setHint(getActivity().getResources().getString(R.string.comment_input_characters_left, String.valueOf(chars_left)));
				// Sending needs at least 3 characters, the same minimum that sendComment checks
				// after trimming.
				if (chars >= 3) {
					postCommentButton.setEnabled(true);
					if(!avatarLoaded) {
						avatarLoaded = true;
						try {
							if(AuthHelper.isSignedIn()) {
								String avatarUri = AppRemoteConfig.firebaseUserAvatar.get();
								if (avatarUri != null && avatarUri.length() > 0) {
									ImageLoader.loadImageResource(avatarUri, commentAvatar, R.drawable.ic_user);
									Timber.d("Comment avatar: %s", avatarUri);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					postCommentButton.setEnabled(false);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}


	};

	/**
	 * Keeps the activity in the base class and the item to show; numbers are formatted with the
	 * device locale.
	 */
	public ImageDetailFragment(final DetailActivity detailActivity, ImageItem imgitem) {
		super(detailActivity);
		imageItem = imgitem;
		numberFormat = NumberFormat.getInstance(Locale.getDefault());

	}

	/**
	 * Inflates a wrapping row with one chip per tag. Tags are lower-cased in the passed array
	 * itself, and null or empty entries are skipped. Tapping a chip opens SearchActivity with the
	 * tag as the search query (request code 1).
	 */
	public final FlexboxLayout createTagsLayout(String[] tags) {
		FlexboxLayout tagsLayout = (FlexboxLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_slide_tags, listView, false);
        if(trackedViews != null)
    		trackedViews.add(tagsLayout);
		tagsLayout.removeAllViews();
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < tags.length; i++) {
			if (tags[i] == null) continue;
			tags[i] = tags[i].toLowerCase();
			final String tag = tags[i];
			if (tag == null || tag.length() <= 0) continue;
			TextView tagView = (TextView) layoutInflater.inflate(R.layout.slide_tags_item, tagsLayout, false);
			tagView.setText(tag);
            if(trackedViews != null)
    			trackedViews.add(tagView);
			tagView.setOnClickListener(view -> {
				final FragmentActivity activity = getActivity();
				final Intent intent = new Intent(activity, SearchActivity.class);
				intent.putExtra(SearchManager.QUERY, tag);
				activity.startActivityForResult(intent, 1);
			});
			tagsLayout.addView(tagView);
		}

		return tagsLayout;
	}

	/**
	 * Rebuilds the tag header from the item's tags, capped by AppRemoteConfig.limitToMaxTags. It
	 * does nothing when there are no tags or no list.
	 */
	public final void refreshTagsHeader() {
		List<String> tags = imageItem.getTags();
		if (listView != null && tags != null && tags.size() > 0) {
			String[] tagstrings;
			tagstrings = AppRemoteConfig.limitToMaxTags(tags);
            // Headers are changed only while no adapter is set, which older platform versions
            // require, and the same adapter is put back afterwards.
            ListAdapter adapter = listView.getAdapter();
            if(adapter != null)
                listView.setAdapter(null);
			// Removing and re-adding the info header keeps it below the new tag header, so the
			// order ends as tags, then info, after any headers added before them.
			if (infoHeader != null)
				listView.removeHeaderView(infoHeader);
			if (listView != null && tagsLayout != null)
				listView.removeHeaderView(tagsLayout);
			tagsLayout = createTagsLayout(tagstrings);
			listView.addHeaderView(tagsLayout);
			if (infoHeader != null)
				listView.addHeaderView(infoHeader);
            if(adapter != null)

            listView.setAdapter(adapter);

		}
	}

	/**
	 * The listener is removed first so that stopping the player fires no state callbacks into this
	 * fragment. Then the player is stopped with a reset, released and detached from the view.
	 * Errors are only logged.
	 */
	public final void releasePlayer() {
		try {
			if (player != null) {

				player.removeListener(playerListener);
				player.stop(true);
				player.release();
				playerView.setPlayer(null);
				player = null;
			}
		} catch (Exception e) {

			Timber.e(e);
		}
	}

	public final void addTitleHeader() {
		// The title header is only added when the item has a title or a message.
		if (listView != null && (imageItem.hasTitle() || imageItem.hasMessage())) {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View titleHeader = layoutInflater.inflate(R.layout.fragment_slide_title, listView, false);
			titleView = (TextView) titleHeader.findViewById(R.id.title);
			messageView = (TextView) titleHeader.findViewById(R.id.message);
			titleHeader.setOnClickListener(this);
			messageView.setOnClickListener(this);
			titleView.setOnClickListener(this);
			// LinkMovementMethod lets links inside the message text be tapped.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
            if(trackedViews != null) {
                trackedViews.add(titleHeader);
                trackedViews.add(messageView);
                trackedViews.add(titleView);
            }
			listView.addHeaderView(titleHeader);
		}
	}

	/**
	 * Tears the page down. It logs how far the comments were scrolled, releases the player, clears
	 * the listeners on tracked and named views, and empties the adapter so views and fragment drop
	 * their references to each other.
	 */
	@Override
	public void onDestroyView() {
        if(detailAdapter != null) {
			try {
                int maxPosition = detailAdapter.getMaxPosition();
                // Scroll depth is the adapter's furthest position divided by the number of
                // comments; reaching position 15 of 20 comments logs 75.
                int percent = Math.round(((float)maxPosition/(float) imageItem.getComments().size()) * 100);
                Bundle bundle = new Bundle();
                bundle.putInt("percent", percent);
                FirebaseAnalytics.getInstance(getActivity()).logEvent("navigation_detail_scrolled", bundle);
            } catch (Exception e) {
                e.printStackTrace();
			}
		}
		releasePlayer();
        playerView = null;
        if (heroImageView != null) {
            heroImageView.setOnClickListener(null);
            heroImageView.setOnTouchListener(null);
            heroImageView.setOnPinChangedListener(null);
        }
		if(exoProgressView != null) {
    		exoProgressView.setOnTouchListener(null);
		}
        try {
            if (trackedViews != null && trackedViews.size() > 0) {
                for (int i = 0; i < trackedViews.size(); i++) {
                    if (trackedViews.get(i) != null)
                        trackedViews.get(i).setOnClickListener(null);
                }
                trackedViews.clear();
            }
            } catch (Exception e) {
            e.printStackTrace();
        }
		if (listView != null) {
			listView.setOnItemClickListener(null);
			listView.setAdapter(null);
			listView = null;
		}
        if (detailAdapter != null) {
            detailAdapter.clearComments();
            detailAdapter = null;
        }
        if(swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (postCommentButton != null) {
            postCommentButton.setOnClickListener(null);
        }
        if (commentInput != null) {
            commentInput.setOnEditorActionListener(null);
        }
        if (commentInput != null) {
            commentInput.removeTextChangedListener(commentTextWatcher);
        }
		super.onDestroyView();
		// Image animation is stopped after super.onDestroyView, the last step that touches the
		// animatable.
		stopImageAnimation();
		if(uploaderNameView != null)
    		uploaderNameView.setOnClickListener(null);
		if(uploaderAvatar != null)
    		uploaderAvatar.setOnClickListener(null);



	}

	/**
	 * Ends the entering state so later colour changes animate, then forces the heart visible on
	 * the UI thread.
	 */
	public final void showHeartAfterLoad() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			enterTransition = false;
			getActivity().runOnUiThread(() -> animateHeartVisibility(true, true));
		}
	}

	public final void addUploaderHeader() {
        if (listView == null) return;
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		final View uploadHeader = layoutInflater.inflate(R.layout.fragment_slide_uploader, listView, false);
		uploaderAvatar = (CircularImageView) uploadHeader.findViewById(R.id.upload_avatar);
		uploaderNameView = (TextView) uploadHeader.findViewById(R.id.upload_name);
		uploadTimeView = (TextView) uploadHeader.findViewById(R.id.upload_time);
		uploadHeader.setOnClickListener(this);
		uploadTimeView.setOnClickListener(this);
		uploaderAvatar.setOnClickListener(view -> {
			if (AppSettings.getInstance().isProfilesEnabled()) {
				if (imageItem == null || imageItem.getUserid() == null) return;
                    openProfile(imageItem.getUserid(), imageItem.getAvatarUrl(), imageItem.getCopyrighttext());
			}
		});
		uploaderNameView.setOnClickListener(view -> mentionUser(imageItem.getCopyrighttext(), imageItem.getUserid()));
        if(trackedViews != null){
            trackedViews.add(uploadHeader);
            trackedViews.add(uploaderNameView);
            trackedViews.add(uploadTimeView);
            trackedViews.add(uploaderAvatar);
        }
		listView.addHeaderView(uploadHeader);
	}

	@Override
	public void onPause() {
		// Animation and playback stop when the fragment pauses; setUserVisible(true) or
		// animateHeartVisibility resume them later.
		stopImageAnimation();
		pauseVideo();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public final void runEnterAnimation() {
		// A shared-element entry happens only while the page is entering, on Lollipop or newer,
		// and when the starting intent asked for it with USE_TRANSITION.
		if (!getActivity().isFinishing() && enterTransition && DeviceUtil.isLollipopOrAbove() && getActivity().getIntent().getBooleanExtra("USE_TRANSITION", false)) {
			ViewCompat.setTransitionName(heroImageView, "TRANSITION_IMAGE");
			// The listener removes itself after the transition ends or is cancelled, so the heart
			// appears once per entry.
			getActivity().getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
				@Override
				public void onTransitionStart(Transition transition) {

				}

				@TargetApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void onTransitionEnd(Transition transition) {
					showHeartAfterLoad();
					getActivity().getWindow().getSharedElementEnterTransition().removeListener(this);
				}

				@TargetApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void onTransitionCancel(Transition transition) {
					showHeartAfterLoad();
					getActivity().getWindow().getSharedElementEnterTransition().removeListener(this);
				}

				@Override
				public void onTransitionPause(Transition transition) {

				}

				@Override
				public void onTransitionResume(Transition transition) {

				}
			});
            // Tells the detail activity, through its LiveData, that the enter transition can run.
            BaseActivity activity = getActivity();
			if (activity instanceof DetailActivity) {
				((DetailActivity) activity).getEnterTransitionState().postValue(true);
			}
		} else {
			// Giving the hero image a name that matches no other view keeps it out of any
			// shared-element transition.
			ViewCompat.setTransitionName(heroImageView, "deleted");
			if (visibleToUser)
				animateHeartVisibility(true, true);
		}
	}

	/**
	 * The action source string (for example "PictureClick" or "StandardShareNeu") is handed to the
	 * activity before startItemAction, so the activity can tell which control started the action.
	 */
	public final void openDetailActivity(String shared_element_image) {
        if(getActivity() != null && !getActivity().isFinishing()) {
        	if(getActivity() instanceof DetailActivity) {
				if (shared_element_image != null) {
					((DetailActivity) getActivity()).setActionSource(shared_element_image);
				}
				((DetailActivity) getActivity()).startItemAction(null);
			}
		}
	}

	/**
	 * Only bitmap drawables yield a bitmap; other drawables such as animated images return null,
	 * and palette extraction is then skipped.
	 */
	public final Bitmap getThumbBitmap() {
		if(heroImageView != null) {
			Drawable drawable = heroImageView.getDrawable();
			if (drawable instanceof BitmapDrawable)
				return ((BitmapDrawable) drawable).getBitmap();
		}
		return null;
	}

	public final void showSendErrorSnack(View parent) {
		Snackbar snackbar = Snackbar.make(parent, R.string.comments_input_sent_error, Snackbar.LENGTH_LONG);
		snackbar.setAction(R.string.ok, view -> {
		});
		snackbar.show();
	}

	@Override
	public void setUserVisible(boolean visibility) {

		// The heart is animated and the app index told on every call, even when visibility has
		// not changed (the entering page is already marked visible). The checks below only stop
		// playback and theme work from repeating.
		animateHeartVisibility(visibility, true);
		updateShareInfo(visibility);
		if (visibleToUser == visibility) return;
		// Items with no type are ignored, so visibility never changes for them.
		if(imageItem == null || imageItem.getType() == null) return;
		visibleToUser = visibility;
		// Start or stop animation and playback depending on page visibility.
		if (visibility) {
			// A page swiped to loads its item and comments once, now or when its views are ready.
			if (listView != null) loadContent(); else setRefreshing(true);
			// Type 1 is an animated image and type 2 a video; other types have nothing to start.
			if (imageItem.getType() == 1)
				startImageAnimation();
			else if (imageItem.getType() == 2) {
				// A player that already reached READY is resumed; otherwise a new player is built.
				if (player != null && videoReady) playVideo();
				else initVideoPlayer();
			}
			applyColorTheme();
            // The billing helper is told each time a page of this item becomes visible.
            Application app = application;
            if (app != null && app.getBillingHelper() != null)
			    app.getBillingHelper().onItemViewed(imageItem);
		} else {
			if (imageItem.getType() == 1)
			    stopImageAnimation();
            else if (imageItem.getType() == 2) {
                pauseVideo();
            }
		}
	}

	public View getContentView() {
		return listView;
	}

	/**
	 * Fades and scales the heart while the pager scrolls. position is the pager's current left
	 * page and offset the fraction swiped towards the next page. A video pauses whenever a swipe
	 * is in progress.
	 */
	public void updateHeartAlpha(final int position, final float offset) {
		if (isVideo() && offset != 1f && offset != 0f) {
			pauseVideo();
		}
		if (heartFab != null && imageItem != null) {
			float alpha;
			// For this page the heart fades out over the first tenth of the swipe (offset 0.05
			// gives 0.5, offset 0.1 gives 0). For the arriving neighbour it fades in over the last
			// tenth (offset 0.95 gives 0.5).
			if (position == pageIndex) {
				alpha = 1 - offset * 10;
			} else {
				alpha = 1 - (1 - offset) * 10;
			}
			if (alpha < 0) alpha = 0;
			else if (alpha > 1) alpha = 1;
			// The result is blended 20 % old and 80 % new so the heart lags slightly; a jump from
			// 1 to a target of 0 gives 0.2 at first.
			alpha = (heartFab.getAlpha() * 0.19999999f) + (alpha * 0.8f);
			// Values within 0.009 of 1 or of 0 snap to that end, so repeated blending reaches
			// exact alpha 1 or 0 and the early returns in animateHeartVisibility can match.
			if (alpha > 1f && alpha < 1.009f || alpha < 1f && alpha > 0.991f) {
				alpha = 1f;
			} else if (alpha > 0f && alpha < 0.009f) {
				alpha = 0f;
			}
			if (alpha != heartFab.getAlpha()) {
				heartFab.setAlpha(alpha);
				heartFab.setScaleX(alpha);
				heartFab.setScaleY(alpha);
			}
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		pauseVideo();
	}


	/**
	 * Unlike getThumbBitmap, this returns a bitmap only after the first load reported success.
	 */
	public Bitmap getLoadedBitmap() {
		if (imageLoaded && heroImageView != null && heroImageView.getDrawable() != null && heroImageView.getDrawable() instanceof BitmapDrawable)
			return ((BitmapDrawable) heroImageView.getDrawable()).getBitmap();
		else
			return null;
	}

	/**
	 * Shows or hides the heart with a 300 ms alpha and scale animation that starts from its
	 * current values. Showing also resumes a visible video. When always is false, it does nothing
	 * for a page that is not visible.
	 */
	public void animateHeartVisibility(boolean show, boolean always) {
        if(imageItem == null || imageItem.getType() == null) return;
        if (heartFab == null) return;
		if (show) {
            if (isVideo() && visibleToUser) {
                playVideo();
            }
			if (!always && !visibleToUser)
				return;
			// An animation in the other direction is cancelled; one already running in the same
			// direction is left to finish.
			if (hideHeartAnimator != null && hideHeartAnimator.isRunning())
				hideHeartAnimator.cancel();
			if (showHeartAnimator != null && showHeartAnimator.isRunning())
				return;
			// The heart is already fully shown, so no animator is started.
			if (heartFab.getAlpha() == 1f) return;
			showHeartAnimator = ObjectAnimator.ofPropertyValuesHolder(
					heartFab,
					PropertyValuesHolder.ofFloat(View.ALPHA, heartFab.getAlpha(), 1f),
					PropertyValuesHolder.ofFloat(View.SCALE_X, heartFab.getScaleX(), 1f),
					PropertyValuesHolder.ofFloat(View.SCALE_Y, heartFab.getScaleY(), 1f)
			);
			showHeartAnimator.setDuration(300);
			showHeartAnimator.setInterpolator(InterpolatorFactory.getLinearOutSlowIn(getActivity()));
			showHeartAnimator.start();
		} else {
			if (showHeartAnimator != null && showHeartAnimator.isRunning())
				showHeartAnimator.cancel();
			if (hideHeartAnimator != null && hideHeartAnimator.isRunning())
				return;
			// The heart is already hidden, so no animator is started.
			if (heartFab == null || heartFab.getAlpha() == 0) return;
			hideHeartAnimator = ObjectAnimator.ofPropertyValuesHolder(
					heartFab,
					PropertyValuesHolder.ofFloat(View.ALPHA, heartFab.getAlpha(), 0f),
					PropertyValuesHolder.ofFloat(View.SCALE_X, heartFab.getScaleX(), 0f),
					PropertyValuesHolder.ofFloat(View.SCALE_Y, heartFab.getScaleY(), 0f)
			);
			hideHeartAnimator.setDuration(300);
			hideHeartAnimator.setInterpolator(InterpolatorFactory.getFastOutSlowIn(getActivity()));
			hideHeartAnimator.start();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	public Vector<View> getTrackedViews() {
		return trackedViews;
	}

	/**
	 * Offers sign-in after a comment is sent while signed out; the Yes action asks the detail
	 * activity to start login.
	 */
	public final void showLoginSnack() {
		try {
			final Snackbar snackbar = Snackbar.make(listView, R.string.google_plus_login_snack, Snackbar.LENGTH_LONG);
			snackbar.setAction(R.string.yes, view -> {
            	try {
					((DetailActivity) (getActivity())).startLogin();
				}  catch (Exception e) {
                    e.printStackTrace();
                }
			});
			snackbar.show();
        }  catch (Exception e) {
            e.printStackTrace();
        }
	}

	public int getThemeColor() {
		// White is used when no item is bound.
		return (imageItem != null) ? imageItem.getCalculatedColorWithFallback() : Color.WHITE;
	}

	public final void startImageAnimation() {
		// An animated image only plays on the visible page or while the page is entering.
		if (imageAnimatable != null && !imageAnimatable.isRunning() && !getActivity().isFinishing()) {
			if (visibleToUser || enterTransition)
				imageAnimatable.start();
		}
	}

	public String formatDate(Long utctime) {
		return DeviceUtil.formatTime(getActivity(), utctime);
	}

	public final void playVideo() {
		// Playback is not requested while the hero image reports it is pinned; onPinChanged pauses
		// and resumes the video as that state changes.
		if (isVideo() && player != null && heroImageView != null && !heroImageView.isPinned()) {
			player.setPlayWhenReady(true);
		}
	}

	public final String getUploadTime(ImageItem imageItem) {
		if (imageItem == null || imageItem.getTimestamp() == null) return null;
		// Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.f...] format and throws
		// IllegalArgumentException for any other string.
		java.sql.Timestamp timestamp = Timestamp.valueOf(imageItem.getTimestamp());
		return formatDate(timestamp.getTime());
	}


	public final void stopImageAnimation() {
		if (imageAnimatable != null) {
			imageAnimatable.stop();
		}
	}

	/**
	 * Removes the divider and the composer. The no-comments footer is left in place.
	 */
	public final void removeCommentFooters() {
        if(listView == null || commentFooter == null) return;

        listView.removeFooterView(dividerFooter);
        listView.removeFooterView(commentFooter);
	}


	/**
	 * Pauses playback as a side effect; the position is returned in milliseconds cut to int, or 0
	 * when there is no player or a call fails.
	 */
	public int getVideoPosition() {
		try {
			if (player != null) {
				pauseVideo();
				return (int) player.getCurrentPosition();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}


	@Override
	public void loadContent() {
		if (!contentLoaded) {
			contentLoaded = true;
			onRefresh();
		}
	}

	/**
	 * With ads off the comment adapter is used directly. With ads on, the adapter is wrapped once
	 * and the same wrapper is returned on later calls.
	 */
	public final ListAdapter prepareAdapter(CommentAdapter adapter) {
		if (!AppSettings.getInstance().shouldShowAds()) return adapter;
		if (adAdapter == null) adAdapter = new MoPubAdAdapter(getActivity(), adapter);
		return adAdapter;
	}

	public final void observeLikedState() {
		// The value is reset to null first so the observer ignores any value left from an earlier
		// binding until refreshLikeState posts the database result.
		likedLiveData.setValue(null);
		// Observed with the activity as lifecycle owner. The first known value jumps the toggle
		// drawable straight to its state; later changes animate.
		likedLiveData.observe(getActivity(), liked -> {
			if (liked != null) {
				if (liked) {
					heartFab.setChecked(true);
					if (!heartStateInitialized) {
						heartFab.jumpDrawablesToCurrentState();
					}
				} else {
					heartFab.setChecked(false);
					if (!heartStateInitialized) {
						heartFab.jumpDrawablesToCurrentState();
					}
				}
				heartStateInitialized = true;
			}
		});
	}

    @Override
    public void submitComment() {
        // The input is cleared only when sendComment dispatched the request, before the server has
        // answered; a rejected comment stays in the field.
        if (commentInput != null && commentInput.getText() != null && commentInput.getText().length() > 0) {
            if (sendComment(commentInput.getText().toString(), (View) commentInput.getParent())) {
                commentInput.setText("");
            }
        }
    }

    /**
     * Advertisement pages hide the heart, skip the uploader, tag and info headers, and get no
     * comment composer.
     */
    public final boolean isCommentingDisabled() {
		return getActivity() != null && ((DetailActivity) getActivity()).isAdvertisementPage();
	}

	/**
	 * The checked state is not flipped here; likeItem and unlikeItem post the new state through
	 * likedLiveData, which updates the toggle.
	 */
	public final void onHeartClicked() {
		if (!heartFab.isChecked()) {
			likeItem();
		} else {
			unlikeItem();
		}
	}

	@Override
	public void setPageCount(int pageIndex) {
		this.pageIndex = pageIndex;
	}


	/**
	 * Blocking database lookup by item id, so it runs off the main thread (see refreshLikeState).
	 * Any exception counts as not saved.
	 */
	public final boolean isItemSaved() {
		ImageItem imageItem1 = null;
		try {
			imageItem1 = getLOLDao().queryForId(imageItem.getId());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageItem1 != null;
	}

	/**
	 * Runs on a background thread. The liked counter is decremented only when a row was actually
	 * deleted, but false is posted whenever the calls do not throw.
	 */
	public final void unlikeItem() {
		new Thread() {
			@Override
			public void run() {
				try {
					int deleted = getLOLDao().remove(getLOLDao().queryForId(imageItem.getId()));
                    if(deleted > 0)
                        AppRemoteConfig.decrementItemsLikedCounter();
					Bundle bundle = new Bundle();
					bundle.putString("liked", imageItem.getId());
					FirebaseAnalytics.getInstance(getActivity()).logEvent("favorite_unlike", bundle);
					likedLiveData.postValue(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	@Override
	public void setRefreshing(boolean loadPending) {
		this.loadPending = loadPending;
	}

	/**
	 * Refuses a new comment on the same post within 30 000 ms of the last stored one. With the
	 * last at 1 000 000 and now 1 020 000 the gap is 20 000, so posting is refused. With no stored
	 * comment or no DAO it is allowed.
	 */
	public final boolean canPostComment(int postid, long currenttime) {
			CommentDao commentsDao = getCommentDao();
			if(commentsDao != null) {
				ImageItem.Comment comment = commentsDao.getLastCommentForPID(postid);
				if (comment != null) {
					if ((currenttime - comment.getLongFromTimeStamp()) < 1000 * 30) {
						return false;
					}
				}
			}
		return true;
	}


	/**
	 * Builds the indexing title as "<title> <app name> <id>" and the URL as the activity's
	 * indexing base plus the id. It starts indexing with the current heart state when the page is
	 * visible and ends it otherwise.
	 */
	public final void updateShareInfo(boolean visible) {
		if (imageItem != null) {
			String title = (imageItem.getTitle() != null) ? imageItem.getTitle() : "";
			String info = title + " " + getString(R.string.app_name);
			info += " " +  imageItem.getId();
			String url = getActivity().getIndexingUrl() + imageItem.getId();
			boolean liked = heartFab != null && heartFab.isChecked();
			if(visible) {
				getActivity().startAppIndexing(imageItem, info, url, liked);
			}
			else {
				getActivity().endAppIndexing(info, url);
			}
		}
	}


	@Override
	public void onVisibilityChanged(boolean enterTransition) {
		this.enterTransition = enterTransition;
	}

	public final boolean isVideo() {
		return imageItem != null && imageItem.getType() != null && imageItem.getType() == 2;
	}


	public final void checkCommentAccess() {
        // A non-numeric id leaves postid at -1, which simply finds no earlier comment in
        // canPostComment.
        int postid = -1;
        try {
            postid = Integer.valueOf(imageItem.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

	    // The composer is shown only when the item allows comments, remote config and local
	    // settings both enable them, the page is not an advertisement and the rate limit has
	    // passed; otherwise its footers are removed. After a comment is posted, later checks
	    // within 30 s therefore remove the composer.
	    if (imageItem.isCommentAllowed()
                && AppRemoteConfig.commentsEnabled.get() && AppSettings.getInstance().isCommentsEnabled()
				&& !isCommentingDisabled() && canPostComment(postid, Clock.currentBerlinTime())) {
			showCommentInput();
		} else {
			removeCommentFooters();
		}
	}

	@Override
	public void seekVideo(int progress) {
		try {
			if (player != null) {
				player.seekTo(progress);
				playVideo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public final void applyPalette() {
	    // A calculated colour of -1 means none has been computed yet. Once a palette exists it is
	    // not generated again.
	    if (imageItem.getCalculatedColor() == -1) {
			if(palette != null) return;
			Bitmap bitmap = getThumbBitmap();
			if (bitmap != null) {
				// Only a strip 24 dp high across the top of the thumbnail is sampled, which is
				// where the status bar overlaps; at a density of 3 that is 72 px. At most three
				// colours are kept.
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						24, getActivity().getResources().getDisplayMetrics());
				try {
					Palette.Builder builder = Palette.from(bitmap);
					builder.maximumColorCount(3);
					builder.clearFilters();
					builder.setRegion(0, 0, bitmap.getWidth() - 1, height);
					// Palette generation is asynchronous; its result is stored and the theme
					// applied from the callback.
					builder.generate(result -> {
                        palette = result;
                        applyColorTheme();
                    });

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
	    	applyColorTheme();
		}

	}

	/**
	 * Derives the item's colour and dark flag from the palette once and stores them on the item,
	 * so later calls and rebinds reuse them. It then tints the hero background and scrim, and for
	 * the visible page only, the status bar.
	 */
	public final void applyColorTheme() {
		if(imageItem == null) return;
		boolean darkText = false;
		if (imageItem.getCalculatedColor() == -1) {
			if(palette == null) return;
			Palette.Swatch vibrant;
			vibrant = PaletteUtil.getDominantSwatch(palette);
			int darkMode = PaletteUtil.getDominantBrightness(palette);
			Bitmap bitmap = getThumbBitmap();
			// getDominantBrightness decides darkText: for 2 it comes from the pixel at the top
			// centre of the thumbnail, 1 forces it on, and any other value leaves it off.
			if (darkMode == 2 && bitmap != null) {
				darkText = PaletteUtil.isPixelDark(bitmap, bitmap.getWidth() / 2, 0);
			} else if (darkMode == 1) {
				darkText = true;
			} else {
				darkText = false;
			}

			int color;
			if (vibrant != null) {
				// The dominant swatch is shifted in lightness by 0.075 according to darkText; with
				// no swatch, light grey is used.
				color = PaletteUtil.adjustLightness(vibrant.getRgb(), darkText, 0.075f);
			} else {
				color = ContextCompat.getColor(getActivity(), R.color.light_grey);
			}

			imageItem.setDark(darkText);
			imageItem.setCalculatedColor(color);
		}

		// The hero background is only changed when layout may happen right away.
		if (DeviceUtil.canLayoutImmediately() && heroImageView != null) {
			heroImageView.setBackgroundColor(imageItem.getCalculatedColor());

		}
		if (imageView != null) {
			imageView.setScrimColor(imageItem.getCalculatedColor());
		}

		// Only the visible page may change window-wide styling, so hidden neighbours do not
		// overwrite the status bar.
		if (!visibleToUser)
            return;

		if (DeviceUtil.supportsLightStatusBar()) {
			// Light status bar icons are requested for items not marked dark and cleared for dark
			// ones.
			if (!imageItem.isDark()) {
				WindowStyleUtil.setLightStatusBar(getActivity().getWindow().getDecorView());
			} else {
				WindowStyleUtil.clearLightStatusBar(getActivity().getWindow().getDecorView());
			}
		}

		if (DeviceUtil.isLollipopOrAbove() && (imageItem.getCalculatedColorWithFallback() != ThemeColorManager.forActivity(getActivity()).getStatusBarColor())) {
			// During the enter transition the colour is set at once; otherwise it animates for 300
			// ms. Each frame checks visibility, so a page swiped away mid-animation stops writing
			// the colour.
			if (enterTransition) {
				ThemeColorManager.forActivity(getActivity()).setStatusBarColor(imageItem.getCalculatedColorWithFallback());
			} else {
				if (DeviceUtil.isLollipopOrAbove()) {
					ValueAnimator va = ValueAnimator.ofArgb(ThemeColorManager.forActivity(getActivity()).getStatusBarColor(), imageItem.getCalculatedColorWithFallback());
					va.addUpdateListener(animator -> {
                        if(visibleToUser)
						    ThemeColorManager.forActivity(getActivity()).setStatusBarColor((Integer) animator.getAnimatedValue());
					});
					va.setDuration(300);
					va.setInterpolator(InterpolatorFactory.getFastOutSlowIn(getActivity()));
					va.start();

				}
			}
		}
	}

	@SuppressLint("SetTextI18n")
	public final void bindImageItem(ImageItem detail) {
		// The argument is only checked for null; the views below are filled from the imageItem
		// field.
		if (detail == null ) {
			Timber.e("No image item for this model");
			return;
		}
		if(titleView != null) {
			titleView.setVisibility(imageItem.hasTitle() ? View.VISIBLE : View.GONE);
			if (imageItem.hasTitle())
				titleView.setText(imageItem.getTitle());
		}
		if(messageView != null) {
			messageView.setVisibility(imageItem.hasMessage() ? View.VISIBLE : View.GONE);
			if (imageItem.hasMessage())
				messageView.setText(imageItem.getMsg());
		}
		if (uploaderNameView != null) {
			if (imageItem.getCopyrighttext() != null)
				uploaderNameView.setText("\u2014" + imageItem.getCopyrighttext());
			else uploaderNameView.setText("\u2014");
		}
		if (uploadTimeView != null) {
			String uploadStr = getUploadTime(imageItem);
			// Without a timestamp the "uploaded by" label is shown instead of a time.
			uploadTimeView.setText(uploadStr == null ? getString(R.string.uploaded_by) : uploadStr);
		}
		if (uploaderAvatar!= null) {
			ImageLoader.loadProfileImage(uploaderAvatar, imageItem.getAvatarUrl());
		}
		if (imageItem.getViews() != null && viewCountView != null) {
		    if(imageItem.getViews() != null)
    			viewCountView.setText(numberFormat.format(imageItem.getViews()) + " " + getString(R.string.views));
		}
		if (imageItem.getLols() != null && shareCountView != null) {
		    if (imageItem.getLols() != null)
    			shareCountView.setText(numberFormat.format(imageItem.getLols()) + " " + getString(R.string.shares));

		}
        // Like state is read on a background thread and arrives later through likedLiveData.
        refreshLikeState();
		// A page entering with a transition counts as visible right away, so animations and
		// theming run before setUserVisible is called.
		if (enterTransition)
			visibleToUser = true;
		loadImage();
		// Finishes a load that setUserVisible requested before the views existed.
		if (loadPending) {
			loadContent();
		}
	}

	 /**
	  * Fetches the item again with its comments through ContentHandler. A null return means no
	  * request was started, and the refresh spinner is stopped at once. Every callback stops the
	  * spinner.
	  */
	 @Override
	 public void onRefresh() {
			if(ContentHandler.createContentHandler(getActivity(), new ContentHandler.ContentListener() {
				@Override
				public void onContentError(ContentResult contentResult) {
					if (swipeRefresh != null) {
						swipeRefresh.setRefreshing(false);
					}
				}

				@Override
				public void onContentReceived(ContentResult contentResult) {
					try {
						// The first returned item replaces the current one.
						final ImageItem newImgItem = (ImageItem) contentResult.getItems().get(0);
						List imageItems;
						if(getActivity() != null && getActivity() instanceof DetailActivity)
							imageItems = ((DetailActivity) getActivity()).getImageItems();
						else
							imageItems = null;
						if (imageItems == null) {
							imageItems = application.getImageItems();
						}

						// The old object is replaced by identity in the activity's item list, or
						// the application's list when the activity has none, so other screens see
						// the fresh item.
						for (int i = 0; i < imageItems.size(); i++) {
							if (imageItems.get(i) == imageItem) {
								imageItems.remove(i);
								imageItems.add(i, newImgItem);
							}
						}
						// The local database id is carried over, and a liked item's stored copy is
						// updated with the fresh data.
						newImgItem.set_id(imageItem.get_id());
                        imageItem = newImgItem;
                        if (likedLiveData.getValue() != null) {
                            if (likedLiveData.getValue()) {
                                try {
                                    getLOLDao().update(imageItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                }
                            }
                        }
						// The adapter is detached before checkCommentAccess and refreshTagsHeader
						// change footers and headers, and then set again wrapped for ads.
						listView.setAdapter(null);
						checkCommentAccess();
						refreshTagsHeader();
						detailAdapter.setItem(imageItem);
                        ListAdapter adapter = prepareAdapter(detailAdapter);
						listView.setAdapter(adapter);
						detailAdapter.notifyDataSetChanged();
                        loadAds();
						// Rebinding also reloads the image and, if a load is still pending, calls
						// loadContent, which the contentLoaded flag makes a no-op.
						bindImageItem(imageItem);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (swipeRefresh != null) {
						swipeRefresh.setRefreshing(false);
					}
				}

				@Override
				public void onNetworkError() {
					if (swipeRefresh != null) {
						swipeRefresh.setRefreshing(false);
					}
				}

				@Override
				public void onUploaded(UploadResult uploadResult) {
					if (swipeRefresh != null) {
						swipeRefresh.setRefreshing(false);
					}
				}
			}).getComments(imageItem.getId()) == null) {
				if (swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
			}
	}


	/**
	 * Runs on a background thread. true is posted even when the insert added no row. The first
	 * successful like ever shows a one-time hint, remembered in remote config. Counters and
	 * analytics are updated whether or not the insert succeeded.
	 */
	public final void likeItem() {
		if (imageItem == null) return;
        new Thread() {
			@Override
			public void run() {
				try {
					int success = getLOLDao().add(imageItem);
					likedLiveData.postValue(true);
					if(success > 0) {
						if(!AppRemoteConfig.lolHintShown.get()) {
							AppRemoteConfig.lolHintShown.set(true);
							Snackbar.make(listView != null ? listView : getView(), R.string.toast_loled, Snackbar.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppRemoteConfig.incrementItemsLikedCounter();
				if (getActivity() != null) {
					getActivity().logEventParam("LIKE", "item", imageItem.getId());
					((DetailActivity) getActivity()).onItemLiked(imageItem);
					FirebaseAnalytics.getInstance(getActivity()).setUserProperty("liked", "true");
					Bundle bundle = new Bundle();
					bundle.putString("liked", imageItem.getId());
					FirebaseAnalytics.getInstance(getActivity()).logEvent("favorite_like", bundle);

				}

                // Refreshes app indexing, which also carries the heart's liked state.
                updateShareInfo(visibleToUser);
			}
		}.start();

    }

	/**
	 * Loads the hero image. Pages entering with a transition use imageAnimListener so the enter
	 * animation follows the load. Thumbnails are used as low-resolution previews only when the
	 * setting allows them.
	 */
	public final void loadImage() {
		if (imageItem == null || imageItem.getImageUrl() == null) return;
		ImageLoader.ImageLoadListener listener = imageLoadListener;

		if (enterTransition) listener = imageAnimListener;

		applyThumbAspect(imageItem);
		Uri imgUri;
		// Items stored on the device are shown from their file URI instead of the remote URL.
		if (imageItem.useLocalFilePathforImages())
			imgUri = imageItem.getImageUrlFileUri();
		else
			imgUri = Uri.parse(imageItem.getImageUrl());

		Uri thumbUri = null;
		if (imageItem.getThumbUrl() != null && AppSettings.getInstance().useThumbnails()) {
			thumbUri = Uri.parse(imageItem.getThumbUrl());
		}
		if (imageItem.getType() == null || imageItem.getType() == 0 || imageItem.getType() == 1) {
			// When the item has a colour string it is used as the placeholder; for animated items
			// with an animated URL, that URL replaces the still image.
			if (imageItem.getColor() != null && imageItem.getColor().length() > 0 && !imageItem.getColor().equals("") && !imageItem.getColor().equals("#")) {
				if (imageItem.getType() != null && imageItem.getType() == 1 && imageItem.getImageUrlAnim() != null) {
					imgUri = Uri.parse(imageItem.getImageUrlAnim());
					Timber.e("FUL WEBP: %s", imgUri);
				}
				try {
					if (placeholderColor == null) {
						placeholderColor = new ColorDrawable();
					}
					// Color.parseColor throws IllegalArgumentException for a malformed colour
					// string, and the catch below then loads with the generic loading drawable
					// instead.
					placeholderColor.setColor(Color.parseColor(imageItem.getColor()));
					ImageLoader.loadImageWithCallbackAndUri(
							imgUri,
							heroImageView,
							placeholderColor,
							listener, thumbUri
					);
				} catch (Exception e) {
					e.printStackTrace();
					ImageLoader.loadImageWithCallbackAndUri(
							imgUri,
							heroImageView,
							ContextCompat.getDrawable(getActivity(), R.drawable.loading),
							listener, thumbUri
					);
				}
			} else {
				ImageLoader.loadImageWithCallbackAndUri(
						imgUri,
						heroImageView,
						ContextCompat.getDrawable(getActivity(), R.drawable.loading),
						listener, thumbUri
				);
			}
		} else if (imageItem.getType() == 2) {
			Runtime.getRuntime().gc();
			final ImageLoader.ImageLoadListener baseListener = listener;
			ImageLoader.loadImageWithCallbackAndUri(
					thumbUri,
					heroImageView, ContextCompat.getDrawable(getActivity(), R.drawable.loading),
					new ImageLoader.ImageLoadListener() {
						@Override
						public void onLoadFailed() {
							baseListener.onLoadFailed();
							initVideoPlayer();
						}

						@Override
						public void onSuccess(Animatable animatable) {
							baseListener.onSuccess(animatable);
							initVideoPlayer();
						}
					},
					null
			);
		}
	}


    /**
     * Requests native ads for the comment list only when ads are shown, an ad unit id is
     * configured and the wrapping adapter exists. skipAds comes from the base class.
     */
    public final void loadAds() {
		if(skipAds) return;
	    if (AppSettings.getInstance().shouldShowAds() && AppRemoteConfig.getMopubNativeComment() != null && AppRemoteConfig.getMopubNativeComment().length() > 0) {
            if (adAdapter != null) {
                adAdapter.loadAds(AppRemoteConfig.getMopubNativeComment(), new RequestParameters.Builder()
                        .desiredAssets(EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                                RequestParameters.NativeAdAsset.TEXT,
                                RequestParameters.NativeAdAsset.ICON_IMAGE,
                                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT))
                        .build());
            }
        }
    }


	/**
	 * Builds a new ExoPlayer for the item's URL, and only for the visible page. Any earlier player
	 * is paused and released first, and its position is not kept.
	 */
	public final void initVideoPlayer() {
		if(imageItem == null) return;
		if (imageItem.getImageUrl() != null) {
			if (!visibleToUser) return;
			try {
				getVideoPosition();
				releasePlayer();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
                loadingProgress = (ProgressBar) getView().findViewById(R.id.progressbar);
				// Before Lollipop the player view is shown and raised at once; on newer versions
				// the STATE_READY callback reveals it.
				if(!DeviceUtil.isLollipopOrAbove()) {
					playerView.setVisibility(View.VISIBLE);
					playerView.bringToFront();
				}
				player = new SimpleExoPlayer.Builder(getActivity()).build();
				player.addListener(playerListener);
				player.setPlayWhenReady(visibleToUser);
				playerView.setPlayer(player);
                exoProgressView = playerView.findViewById(R.id.exo_progress);
                // Touches on the player and its seek bar block pager swipes while a finger is
                // down.
                if(exoProgressView != null)
                    exoProgressView.setOnTouchListener(playerTouchListener);
				playerView.setOnTouchListener(playerTouchListener);
				DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
						getActivity(),
						Util.getUserAgent(getActivity(), getString(R.string.app_name))
				);
				// The video is streamed as a progressive file, with a user agent built from the
				// app name.
				ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
						.createMediaSource(Uri.parse(imageItem.getImageUrl()));

				player.prepare(mediaSource);
			} catch (Exception e) {
				Timber.e(e);
				Timber.e("Video load exception: %s", e.getMessage());
				if(getActivity() != null)
					Toast.makeText(getActivity(), getString(R.string.toast_error_video), Toast.LENGTH_SHORT).show();
			}
		}
	}




	/**
	 * Disables pager swiping while a finger is on the player or its seek bar, so horizontal
	 * scrubbing does not change the page, and enables it again on up or cancel. It returns false
	 * so the touched view still gets the event.
	 */
	public View.OnTouchListener playerTouchListener = (view, motionEvent) -> {
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
            if(getActivity() != null)
			    ((DetailActivity) getActivity()).setPagingEnabled(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			    if(getActivity() != null)
				    ((DetailActivity)getActivity()).setPagingEnabled(true);
				break;
		}

		return false;
	};

	public final void onPostCommentClicked(View view) {
		// The button is disabled straight away to stop double taps. sendComment enables it again
		// only on its not-signed-in path.
		postCommentButton.setEnabled(false);
		submitComment();
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden whether or not the comment was accepted.
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	public void onCommentAvatarClick(ImageItem.Comment comment) {
		// Opens the profile of a comment's author using its user id, picture and name.
		openProfile(comment.getUserid(), comment.getPictureUrl(), comment.getName());
	}

	@Override
	public void onClick(View view) {
        // Any header tap lands here. A type 0 item with a link opens the link whatever was tapped;
        // otherwise a tap on the hero image scrolls back to the top, and a tap on the list (from
        // onItemClick) starts the item action.
        Timber.d("onClick: " + view.getClass().getName() + " id: " + getActivity().getResources().getResourceName(view.getId()));
		try {
			if (imageItem != null && imageItem.getType() == 0 && imageItem.getUrl() != null) {
				openLink(imageItem.getUrl());
			} else if (listView != null && view instanceof ParallaxScrimageView) {
				listView.smoothScrollToPosition(0);
			} else if (listView != null && view == listView){
                openDetailActivity("PictureClick");
            }
		} catch (Exception e) {
			Timber.e(e);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Every row tap is treated as a tap on the list itself.
		onClick(listView);
	}

	@Override
	public void onPinChanged(boolean immediate) {
		if(imageItem != null) {
			if (imageItem.getType() != null && imageItem.getType() == 2) {
				// Pinning reported as immediate pauses the video; a non-immediate change resumes
				// it, subject to playVideo's own pin check.
				if (immediate) pauseVideo();
				else playVideo();
			}
		}
	}

	@Override
	public void onViewReady(View view) {

	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
	}

	/**
	 * Opens the profile screen only when profiles are enabled; avatar and name are passed only
	 * when known.
	 */
	public final void openProfile(String userid, String avatar, String username) {
		if (!AppSettings.getInstance().isProfilesEnabled()) return;
		Intent intent = new Intent(getActivity(), ProfileDetailsActivity.class);
		intent.putExtra("PROFILE_ID", userid);
		if (avatar != null)
			intent.putExtra("PROFILE_AVATAR", avatar);
		if (username != null)
			intent.putExtra("PROFILE_NAME", username);
		getActivity().startActivity(intent);
	}


	/**
	 * Tries the in-app browser opener first and falls back to a plain VIEW intent in a new task
	 * only if that throws.
	 */
	public final void openLink(String url) {
        boolean chrome_error = false;
		try {
            BrowserOpener browserOpener = new BrowserOpener(getActivity());
			browserOpener.openUrl(url);
		} catch (Exception e) {
			chrome_error = true;
            e.printStackTrace();
		}
        if(chrome_error) {
    		try {
    			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			if (getActivity() != null)
    				getActivity().startActivity(viewIntent);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
		}
	}

	public final void pauseVideo() {
		// Only a video that is set to play is paused, so repeated calls do nothing.
		if(isVideo() && player != null && player.getPlayWhenReady()) {
			player.setPlayWhenReady(false);
		}
	}

	@Override
	public void onDestroy() {
    }

	@Override
	public void onResume() {
	}

	@Override
	public void onAttach() {

	}

	@Override
	public void onDetach() {

	}


    public void onCommentNameClick(ImageItem.Comment comment) {
		mentionUser(comment.getName(), comment.getUserid());
    }

    public final void mentionUser(String username, String userid) {
        if (commentInput == null || listView == null || username == null || userid == null)
			return;
		Editable text = commentInput.getText();
		if(text == null) return;
		// Spaces are removed from the mention. If the text already contains it, nothing is added.
		// The name is linked to the user id so that sendComment can collect reply ids.
		String mline = "@" + username.replace(" ", "");
		if (text.toString().contains(mline))
			return;
        mentionIds.put(mline, userid);
        if (!mentionNames.contains(mline))
            mentionNames.add(mline);

		if (text.length() > 0)
            text.append(" ");
        // The mention is separated by a space from existing text and followed by one. The cursor
        // moves to the end and the list scrolls to its last row, where the composer is.
        commentInput.setText(text.append(mline).append(" "));
        commentInput.requestFocus();
        commentInput.setCursorVisible(true);
        commentInput.setSelection(text.length());
        if(listView != null)
            listView.smoothScrollToPosition(listView.getCount() - 1);
    }

	public final boolean sendComment(String text, View parent) {
		if (AuthHelper.isSignedIn() && AppRemoteConfig.serverUserId.get() != null) {
			if (text == null) return false;
			// Text is trimmed and newlines become spaces, so length checks apply to the text that
			// is sent.
			text = text.trim();
			text = text.replaceAll("[\n]", " ");
			ArrayList<String> answers = new ArrayList<>();

			// A reply id is collected for each remembered mention still present in the final text;
			// mentions the user deleted are left out.
			for (int i = 0; i < mentionNames.size(); i++) {
				String name = mentionNames.get(i);
				if (name != null && text.contains(name)) {
					Timber.e("contains: answerid: %s", mentionIds.get(name));
					answers.add(mentionIds.get(name));
				}
			}
			// The timestamp comes from the same Clock that canPostComment compares against, so the
			// stored comment feeds the 30-second rate limit.
			final ImageItem.Comment comment = new ImageItem.Comment(null, null, text, AppRemoteConfig.serverUserId.get(), imageItem.getId(), (new Timestamp(Clock.currentBerlinTime())).toString());
			comment.setPictureUrl(AppRemoteConfig.firebaseUserAvatar.get());
			Timber.d("COMMENT: %s", AppRemoteConfig.firebaseUserAvatar.get());
			comment.setName(AppRemoteConfig.firebaseUsername.get());

			if (answers.size() > 0) {
				comment.setReplyIds(answers);
			}
			// Rate limit first, then the minimum of 3 characters, then the configured maximum;
			// each rejection shows a snackbar and returns false without sending.
			if (!canPostComment(Integer.valueOf(comment.getPid()), Clock.currentBerlinTime())) {
				Snackbar snackbar = Snackbar.make(parent, R.string.comments_to_fast_comments_snack, Snackbar.LENGTH_LONG);
				snackbar.setAction(R.string.ok, view -> {
				});
				snackbar.show();
				return false;
			}
			if (text.length() < 3) {
				Snackbar snackbar = Snackbar.make(parent, R.string.comments_text_small_fail_snack, Snackbar.LENGTH_LONG);
				snackbar.setAction(R.string.ok, view -> {
				});
				snackbar.show();
				return false;
			}

			if (text.length() > AppRemoteConfig.getMaxCommentCharacters()) {
				Snackbar snackbar = Snackbar.make(parent, getActivity().getString(R.string.comments_text_fail_snack, String.valueOf(AppRemoteConfig.getMaxCommentCharacters())), Snackbar.LENGTH_LONG);
				snackbar.setAction(R.string.ok, view -> {
				});
				snackbar.show();

				return false;
			}

			FirebaseAnalytics.getInstance(getActivity()).setUserProperty("comment", "true");

			// A progress dialog stays up until the server answers; the callback dismisses it
			// before handling the result.
			showProgress(R.string.app_name, R.string.dialog_save_please_wait);

			CommentRequest commentRequest = new CommentRequest(comment, Locale.getDefault().getLanguage().toLowerCase());
			comment.setUserid(AppRemoteConfig.serverUserId.get());
			commentRequest.setUserid(AppRemoteConfig.serverUserId.get());
			final String mtext = text;
			ContentHandler contentHandler = ContentHandler.createContentHandler(getActivity(), null);
			contentHandler.sendComment(commentRequest, result -> {
				dismissProgress();
				if (result != null) {
					// Response code 1 is handled as success; 2, 3, 0 and any other code log
					// different analytics events but all show the same error snackbar.
					switch (result.getResponseCode()) {
						case 1:
						    Bundle bundle = new Bundle();
                            bundle.putString("item", imageItem.getId());
                            bundle.putString("message", mtext);
                            // called when a user creates a comment
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_sent", bundle);
                            AppRemoteConfig.incrementComments();
							// The server's comment id is stored with the comment in the local DAO,
							// which also records the posting time for the rate limit.
							comment.setCid(result.getCid());
							CommentDao commentDao = getCommentDao();
							if(commentDao != null) {
								try {
									commentDao.add(comment);
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
                            // Mentions are forgotten after a successful post. The new comment is
                            // appended to the item's list, the empty-state and divider footers are
                            // removed, and the composer is removed as well.
                            mentionNames.clear();
                            if(imageItem != null && imageItem.getComments() != null)
                                imageItem.getComments().add(comment);
                            if (noCommentsFooter != null && listView != null) {
                                listView.removeFooterView(noCommentsFooter);
                            }
                            if (dividerFooter != null && listView != null) {
                                listView.removeFooterView(dividerFooter);
                            }
                            if (detailAdapter != null)
                                detailAdapter.notifyDataSetChanged();
                            removeCommentFooters();
							break;
						case 2:
							FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_no_login", Bundle.EMPTY);
							showSendErrorSnack(parent);
							break;
						case 3:
							FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_banned", Bundle.EMPTY);
							FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_error", Bundle.EMPTY);
							FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_no_login", Bundle.EMPTY);
							showSendErrorSnack(parent);
							break;
						case 0:
							FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_error", Bundle.EMPTY);
							FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_no_login", Bundle.EMPTY);
							showSendErrorSnack(parent);
							break;
						default:
							showSendErrorSnack(parent);
							break;
					}
				} else {
					FirebaseAnalytics.getInstance(getActivity()).logEvent("comment_error_server", Bundle.EMPTY);
					showSendErrorSnack(parent);
				}
			});
			// true means only that the request was dispatched; the server's answer arrives later
			// in the callback.
			return true;

		} else {
			showLoginSnack();
		}
		postCommentButton.setEnabled(true);
		return false;
	}

	/**
	 * Sets the hero aspect ratio to thumb height over width before the image arrives, so the
	 * layout does not jump; a 1080 by 720 thumb gives 0.667. With unknown width a ratio of 0.75 is
	 * used.
	 */
	public final void applyThumbAspect(ImageItem imageItem) {
		if (heroImageView != null) {
			if (imageItem.getThumbWidth() > 0) {
				heroImageView.setAspectRatio((float) imageItem.getThumbHeight() / imageItem.getThumbWidth());
				heroImageView.setDominantMeasurement(0);
				heroImageView.setAspectRatioEnabled(true);
				if(!heroImageView.isLayoutRequested())
					heroImageView.requestLayout();
			} else {
				heroImageView.setAspectRatioEnabled(true);
				heroImageView.setAspectRatio(0.75f);
			}
		}
	}


	/**
	 * Adds the comment composer as the last footer. If it already exists, the divider and composer
	 * are re-added at the end and the no-comments footer is dropped; otherwise the footers are
	 * built.
	 */
	public final void showCommentInput() {
        if(listView == null) return;
		listView.setFooterDividersEnabled(false);
		if (commentFooter != null) {
			listView.removeFooterView(commentFooter);
			listView.removeFooterView(dividerFooter);
			listView.removeFooterView(noCommentsFooter);
			listView.addFooterView(dividerFooter);
			listView.addFooterView(commentFooter);
		} else {
			try {
				// If inflation fails nothing is added, and commentFooter stays null, so a later
				// call tries again.
				dividerFooter = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_slide_divider, listView, false);
				commentFooter = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_slide_comment_enter, listView, false);
			} catch (Exception e) {
				e.printStackTrace();
				Crashlytics.logException(e);
				return;
			}
            commentInputLayout = (TextInputLayout) commentFooter.findViewById(R.id.comment_input);
			commentInput = (EditText) commentFooter.findViewById(R.id.comments_input_text);
			postCommentButton = (ImageButton) commentFooter.findViewById(R.id.post_comment);
			commentAvatar = (CircularImageView) commentFooter.findViewById(R.id.avatar);
			((GenericDraweeHierarchy) commentAvatar.getHierarchy()).setPlaceholderImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_user));
			commentInput.addTextChangedListener(commentTextWatcher);
			commentInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
				if (actionId == EditorInfo.IME_ACTION_SEND)
					submitComment();
				return false;
			});


			// The send button starts disabled; the text watcher enables it at three characters.
			postCommentButton.setEnabled(false);

			VectorDrawableCompat sendDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_message_24dp, getActivity().getTheme());
			// Each icon is mutated before tinting so the two tints do not change a shared drawable
			// state. The disabled state gets the inactive grey and every other state the accent
			// colour.
			sendDrawable.mutate();
			VectorDrawableCompat sendInactiveDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_message_24dp, getActivity().getTheme());
			sendInactiveDrawable.mutate();
			DrawableCompat.setTint(sendDrawable, ContextCompat.getColor(getActivity(), R.color.colorAccent));
			DrawableCompat.setTint(sendInactiveDrawable, ContextCompat.getColor(getActivity(), R.color.inline_action_icon));

			StateListDrawable tintList = new StateListDrawable();
			tintList.addState(new int[]{-android.R.attr.state_enabled}, sendInactiveDrawable);
			tintList.addState(StateSet.WILD_CARD, sendDrawable);
			postCommentButton.setImageDrawable(tintList);
			postCommentButton.setOnClickListener(this::onPostCommentClicked);
			// With no comments the empty-state footer sits above the composer, otherwise a divider
			// does.
			if (imageItem != null && (imageItem.getComments() == null || imageItem.getComments().size() <= 0)) {
				noCommentsFooter = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_slide_no_comments, listView, false);
				noCommentsFooter.setClickable(true);

				listView.addFooterView(noCommentsFooter);
			} else {
				listView.addFooterView(dividerFooter);
			}
			listView.addFooterView(commentFooter);
		}
	}


	/**
	 * The header is inflated without a parent, so it has no layout params until
	 * layoutChangeListener sizes its image spacer from the hero image.
	 */
	public final void addVideoHeader() {
		if(listView == null)
		return;
		try {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View header = layoutInflater.inflate(R.layout.fragment_slide_header, null);
			listView.addHeaderView(header);
			imageSpacer = header.findViewById(R.id.imageSpacer);
			heroImageView.setOnClickListener(this);
			playerView = (PlayerView) header.findViewById(R.id.player_view);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	/**
	 * Builds the page once its root view exists. Headers are added before the adapter is set, in
	 * the order video, title, then uploader, tags and info, or an ad header on advertisement
	 * pages. Comment footers come next, and the item is bound, themed and its like state observed
	 * last.
	 */
	@SuppressLint("RestrictedApi")
	@Override
	public void setupViews(View v) {
		if (imageItem == null) return;
		if(imageItem.getComments() == null)
			imageItem.setComments(new Vector<>());

		heartFab = (FABToggle) v.findViewById(R.id.fab_heart);
        // On Lollipop and newer the heart uses a drawable resource; older versions get a state
        // list of two vector drawables switched by the checked state.
        if (DeviceUtil.isLollipopOrAbove()) {
            heartFab.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    R.drawable.fab_heart));
        } else {
            VectorDrawableCompat activeDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_heart_full_56dp, getActivity().getTheme());
            VectorDrawableCompat inactiveDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_heart_empty_56dp, getActivity().getTheme());
            StateListDrawable tintList = new StateListDrawable();
            tintList.addState(new int[]{android.R.attr.state_checked}, activeDrawable);
            tintList.addState(StateSet.WILD_CARD, inactiveDrawable);
            heartFab.setImageDrawable(tintList);

        }
        heartFab.setOnClickListener(view -> onHeartClicked());
		// On advertisement pages the heart is disabled and removed from layout.
		heartFab.setEnabled(!isCommentingDisabled());
		heartFab.setVisibility(isCommentingDisabled() ? View.GONE : View.VISIBLE);
		listView = (ListView) v.findViewById(R.id.list);
        listView.setOnScrollListener(listScrollListener);
		listView.setSmoothScrollbarEnabled(true);
		listView.setOnItemClickListener(this);

		heroImageView = (ParallaxScrimageView) v.findViewById(R.id.image);
        ProgressBarDrawable progressDrawable = new ProgressBarDrawable();
        progressDrawable.setBackgroundColor(0);
        progressDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        heroImageView.getHierarchy().setProgressBarImage(progressDrawable, ScalingUtils.ScaleType.CENTER);
		imageView = heroImageView;
        heroImageView.addOnLayoutChangeListener(layoutChangeListener);

		heroImageView.setOnTopView(heartFab);

		heroImageView.setOnPinChangedListener(this);

        double avatarSize = getActivity().getResources().getDimension(R.dimen.avatar_bounds);
        double margin = getActivity().getResources().getDimension(R.dimen.spacing_large);
		// The hero image may be at most the page height minus one avatar and two large spacings;
		// with a 1920 px page, 144 px avatar and 48 px spacing, that is 1680 px.
		heroImageView.setMaxHeight((int) ((float) getView().getHeight() - (float) (avatarSize + (margin * 2))));
        addVideoHeader();
        addTitleHeader();

		if (!isCommentingDisabled()) {
			addUploaderHeader();
			refreshTagsHeader();
			addInfoHeader();
		} else {
			addAdHeader();
		}
		checkCommentAccess();
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is only wired up when the setting allows it.
        if (AppSettings.getInstance().isRefreshEnabled()) {
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setEnabled(true);
        } else {
            swipeRefresh.setEnabled(false);
        }
        detailAdapter = new CommentAdapter(getActivity(), this, imageItem);
        ListAdapter adapter = prepareAdapter(detailAdapter);
        listView.setAdapter(adapter);
		getView().setOnClickListener(this);
        // The root view is tracked so its click listener is cleared in onDestroyView.
        trackedViews.add(getView());
		bindImageItem(imageItem);
		applyColorTheme();
		observeLikedState();
	}


	/**
	 * Adds the row with the view and share counts, each with its icon above the text. Tapping
	 * either starts its icon's animation if it has one, and the share count also starts the share
	 * action through openDetailActivity.
	 */
	public final void addInfoHeader() {
        if(listView == null) return;
		infoHeader = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_slide_info, listView, false);
		viewCountView = (TextView) infoHeader.findViewById(R.id.shot_view_count);
		shareCountView = (TextView) infoHeader.findViewById(R.id.shot_share_action);
		int inlineColor = ContextCompat.getColor(getActivity(), R.color.inline_action_icon);
        // On Lollipop and newer the views icon is an animated vector; older versions use
        // VectorDrawableCompat, and relative compound drawables only from Jelly Bean MR1.
        if (DeviceUtil.isLollipopOrAbove()) {
            Drawable viewsDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.avd_views);
            Drawable shareDrawable = ContextCompat.getDrawable(getActivity(), AppSettings.getInstance().getShareIcon());
            shareDrawable.setTint(inlineColor);
            viewsDrawable.setTint(inlineColor);
            shareCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, shareDrawable, null, null);
            viewCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, viewsDrawable, null, null);
        } else {
            VectorDrawableCompat viewsDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_views, null);
            VectorDrawableCompat shareDrawable = VectorDrawableCompat.create(getActivity().getResources(), AppSettings.getInstance().getShareIcon(), null);
            shareDrawable.setTint(inlineColor);
            viewsDrawable.setTint(inlineColor);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                shareCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, shareDrawable, null, null);
                viewCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, viewsDrawable, null, null);
            } else {
                shareCountView.setCompoundDrawablesWithIntrinsicBounds(null, shareDrawable, null, null);
                viewCountView.setCompoundDrawablesWithIntrinsicBounds(null, viewsDrawable, null, null);
            }
        }
		shareCountView.setOnClickListener(view -> {
            if (shareCountView == null) return;
			Drawable drawable = this.shareCountView.getCompoundDrawables()[1];
			if(drawable != null && drawable instanceof Animatable)
				((Animatable) drawable).start();
			openDetailActivity("StandardShareNeu");
		});
	    viewCountView.setOnClickListener(view -> {
            if (viewCountView == null) return;
            Drawable drawable = this.viewCountView.getCompoundDrawables()[1];
            if(drawable != null && drawable instanceof Animatable)
                ((Animatable) drawable).start();
        });
        if(trackedViews != null) {
            trackedViews.add(viewCountView);
            trackedViews.add(shareCountView);
        }
		listView.addHeaderView(infoHeader);
	}

    public final void refreshLikeState() {
        // Runs the blocking database lookup off the main thread and posts the result to
        // likedLiveData.
        new Thread() {
            @Override
            public void run() {
                likedLiveData.postValue(isItemSaved());
            }
        }.start();
    }

	/**
	 * Adds the sponsored label and icon for advertisement pages; their taps go to onClick.
	 */
	public final void addAdHeader() {
        if(listView == null) return;
		View advertHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_slide_advertisement, listView, false);
		TextView sponsoredFixed = (TextView) advertHeaderView.findViewById(R.id.card_sponsored_fixed);
		ImageView sponsoredIcon = (ImageView) advertHeaderView.findViewById(R.id.card_sponsored_daa);
		sponsoredFixed.setOnClickListener(this);
		sponsoredIcon.setOnClickListener(this);
        if(trackedViews != null) {
            trackedViews.add(sponsoredFixed);
            trackedViews.add(sponsoredIcon);
        }
		listView.addHeaderView(advertHeaderView);
	}
}
