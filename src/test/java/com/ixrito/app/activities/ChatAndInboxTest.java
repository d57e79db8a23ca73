/*
 * Robolectric tests of the one-to-one chat screen and the inbox list, run against a local backend
 * that is started once for the class. Before each test a local sign-in makes user 1001 the current
 * user and stores four messages: three between 1001 and 1002 and one from 1001 to 1003. Every
 * conversation count the tests assert follows from that seed. After each test the settings
 * singleton, the open-conversation marker and the preference bindings are reset so that no state
 * leaks into the next test. Snackbar confirmations go through one shared helper, and the inbox
 * fragment is found by walking the fragment tree.
 */
package com.ixrito.app.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.ui.auth.LocalSignInActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrito.app.AppHost;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.fragments.InboxViewPagerCardItemFragment;
import com.ixrito.app.model.dao.MessageDao;
import com.ixrito.app.net.model.MessageItem;
import com.ixrito.app.receiver.FCMListenerService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatAndInboxTest {

    /**
     * Cast to the app's own Application class so the tests can reach its database.
     */
    final Application app = (Application) RuntimeEnvironment.getApplication();
    /**
     * The message store of the app database, fetched again in each setup and used both to seed
     * conversations and to check them.
     */
    MessageDao messages;

    /**
     * Shared by all tests of the class and stopped after the last one.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    @Before
    public void signedInWithStoredMessages() throws Exception {
        // The sign-in activity is only created, not resumed or shown, before the ids below are
        // set.
        Robolectric.buildActivity(LocalSignInActivity.class).create();
        AppRemoteConfig.firebaseUserId.set("local");
        AppRemoteConfig.serverUserId.set("1001");
        AppRemoteConfig.firebaseUsername.set("Anna");
        // Cleared so that a ban added by the ignore check of an earlier test does not carry over.
        AppRemoteConfig.firebaseMessagingBanList.set(null);
        messages = app.getDatabase().getMessageDao();
        // Times of 1000 to 4000 ms after the epoch order the messages. Conversation 1002 gets
        // three of them and 1003 gets one, which are the counts asserted below.
        store("1", "1002", "1001", "Ben", "Anna", "Hi Anna", 1000);
        store("2", "1001", "1002", "Anna", "Ben", "Hi Ben", 2000);
        store("3", "1002", "1001", "Ben", "Anna", "Lunch?", 3000);
        store("4", "1001", "1003", "Anna", "Carl", "Welcome Carl", 4000);
    }

    @After
    public void defaultSettings() throws Exception {
        // Nulling the singleton drops the video override that the inbox test installs.
        AppSettings.instance = null;
        // The field is static, so a chat left open by one test would otherwise still count as the
        // current conversation in the next.
        MessagingActivity.currentConversationId = null;
        AppHost.resetPreferenceBindings();
    }

    /**
     * The time is in epoch milliseconds, and the two null constructor arguments are left unset for
     * every seeded message.
     */
    void store(String id, String from, String to, String fromName, String toName, String text, long time) throws Exception {
        messages.add(new MessageItem(id, from, to, fromName, toName, null, null, text, new Date(time)));
    }

    /**
     * Builds the launch intent from which the chat screen takes the partner id and the display
     * name.
     */
    static Intent chatWith(String uid, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), MessagingActivity.class)
                .putExtra("INTENT_MESSAGING_USER_ID", uid).putExtra("INTENT_MESSAGING_USER_NAME", name);
    }

    static void confirmSnackbar(View anyView) {
        // The looper is drained first so the snackbar is attached. The action is then searched
        // from the root view, so any view of the window can be passed in.
        shadowOf(Looper.getMainLooper()).idle();
        anyView.getRootView().findViewById(R.id.snackbar_action).performClick();
    }

    @Test
    public void chatShowsTheConversationSendsAndReceives() throws Exception {
        MessagingActivity chat = Robolectric.buildActivity(MessagingActivity.class, chatWith("1002", "Ben")).setup().get();
        RecyclerView list = chat.findViewById(R.id.list);
        // The three seeded messages with 1002 must appear. The adapter arrives asynchronously, so
        // this polls for up to 5 seconds.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));

        ((EditText) chat.findViewById(R.id.messaging_input_text)).setText("See you at noon");
        chat.findViewById(R.id.post_message).performClick();
        // The new row appears without any wait. The next assertion expects the store to list the
        // newest message first, at index 0.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("See you at noon", messages.getConversation("1002").get(0).getMsg());

        // Builds the data payload of an FCM chat message from 1002, with message id 9 and the
        // current time.
        Map<String, String> data = new HashMap<>();
        data.put("nativetype", "message");
        data.put("from_userid", "1002");
        data.put("from_username", "Ben");
        data.put("mid", "9");
        data.put("message", "Great");
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The service is created directly and handed the message, so no real delivery is involved.
        Robolectric.buildService(FCMListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com").setData(data).build());
        // Idling lets the posted update reach the list, which then has five rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        // The assertion requires that a message for the open conversation raises no notification.
        assertTrue("no notification while the chat is open", shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // Ignoring the partner needs a snackbar confirmation. After it, 1002 is on the ban list
        // and the chat is finishing.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.action_ignore));
        confirmSnackbar(list);
        assertTrue("Ben is ignored", AppRemoteConfig.isMessagingBanned("1002"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void chatDeleteRemovesOnlyThatConversation() throws Exception {
        MessagingActivity chat = Robolectric.buildActivity(MessagingActivity.class, chatWith("1003", "Carl")).setup().get();
        // Deleting the conversation with 1003 must leave the three messages with 1002 untouched.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirmSnackbar(chat.findViewById(R.id.list));
        // The activity finishes only after the confirmed delete runs, so that is polled.
        assertTrue(AppHost.waitFor(chat::isFinishing, 5000));
        assertTrue(messages.getConversation("1003").isEmpty());
        assertEquals(3, messages.getConversation("1002").size());
    }

    @Test
    public void inboxListsEachPartnerOnceOpensAndDeletesConversations() throws Exception {
        // Overrides only isVideoEnabled to return true. The teardown nulls the instance again.
        AppSettings.instance = new AppSettings() {
            @Override
            public boolean isVideoEnabled() {
                return true;
            }
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Bottom item 2 and then the last of its tabs lead to the inbox. The looper idles let each
        // switch finish.
        main.mBottomNavigation.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();

        // The inbox lives in a nested fragment manager, so it is searched for recursively.
        InboxViewPagerCardItemFragment inbox = find(main.getSupportFragmentManager());
        // Two rows, one per partner (1003 and 1002), even though 1002 has three messages.
        assertTrue(AppHost.waitFor(() -> inbox.presenter != null && inbox.presenter.listView != null
                && inbox.presenter.listView.getAdapter().getCount() == 2, 5000));
        ListView list = inbox.presenter.listView;
        // A ListView creates its child rows only during layout, which the test forces with a 1000
        // by 2000 frame.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 0 is 1003, whose single message at 4000 ms is the newest. Row 1 is 1002, whose
        // latest message is at 3000 ms.
        View carl = list.getChildAt(0), ben = list.getChildAt(1);
        assertEquals("Welcome Carl", ((TextView) carl.findViewById(R.id.message)).getText().toString());

        // The click starts the chat activity. Robolectric only records that intent, and the test
        // reads the partner id from it.
        list.performItemClick(ben, 1, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("1002", opened.getStringExtra("INTENT_MESSAGING_USER_ID"));

        // A long press asks to delete the conversation with 1003. After confirming, one row
        // remains and the three messages with 1002 stay.
        list.getOnItemLongClickListener().onItemLongClick(list, carl, 0, 0);
        confirmSnackbar(list);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
        assertEquals("the other conversations stay", 3, messages.getConversation("1002").size());
    }

    /**
     * Depth-first search in which a fragment is checked before its children, and only added
     * fragments have their child managers searched. Returns null when there is no match.
     */
    static InboxViewPagerCardItemFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof InboxViewPagerCardItemFragment) return (InboxViewPagerCardItemFragment) f;
            InboxViewPagerCardItemFragment child = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }
}
