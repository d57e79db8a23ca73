/*
 * Handles actions from notification intents on a worker thread. When COMMAND_POKE_BACK is present
 * together with COMMAND_UID, it sends a poke for that uid through a ContentHandler that has no
 * listener. When COMMAND_NOTY_ID carries an id, it cancels that notification. The two actions are
 * independent, so one intent can trigger both, and any exception is logged to Crashlytics.
 */
package com.ixrito.app.receiver;

import android.app.IntentService;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.ixrito.app.net.ContentHandler;

import android.support.v4.app.NotificationManagerCompat;

public class NotificationService extends IntentService {

    public static final String COMMAND_UID = "COMMAND_UID";
    public static final String COMMAND_POKE_BACK = "COMMAND_POKE_BACK";
    public static final String COMMAND_NOTY_ID = "COMMAND_NOTY_ID";

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try{
            String command_poke_back = intent.getStringExtra(COMMAND_POKE_BACK);
            if(command_poke_back != null){
                String uid = intent.getStringExtra(COMMAND_UID);
                if(uid != null){
                    ContentHandler handler = ContentHandler.createContentHandler(this.getApplicationContext(), null);
                    handler.sendPoke(uid, null);
                }
            }
            // -1 stands for an absent extra.
            int notyId = intent.getIntExtra(COMMAND_NOTY_ID, -1);
            if(notyId != -1){
                NotificationManagerCompat manager = NotificationManagerCompat.from(this.getApplicationContext());
                manager.cancel(notyId);
            }
        }catch (Exception e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
