/*
 * Shows a paginated, staggered grid of image items for a host activity, optionally mixed with
 * native ads, and opens a detail screen when an item is tapped. Once onViewCreated binds the
 * views, it creates the content adapter, wraps it in an ad adapter when ads are enabled, and
 * requests the first page. Scrolling then calls loadMoreIfNeeded, which requests further pages
 * through the ContentHandler. Results arrive in onContentReceived, onContentError or
 * onNetworkError, which replace or extend the adapter's items and clear the loading and
 * requestPending flags that loadPage checks before each request. destroy detaches listeners and
 * nulls the adapter, and the content callbacks return early once the adapter is null.
 */
package app.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.fragments.BaseFragment;
import com.ixrito.app.model.dao.LOLDao;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.SettingsResult;
import com.ixrito.app.net.UploadResult;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.view.CardRecyclerView;
import com.mopub.common.VisibilityTracker;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubRecyclerAdapter2;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubStreamAdPlacer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import app.comment.ImageGridAdapter;
import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.ThemeColorManager;

import timber.log.Timber;

/**
 * Acts as the listener for pull-to-refresh, ContentHandler results, item clicks and application
 * settings. It registers with the application in the constructor and unregisters in destroy.
 */
public class ContentListFragment extends BasePresenter
        implements SwipeRefreshLayout.OnRefreshListener, ContentHandler.ContentListener, ImageGridAdapter.OnImageItemListener<RecyclerView.ViewHolder>, Application.SettingsListener {

    CardRecyclerView recyclerView;
    public ImageGridAdapter adapter;
    private MoPubRecyclerAdapter2 adAdapter;
    StaggeredGridLayoutManager layoutManager;
    RecyclerView.OnScrollListener scrollListener;
    RecyclerView.ItemDecoration itemDecoration;

    SwipeRefreshLayout refreshLayout;
    TextView noDataText;
    AppCompatImageView noDataIcon;
    /**
     * Item count recorded the last time loadMoreIfNeeded released a pending request.
     * requestPending is released there only after the count grows past this value.
     */
    private int loadTriggerPosition = 0;
    /**
     * Set by showLoading and cleared by hideLoading or loadMoreIfNeeded. While it is true, neither
     * loadPage nor loadMoreIfNeeded starts a new request.
     */
    private boolean requestPending = false;

    /**
     * Held weakly so this presenter does not keep the fragment alive. loadPage and
     * onContentReceived stop when the reference is empty, and destroy clears it.
     */
    private WeakReference<BaseFragment> fragmentRef;
    public LOLDao dao = getLOLDao();
    public ContentHandler contentHandler;

    /**
     * True while the current request was started with a null offset. The background merge then
     * returns null, so the received page replaces the list instead of being appended.
     */
    private boolean reloading;
    /**
     * First-span last visible position seen at the previous scroll check, so that only changes are
     * reported to the activity.
     */
    private int lastScrollPosition;
    /**
     * Makes onViewCreated set up views, adapters and listeners only once.
     */
    private boolean viewCreated;

    private int pageSize;
    private int columnCount;
    /**
     * Set when the server answers with return code 201. Afterwards loadPage ignores paging
     * requests with a non-null offset but still allows a reload with a null offset.
     */
    public boolean endReached;
    /**
     * How many positions before the end a page load is triggered, read from remote config.
     */
    private int prefetchDistance;
    /**
     * Item open deferred after an interstitial was shown. resume runs it once and clears it, and a
     * later deferred click replaces an earlier one.
     */
    private Runnable pendingClick;
    /**
     * Set when loadPage sends a request and cleared by the content, error and network callbacks,
     * so at most one request is in flight.
     */
    public boolean loading;
    /**
     * Counts ads loaded since the last pause or refresh. setUserVisible requests ads only while
     * this is zero.
     */
    private int adsLoadedCount;
    private long lastLoadTime;
    private boolean pageVisible;
    /**
     * Last visible position of each span from the most recent scroll check; only index 0 is read.
     */
    private int[] lastPositions;

    /**
     * Column count comes from remote config with one extra column on tablets, so a configured 2
     * becomes 3. The dao field initializer has already run right after the super call, before this
     * body executes.
     */
    public ContentListFragment(BaseActivity activity, BaseFragment baseFragment) {
        super(activity);
        fragmentRef = new WeakReference<>(baseFragment);
        columnCount = AppRemoteConfig.getAppCardItems();
        if (activity.getResources().getBoolean(R.bool.isTablet))
            columnCount ++;
        prefetchDistance = AppRemoteConfig.getAppCardVisibleThreshold();
        pageSize = AppRemoteConfig.getAppCardLoadAmount();

        // The handler reports back to this object through the ContentListener callbacks.
        contentHandler = ContentHandler.createContentHandler(activity, this);
        if (application != null) {
            application.addSettingsListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        if (adAdapter != null) {
            adAdapter.setAdLoadedListener(null);
            adAdapter.destroy();
            adAdapter = null;
        }

        if (application != null) {
            application.removeSettingsListener(this);
        }
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setAdapter(null);
            recyclerView = null;
            itemDecoration = null;
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (contentHandler != null) {
            contentHandler.onDestroy();
        }
        contentHandler = null;
        dao = null;
        if (fragmentRef != null) {
            fragmentRef.clear();
        }
        itemDecoration = null;
    }

    @Override
    public void setUserVisible(boolean visible) {
        if (adapter != null)
            adapter.onVisibilityChanged(visible);
        pageVisible = visible;
        if (pageVisible) {

            if (activity != null) {
                setRefreshEnabled(activity.isRefreshAllowed());
            }
            if (adsLoadedCount < 1) {
                Timber.d("onPageSelected");
                loadNativeAds();
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        adsLoadedCount = 0;
    }

    @Override
    public void resume() {
        super.resume();

        if (pendingClick != null) {
            pendingClick.run();
            pendingClick = null;
        }
    }

    /**
     * Default sort key, sent with every content request and detail intent. The new-items check in
     * onContentReceived runs only for this value together with content type 100, so an override of
     * either skips that check.
     */
    public String getSortOrder() {
        return "-1";
    }

    /**
     * Default content type, used alongside getSortOrder in requests, intents and the new-items
     * check.
     */
    public int getContentType() {
        return 100;
    }

    /**
     * Decides whether to request the next page. It loads when the adapter's total item count minus
     * the attached child view count is at most the first span's last visible position plus
     * prefetchDistance. For example, 40 items, 10 children, last visible 25 and prefetch 5 give 30
     * <= 30, so a page loads.
     */
    protected void loadMoreIfNeeded() {
        int totalItemCount = recyclerView.getChildCount();
        int firstVisibleItemPosition;

        // Holds the layout manager's total item count, not a position.
        firstVisibleItemPosition = layoutManager.getItemCount();

        int[] positions = new int[layoutManager.getSpanCount()];
        lastPositions = layoutManager.findLastVisibleItemPositions(positions);
        updateScrollPosition();

        // Once the item count has grown past the count recorded at the last release, the previous
        // page counts as arrived and requestPending is released, even if hideLoading has not run.
        if (requestPending && firstVisibleItemPosition > loadTriggerPosition) {
            requestPending = false;
            loadTriggerPosition = firstVisibleItemPosition;
        }

        if (!requestPending && (firstVisibleItemPosition - totalItemCount) <= (lastPositions[0] + prefetchDistance)) {
            // If the last adapter item is non-null, the next page starts at an offset equal to the
            // current item count, such as "40". Otherwise the whole list is reloaded from the
            // start with a null offset.
            if (adapter.getItem(adapter.getItemCount() - 1) != null) {
                loadPage(String.valueOf(adapter.getItemCount()));
            } else {
                loadPage(null);
            }
        }
    }

    /**
     * Notifies the activity through updateActivityState only when the first span's last visible
     * position changes, then remembers the new position.
     */
    private void updateScrollPosition() {
        if (lastPositions != null && lastScrollPosition != lastPositions[0]) {
            updateActivityState();
            lastScrollPosition = lastPositions[0];
        }
    }

    /**
     * Instantiates the adapter class configured in AppSettings by reflection, so that class needs
     * an accessible no-argument constructor. Failures surface as the declared exceptions, which
     * onViewCreated catches.
     */
    public ImageGridAdapter createAdapter() throws InstantiationException, IllegalAccessException {

        return AppSettings.getInstance().getStartFragmentClass().newInstance();
    }

    /**
     * Insets every item by the same padding on all four sides, so two neighbouring cards are
     * separated by twice that padding; 8 px of padding gives a 16 px gap.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        final int padding = activity.getResources().getDimensionPixelSize(R.dimen.card_recycler_padding);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(padding, padding, padding, padding);
            }
        };
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * The target activity comes from AppSettings; openItem adds all the extras.
     */
    public Intent createDetailIntent() {
        return AppSettings.getInstance().createDetailIntent(activity);
    }

    /**
     * Must run after adapter is created. With ads enabled, the RecyclerView shows a
     * MoPubRecyclerAdapter2 wrapping adapter, with renderers registered and a first ad request
     * made. Otherwise it shows adapter directly.
     */
    private void setupAdapter() {

        if (AppSettings.getInstance().shouldShowAds()) {
            final MoPubStreamAdPlacer adPlacer = new MoPubStreamAdPlacer(getActivity()) {
                @Override
                public void bindAdView(NativeAd nativeAd, View view) {

                    makeFullSpan(view);
                    super.bindAdView(nativeAd, view);
                }

                private void makeFullSpan(View view) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams =
                            (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
                    // A view with no layout params yet gets full-width, wrap-height params so the
                    // full-span flag can still be set.
                    if (layoutParams == null) {
                        layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.setFullSpan(true);
                    view.setLayoutParams(layoutParams);
                }
            };
            adAdapter = new MoPubRecyclerAdapter2(adPlacer, adapter, new VisibilityTracker(getActivity()));
            registerAdRenderers();
            adAdapter.setAdLoadedListener(new MoPubNativeAdLoadedListener() {
                @Override
                public void onAdLoaded(int i) {
                    adsLoadedCount ++;
                }

                @Override
                public void onAdRemoved(int i) {

                }
            });
            recyclerView.setAdapter(adAdapter);
            // This request goes out only if the page is visible and not paused; otherwise
            // setUserVisible makes it later.
            loadNativeAds();
        } else {
            recyclerView.setAdapter(adapter);

        }
    }


    @Override
    public void onItemClick(final ImageItem item, final int position, final ImageView imageView, final View imageSection, final RecyclerView.ViewHolder vh, final View view) {
        Timber.d("onItemClicked: %s", position);
        if (activity != null && AppRemoteConfig.showAdOnFirstItemClick() && activity.showInterstitial()) {
            // open the item once the activity resumes
            pendingClick = new Runnable() {
                @Override
                public void run() {
                    openItem(item, position, imageView, imageSection, vh, view, false);
                }
            };
            return;
        }
        openItem(item, position, imageView, imageSection, vh, view, false);

    }

    @Override
    public void onItemLongClick(ImageItem item, int position, ImageView imageView) {

    }

    public boolean isRequestPending() {
        return requestPending;
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onUploaded(UploadResult result) {

    }

    @Override
    public void onRefresh() {
        adsLoadedCount = 0;
        loadPage(null);
    }

    @Override
    public void setFeatureAvailable(String feature, boolean available) {
        Timber.e("setFeatureAvailable: " + feature + " :" + available);
    }

    private void loadNativeAds() {
        // Ads are requested only when not paused, visible, ads enabled and the ad adapter exists.
        // The request uses the ad unit from remote config and asks for title, text, main image and
        // call-to-action assets.
        if (!paused && pageVisible && AppSettings.getInstance().shouldShowAds() && adAdapter != null) {
            adAdapter.loadAds(AppRemoteConfig.getMopubNativeStream(),
                    new RequestParameters.Builder().desiredAssets(EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                                    RequestParameters.NativeAdAsset.TEXT,
                                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT))
                            .build());
        }
    }


    /**
     * Builds the detail intent with content type, sort, item id, position, the automatic flag and
     * whether the activity has tabs. It hands the adapter's full item list to the application and
     * starts activities with request code 1002.
     */
    private void openItem(ImageItem item, int position, ImageView imageView, View v, RecyclerView.ViewHolder vh, View view, boolean automatic) {


        if (item != null) {
            final Intent intent = createDetailIntent();
            intent.putExtra("CONTENT_TYPE", getContentType());
            intent.putExtra("CONTENT_SORT", getSortOrder());
            intent.putExtra("ITEM_ID", item.getId());
            intent.putExtra("AUTOMATIC", automatic);
            intent.putExtra("PICKING", getActivity().hasTabs());

            Pair transitionPair = null;
            // A shared image transition is used only when a view is attached and the tapped view
            // is the image itself. For a SimpleDraweeView, legacy visibility handling is enabled
            // first.
            if (this.view != null && (view == imageView) && (imageView != null)) {
                transitionPair = new Pair<>(imageView, "TRANSITION_IMAGE");
                if (imageView instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) imageView).setLegacyVisibilityHandlingEnabled(true);
                }

            }
            intent.putExtra("POSITION", position);
            application.setImageItems(adapter.getItems());

            // When present, the status and navigation bar backgrounds are added as extra shared
            // elements under the framework's transition names. Any exception while doing so falls
            // back to a plain start anchored on the tapped view.
            if (transitionPair != null) {
                try {
                    View statusBarBackground = getActivity().getWindow().getDecorView().findViewById(android.R.id.statusBarBackground);
                    View navigationBarBackground = getActivity().getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
                    if (statusBarBackground != null && navigationBarBackground != null) {
                        ThemeColorManager.forActivity(getActivity())
                                .startActivityWithTransition(intent, 1002, null, transitionPair,
                                        Pair.create(navigationBarBackground, "android:navigation:background"),
                                        Pair.create(statusBarBackground, "android:status:background"));
                    } else if (statusBarBackground != null) {
                        ThemeColorManager.forActivity(getActivity())
                                .startActivityWithTransition(intent, 1002,null, transitionPair,
                                        Pair.create(statusBarBackground, "android:status:background"));

                    } else {
                        ThemeColorManager.forActivity(getActivity()).startActivityWithTransition(intent, 1002,  null, transitionPair);
                    }
                } catch (Exception e) {

                    Timber.e(e);
                    ThemeColorManager.forActivity(getActivity()).startActivityWithTransition(intent, 1002, view);
                }
            } else {
                ThemeColorManager.forActivity(getActivity()).startActivityWithTransition(intent, 1002, view);
            }

        } else {
            Timber.e("ITEM THAT IS CLICKED IS NULL");
        }
    }

    @Override
    public void onPurchaseResult(String feature, boolean consumed) {
        Timber.d("onFeatureConsumed: " + feature + " :" + consumed);
        if (consumed) {
            if (adAdapter != null)
                adAdapter.clearAds();
        }
    }

    @Override
    public void onSettingsChanged(SettingsResult settingsResult) {

    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void setupView(View rootView) {

    }

    /**
     * A non-null layout manager means onViewCreated has run, so recyclerView is set. Passing true
     * also triggers onRefresh.
     */
    public void scrollToTop(boolean doReloading) {
            if (layoutManager != null) {
                recyclerView.smoothScrollToPosition(0);
            }
            if (doReloading) {
                onRefresh();
            }
    }

    /**
     * Registers one renderer per ad layout: MoPub static and video, Google Play Services, Facebook
     * and Flurry. Each binder maps the ad assets to view ids inside its layout, and Flurry reuses
     * the static layout and its ids.
     */
    private void registerAdRenderers() {

        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.ad_row_mopub_static)
                .titleId(R.id.title)
                .textId(R.id.text)
                .mainImageId(R.id.image)
                .callToActionId(R.id.cta)
                .privacyInformationIconImageId(R.id.privacy_icon)
                .build();
        adAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));

        final MediaViewBinder mediaViewBinder = new MediaViewBinder.Builder(R.layout.ad_row_mopub_video)
                .mediaLayoutId(R.id.native_ad_media_layout)
                .titleId(R.id.title)
                .textId(R.id.text)
                .callToActionId(R.id.cta)
                .privacyInformationIconImageId(R.id.privacy_icon)
                .build();
        adAdapter.registerAdRenderer(new MoPubVideoNativeAdRenderer(mediaViewBinder));

        final MediaViewBinder googleMediaViewBinder = new MediaViewBinder.Builder(R.layout.ad_row_admob_unified)
                .mediaLayoutId(R.id.native_ad_media_layout)
                .titleId(R.id.title)
                .textId(R.id.text)
                .callToActionId(R.id.cta)
                .privacyInformationIconImageId(R.id.privacy_icon)
                .build();
        adAdapter.registerAdRenderer(new GooglePlayServicesAdRenderer(googleMediaViewBinder));

        FacebookAdRenderer.FacebookViewBinder viewBinderFacebook = new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.ad_row_facebook)
                .titleId(R.id.title)
                .textId(R.id.text)
                .mediaViewId(R.id.image_content)
                .adChoicesRelativeLayoutId(R.id.ad_choices_container)
                .adIconViewId(R.id.native_ad_icon)
                .advertiserNameId(R.id.ad_advertiser)
                .callToActionId(R.id.cta)
                .build();
        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(viewBinderFacebook);
        adAdapter.registerAdRenderer(facebookAdRenderer);

        FlurryViewBinder viewBinderFlurry = new FlurryViewBinder.Builder(new ViewBinder.Builder(R.layout.ad_row_mopub_static)
                .titleId(R.id.title)
                .textId(R.id.text)
                .mainImageId(R.id.image)
                .callToActionId(R.id.cta)
                .privacyInformationIconImageId(R.id.privacy_icon)
                .build()).build();
        FlurryNativeAdRenderer adRenderer = new FlurryNativeAdRenderer(viewBinderFlurry);
        adAdapter.registerAdRenderer(adRenderer);


    }


    /**
     * Entry point for every content request. A null offset means reload from the start, and a
     * non-null one is the item count to continue from. No request is made while loading or
     * requestPending is set, when the fragment is gone, or when paging past the end; only the last
     * case also clears the spinner.
     */
    protected void loadPage(String offset) {

        if (loading) {
            return;
        }

        if (isRequestPending()) {
            return;
        }

        if (fragmentRef.get() == null)
            return;

        if (endReached && offset != null) {
            hideLoading();
            return;
        }
        loading = true;
        reloading = offset == null;
        // A reload puts the spinner at the top, while paging puts it near the bottom.
        showLoading(offset == null);
        if (noDataIcon != null) {
            noDataIcon.setImageResource(R.drawable.ic_autorenew_24dp);
        }
        contentHandler.getItems(offset, pageSize, getContentType(), getSortOrder());
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Skips the activity callback once the activity is finishing.
     */
    private void updateActivityState() {
        if (activity != null && !activity.isFinishing())
            activity.onInitialized();
    }

    void setNoDataVisible(boolean visible) {
        if (noDataText != null) {
            noDataText.setVisibility(visible ? View.VISIBLE : View.GONE);
            noDataIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks a request as pending and shows the spinner. For a reload, the spinner stops at the top
     * keyline. For paging, its end target is the layout height minus a large padding, so 1200 px
     * minus 160 px stops it at 1040 px, near the bottom.
     */
    void showLoading(boolean firstShowing) {
        requestPending = true;
        if (refreshLayout != null) {
            if (firstShowing) {
                refreshLayout.setProgressViewEndTarget(true,activity.getResources().getDimensionPixelOffset(R.dimen.keyline_1_x2));
            } else {
                refreshLayout.setProgressViewEndTarget(true,refreshLayout.getHeight() - activity.getResources().getDimensionPixelOffset(R.dimen.listview_reload_padding_large));
            }
            refreshLayout.setRefreshing(true);

        }
    }

    /**
     * Clears both reloading and requestPending. It also moves the spinner's end target back to the
     * top keyline so the next pull-to-refresh shows it there.
     */
    void hideLoading() {
        reloading = false;
        requestPending = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setProgressViewEndTarget(true,activity.getResources().getDimensionPixelOffset(R.dimen.keyline_1_x2));
        }

    }

    @Override
    public void loadInBackground() {

    }

    @Override
    public void onContentError(ContentResult contentResult) {
        Timber.e("onContentError: %s", contentResult);
        loading = false;
        hideLoading();
        if (contentResult != null && contentResult.getReturnCode() == 201) {
            endReached = true;
        } else {
            if (noDataIcon != null) {
                noDataIcon.setImageResource(R.drawable.ic_sync_problem_24dp);
            }
            getActivity().logEventParam("ERROR", "SERVER", "CONTENT_FAILED");
        }
    }

    @Override
    public void onContentReceived(final ContentResult result) {
        loading = false;
        if (fragmentRef.get() == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        if (result != null) {
            final List<ImageItem> items = result.getItems();
            if (items != null) {
                AsyncTask<Void, List<ImageItem>, List<ImageItem>> subtaskUI = new AsyncTask<Void, List<ImageItem>, List<ImageItem>>() {

                    @Override
                    protected void onPostExecute(List<ImageItem> adjustedItems) {
                        super.onPostExecute(adjustedItems);
                        if (adapter == null) {
                            return;
                        }
                        // Counts how many items come before the one whose id matches the stored
                        // last id, counting the whole list when no item matches. For example,
                        // stored id b with ids x, y, b, c gives 2, and no stored id gives 0. The
                        // first item's id is then stored for the next check.
                        if (getContentType() == 100 && getSortOrder() == "-1") {

                            if (adjustedItems == null) {
                                adjustedItems = items;
                            }

                            if (adjustedItems != null && adjustedItems.size() > 0) {
                                int offset = 0;
                                String lastImageIdKey = AppRemoteConfig.lastItemId.get();
                                if (lastImageIdKey != null) {

                                    for (int i= 0; i < adjustedItems.size(); i ++) {
                                        final ImageItem item = adjustedItems.get(i);
                                        if (item.getId() == null || !item.getId().equals(lastImageIdKey)) {
                                            offset++;
                                        } else {
                                            break;
                                        }
                                    }

                                }

                                final String lastImageId = adjustedItems.get(0).getId();
                                AppRemoteConfig.lastItemId.set(lastImageId);
                                if (getActivity() != null) {
                                    getActivity().onNewItemsFound(offset);
                                }
                            }

                        }

                        System.currentTimeMillis();
                        getLastLoadTime();
                        // A null result from doInBackground means a reload or no existing items,
                        // so the received page replaces the list; otherwise the merged list does.
                        if (adjustedItems == null) {

                            if (isPageVisible()) {
                                adapter.setItems(items);
                            } else {
                                adapter.setItems(items);
                            }
                        } else {
                            adapter.setItems(adjustedItems);
                        }
                        adapter.notifyDataSetChanged();

                        // When appending, items has already lost its duplicates, so a page of only
                        // known items leaves the no-data view as it is.
                        if (items.size() > 0) {
                            setNoDataVisible(false);
                        }

                        hideLoading();
                    }

                    @Override
                    protected List<ImageItem> doInBackground(Void... voids) {
                        if (adapter == null)
                            return null;
                        if (result.getReturnCode() == 201) {
                            endReached = true;
                        }
                        final List<ImageItem> adapterItems = adapter.getItems();
                        // when appending, skip items that are already present
                        List<ImageItem> merged = null;
                        if (!isReloading() && adapterItems != null) {
                            merged = new ArrayList<>(adapterItems);
                            // Mutates items in place, so the later checks on items in
                            // onPostExecute see the reduced list.
                            removeAlreadyPresent(adapterItems, items);

                            merged.addAll(items);
                        }
                        return merged;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }
                };

                subtaskUI.execute();
                return;
            }

        }
        hideLoading();
    }

    private boolean isPageVisible() {
        return pageVisible;
    }

    private boolean isReloading() {
        return reloading;
    }

    /**
     * Untyped wrapper that removes from itemsB every element also found in itemsA.
     */
    private static void removeAlreadyPresent(List itemsA, List itemsB) {
        removeDuplicates(itemsA, itemsB);
    }

    /**
     * Appends each element of listB that listA does not already contain, matched by equals, and
     * returns how many were added. For example, listA [a, b] and listB [b, c] becomes [a, b, c]
     * and returns 1. A value repeated in listB is added once, since each add is seen by the next
     * contains check.
     */
    public static int appendNewItems(List<ImageItem> listA, List<ImageItem> listB) {

        int appended = 0;
        for (ImageItem itemB : listB) {
            if (!listA.contains(itemB)) {
                listA.add(itemB);
                appended ++;
            }
        }
        return appended;
    }

    // Removes any items in listB that are contained in listA
    public static void removeDuplicates(List<ImageItem> listA, List<ImageItem> listB) {
        // listB must be mutable. After a removal the index steps back so the element shifted into
        // slot i is checked too; removing at 1 from [x, y, z] moves z to 1, which is tested next.
        // Each check scans listA using equals.
        for (int i = 0; i < listB.size(); i++) {
            if (listA.contains(listB.get(i))) {
                listB.remove(i);
                i --;
            }
        }
    }

    private long getLastLoadTime() {
        return lastLoadTime;
    }

    @Override
    public void onNetworkError() {
        loading = false;
        hideLoading();
        getActivity().logEventParam("ERROR", "SERVER", "NO_NETWORK");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isDestroyed()) {
                    Timber.e("Do not show error dialog we are already dismissed");
                    return;
                }
                if (noDataIcon != null) {
                    noDataIcon.setImageResource(R.drawable.ic_sync_problem_24dp);
                }

                View coordinator = activity.findViewById(R.id.coordinator);
                Snackbar.make(coordinator != null ? coordinator : activity.getWindow().getDecorView(), R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
            });
        }
    }

    @Override
    public void onViewCreated(View view) {
        if (viewCreated)
            return;
        super.onViewCreated(view);

        noDataText = view.findViewById(R.id.no_data_text);
        noDataIcon = view.findViewById(R.id.no_data_icon);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);

        layoutManager = new StaggeredGridLayoutManager(columnCount, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 2 is StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS.
        layoutManager.setGapStrategy(2);
        itemDecoration = createItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        try {
            adapter = createAdapter();
            adapter.attach(activity, this);
            adapter.onVisibilityChanged(pageVisible);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupAdapter();

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) {
                    return;
                }
                if (activity != null) {
                    // When scrolling stops, pull-to-refresh is enabled or disabled according to
                    // the activity.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setRefreshEnabled(activity.isRefreshAllowed());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int v, int y) {
                super.onScrolled(recyclerView, v, y);
                // Every scroll event rechecks whether the next page is needed.
                loadMoreIfNeeded();
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        if (refreshLayout != null) {
            // The spinner travels from the reload padding offset to the top keyline, and pulls are
            // handled by onRefresh.
            refreshLayout.setProgressViewOffset(true, activity.getResources().getDimensionPixelOffset(R.dimen.listview_reload_padding), activity.getResources().getDimensionPixelOffset(R.dimen.keyline_1_x2));
            refreshLayout.setOnRefreshListener(this);
        }

        viewCreated = true;

        loadPage(null);
    }
}
