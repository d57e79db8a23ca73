/*
 * Hosts one conversation. onCreate reads the other user from the extras, titles the screen and
 * hands the content view to a MessagingFragment presenter, which does the work. While resumed, the
 * activity publishes the open conversation in a static field and listens for ACTION_MESSAGING
 * local broadcasts, passing on only messages for its own user; onPause undoes both. Lifecycle
 * calls, menu actions and activity results are all forwarded to the presenter.
 */
package com.ixrito.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ixrito.app.R;
import com.ixrito.app.net.model.MessageItem;

import app.detail.MessagingFragment;

/**
 * Conversation with one user (extras INTENT_MESSAGING_USER_ID, _NAME, _AVATAR). While it is in the
 * foreground, incoming messages of this conversation arrive as local broadcasts.
 */
public class MessagingActivity extends BaseActivity {

    public static final String ACTION_MESSAGING = "com.ixrito.app.INTENT_MESSAGING";

    /** The user id of the conversation on screen, null when none is. */
    public static String currentConversationId;

    public MessagingFragment presenter;
    public String otherUserId;

    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a message or for another user are dropped, so only this
            // conversation's messages reach the presenter.
            MessageItem message = (MessageItem) intent.getSerializableExtra("INTENT_MESSAGING");
            if (message != null && otherUserId != null && otherUserId.equals(intent.getStringExtra("INTENT_MESSAGING_USER_ID"))) {
                presenter.onMessageReceived(message);
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_messaging;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        otherUserId = getIntent().getStringExtra("INTENT_MESSAGING_USER_ID");
        String name = getIntent().getStringExtra("INTENT_MESSAGING_USER_NAME");
        // Without a name extra the screen falls back to the app name.
        setTitle(name != null ? name : getString(R.string.app_name));
        presenter = new MessagingFragment(this, otherUserId, name, getIntent().getStringExtra("INTENT_MESSAGING_USER_AVATAR"));
        // Must run before onResume, which calls presenter.resume on the presenter built here.
        presenter.onViewCreated(findViewById(R.id.main_content));
    }

    @Override
    public void onResume() {
        super.onResume();
        currentConversationId = otherUserId;
        // Registered on every resume and unregistered on every pause, so messages arrive only
        // while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter(ACTION_MESSAGING));
        presenter.resume();
    }

    @Override
    public void onPause() {
        // Cleared first, so that from the start of the pause the conversation no longer counts as
        // on screen.
        currentConversationId = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.messaging, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow simply closes the screen.
                finish();
                return true;
            case R.id.action_ignore:
                presenter.onIgnoreClicked();
                return true;
            case R.id.action_delete:
                presenter.onDeleteClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
