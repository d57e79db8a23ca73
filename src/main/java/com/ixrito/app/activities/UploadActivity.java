/*
 * Hosts the upload form, whose UploadFragment presenter owns the content view and is given every
 * lifecycle call and activity result. The presenter reports app bar collapse and file choice
 * through setAppBarCollapsed and setFileSelected. Each of these rebuilds the options menu only
 * when its flag really changes. onCreateOptionsMenu then shows the toolbar send action only while
 * both flags are true.
 */
package com.ixrito.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ixrito.app.R;

import app.detail.UploadFragment;

/**
 * Hosts the UploadFragment form. While the header is collapsed the floating upload button is out
 * of sight, so the toolbar offers the upload action once a file is selected.
 */
public class UploadActivity extends BaseActivity {

    public UploadFragment presenter;
    /**
     * Reported through setAppBarCollapsed; one of the two conditions for the toolbar send action.
     */
    public boolean appBarCollapsed;
    /**
     * Reported through setFileSelected; the other condition for the toolbar send action.
     */
    public boolean fileSelected;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_upload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        presenter = new UploadFragment(this);
        presenter.onViewCreated(findViewById(R.id.main_content));
    }

    public void setAppBarCollapsed(boolean collapsed) {
        // Invalidating only on a real change keeps repeated reports of the same state from
        // rebuilding the menu.
        if (appBarCollapsed != collapsed) {
            appBarCollapsed = collapsed;
            supportInvalidateOptionsMenu();
        }
    }

    public void setFileSelected(boolean selected) {
        if (fileSelected != selected) {
            fileSelected = selected;
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upload, menu);
        // A collapsed bar with no file keeps the action hidden; expanding hides it again even with
        // a file.
        menu.findItem(R.id.action_upload_send).setVisible(appBarCollapsed && fileSelected);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_upload_send:
                // The toolbar action triggers the same upload as the form's own button handler.
                presenter.onUploadButtonClick();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes after the activity and pauses before it, in the order the activity
        // lifecycle runs.
        presenter.resume();
    }

    @Override
    public void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down through destroy and then onFinish, before the activity
        // itself.
        presenter.destroy();
        presenter.onFinish();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
