/*
 * Feeds up to MAX_INDEXING stored items into Firebase App Indexing when the service runs and the
 * setting allows it. It reads items from the local database and fires one comments request per
 * item through ContentHandler. It then blocks the worker thread until each request has answered,
 * while the listener callbacks count down the shared amount field. Items that came back are turned
 * into Indexable objects by Application.buildIndexable and sent in a single update call.
 */
package com.ixrito.app.receiver;

import android.app.IntentService;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.ixrito.app.Application;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.UploadResult;
import com.ixrito.app.net.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

import app.config.AppSettings;

public class AppIndexingService extends IntentService {

    public static final int MAX_INDEXING = 5;

    /**
     * Requests still outstanding. The listener callbacks write it and the polling loop reads it,
     * hence volatile.
     */
    public volatile int amount = 0;

    public AppIndexingService(){
        super("AppIndexingService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        if(!AppSettings.getInstance().isAppIndexingEnabled()) {
            return;
        }

        final List<Indexable> indexables = new ArrayList<>();
        final Application application = (Application)getApplication();
        try {
            List<ImageItem> items = application.getDatabase().getLOLDao().getAll();
            // Only the first MAX_INDEXING items, in the order getAll returns them, are indexed;
            // for example, 8 stored items leave 5.
            if(items.size() > MAX_INDEXING) {
                items = items.subList(0, MAX_INDEXING);
            }
            this.amount = items.size();
            ContentHandler ch = ContentHandler.createContentHandler(getApplication(), new ContentHandler.ContentListener() {
                @Override
                public void onContentReceived(ContentResult _result) {
                    try {
                        // Only the first item of each result is indexed, with the result's
                        // comments attached. A failure here skips that item but still counts it
                        // down.
                        ImageItem item = _result.getItems().get(0);
                        item.setComments(_result.getComments());
                        indexables.add(application.buildIndexable(item));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Counted down only after the item is added, so the waiting worker sees it.
                    amount--;
                }

                @Override
                public void onUploaded(UploadResult uploadResult) {

                }

                @Override
                public void onContentError(ContentResult _result) {
                    amount--;
                }

                @Override
                public void onNetworkError() {
                    amount--;
                }
            });

            for (int i = 0; i < items.size(); i++) {
                // No request is made while comments are switched off, so none will answer.
                if (ch.getComments(items.get(i).getId()) == null) amount--;
            }

            // Blocks this worker thread until every request has answered. With no items, the loop
            // runs once and exits.
            do {
                try{
                    Thread.sleep(100);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            } while (amount > 0);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Nothing is sent when no item was stored or every request failed.
        if(indexables.size() > 0) {
            Indexable[] indexes = new Indexable[indexables.size()];
            indexes = indexables.toArray(indexes);

            try {
                FirebaseAppIndex.getInstance().update(indexes);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

    }
}
