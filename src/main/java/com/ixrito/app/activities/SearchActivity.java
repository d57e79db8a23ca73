/*
 * Runs searches from a search field in the toolbar and shows results in a SearchFragment. A
 * submitted query, or a SearchManager.QUERY extra from the starting or a later intent, goes
 * through search. search hands the query to the fragment, drops focus from the field and logs the
 * search. On first creation, when a search-icon centre is given, the toolbar opens with a circular
 * reveal from that point.
 */
package com.ixrito.app.activities;

import android.animation.Animator;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.ixrito.app.R;
import com.ixrito.app.fragments.SearchFragment;

import app.ui.support.DeviceUtil;

/**
 * Search screen: a search field in the toolbar and the SearchFragment result list. A query can
 * also arrive as SearchManager.QUERY (tag clicks).
 */
public class SearchActivity extends BaseActivity {

    public static final String EXTRA_ICON_LEFT = "EXTRA_ICON_LEFT";
    public static final String EXTRA_ICON_CENTER = "EXTRA_ICON_CENTER";

    public SearchView searchView;
    public SearchFragment searchFragment;

    /**
     * @param iconLeft   left edge of the search icon on screen
     * @param iconCenter horizontal center of the search icon, where the reveal starts
     */
    public static Intent createIntent(Activity activity, int iconLeft, int iconCenter) {
        // Both icon positions travel as int extras; only EXTRA_ICON_CENTER is read by this class.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_ICON_LEFT, iconLeft);
        intent.putExtra(EXTRA_ICON_CENTER, iconCenter);
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        searchView = (SearchView) findViewById(R.id.search_view);
        // Expands the field right away instead of showing only an icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // false leaves text changes to the SearchView; searches run only on submit.
                return false;
            }
        });

        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added twice.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            // commitNow attaches the fragment at once, so the handleSearchIntent call below can
            // already pass it a query.
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commitNow();
        }

        // The -1 default means no icon position was given and no reveal runs.
        final int revealX = getIntent().getIntExtra(EXTRA_ICON_CENTER, -1);
        // A reveal runs only on first creation, not after recreation, and only where DeviceUtil
        // reports Lollipop or later.
        if (savedInstanceState == null && revealX >= 0 && DeviceUtil.isLollipopOrLater()) {
            // Posted so that the toolbar is laid out and has a size. The attachment check skips
            // the reveal if the view has left the window by then.
            toolbar.post(() -> {
                if (toolbar.isAttachedToWindow()) {
                    // The reveal is centred at revealX and the toolbar's vertical middle, and
                    // grows from radius 0 to the toolbar width.
                    Animator reveal = ViewAnimationUtils.createCircularReveal(toolbar, revealX, toolbar.getHeight() / 2, 0, toolbar.getWidth());
                    reveal.start();
                }
            });
        }
        handleSearchIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Queries sent to the running screen, such as tag clicks, are handled the same way as the
        // first one.
        handleSearchIntent(intent);
    }

    public final void handleSearchIntent(Intent intent) {
        String query = intent != null ? intent.getStringExtra(SearchManager.QUERY) : null;
        // A missing or empty query leaves the screen as it is.
        if (query != null && query.length() > 0) {
            // false only fills the field; the search itself runs on the next line, once.
            searchView.setQuery(query, false);
            search(query);
        }
    }

    public final void search(String query) {
        searchFragment.setQuery(query);
        // Dropping focus ends editing, so the results are not covered by the input.
        searchView.clearFocus();
        logEventParam("SEARCH", "QUERY", query);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
