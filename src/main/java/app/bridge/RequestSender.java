package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Posts JSON to the agent's endpoints off the main thread and follows the network state.
public final class RequestSender {
    public final class Storage extends BroadcastReceiver {
        private final List<Callback2> callbacks = new CopyOnWriteArrayList<>();
        private boolean registered;

        public String current() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getTypeName() : null;
        }

        public synchronized void register(Callback2 callback) {
            callbacks.add(callback);
            if (!registered) {
                registered = true;
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }

        public synchronized void unregister(Callback2 callback) {
            callbacks.remove(callback);
            if (registered && callbacks.isEmpty()) {
                registered = false;
                context.unregisterReceiver(this);
            }
        }

        @Override
        public void onReceive(Context c, Intent intent) {
            if (current() != null) {
                for (Callback2 callback : callbacks) callback.onComplete();
            }
        }
    }

    public final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Storage storage = new Storage();

    public RequestSender(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Storage getStorage() { return storage; }
    public RequestSender getEnvironment() { return this; }
    public Map<String, String> getValues() { return Collections.emptyMap(); }

    public void send(final String url, final JSONObject body, final ResultListener listener) {
        try {
            executor.execute(() -> post(url, body, listener));
        } catch (RuntimeException e) {
            listener.onError(null, String.valueOf(e.getMessage()));
        }
    }

    public void shutdown() { executor.shutdown(); }

    private void post(String url, JSONObject body, ResultListener listener) {
        if (url == null || url.isEmpty()) {
            listener.onError(null, null);
            return;
        }
        long start = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                in.close();
            }
            listener.onResponse(new JsonRecord(code, connection.getResponseMessage(), text.toString("UTF-8"), SystemClock.elapsedRealtime() - start));
        } catch (Exception e) {
            listener.onError(null, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
