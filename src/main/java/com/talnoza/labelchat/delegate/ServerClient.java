/*
 * Builds a request URL from the server base, a path, the session and name-value pairs. The HTTP
 * exchange runs on a shared single-thread executor, and the status code and body are posted back
 * to the main looper. The managers use call for every server action. They use repeat to build
 * multi-valued parameters, readAll to read streams and json to decode replies.
 */
package com.talnoza.labelchat.delegate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.talnoza.labelchat.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the server one at a time on a background thread; results come on the main thread.
 */
final class ServerClient {

    /**
     * With one worker thread, requests run strictly in the order they were queued, and their
     * callbacks are posted in that same order.
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    interface Callback {
        // code 0: the server could not be reached; data: the body of a 200, else null.
        void onResult(int code, byte[] data);
    }

    // params: names and values in turn. A body makes it a POST.
    static void call(Context context, String path, final byte[] body, final Callback callback,
                     String... params) {
        // The path goes straight after the base URL, so the base must end with the separator the
        // paths need. Only values are URL-encoded; names are added as given.
        final StringBuilder url = new StringBuilder(context.getString(R.string.server_url))
                .append(path).append("?session=").append(context.getString(R.string.session));
        // params must have an even length, because an odd count reads past the end of the array.
        // Example: ("name", "a b") adds &name=a%20b.
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(Uri.encode(params[i + 1]));
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                byte[] data = null;
                try {
                    HttpURLConnection connection =
                            (HttpURLConnection) new URL(url.toString()).openConnection();
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.getOutputStream().write(body);
                    }
                    // If reading the body fails after the status arrived, the callback gets that
                    // status with null data. A failure before the status gives code 0.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        data = readAll(connection.getInputStream());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final int resultCode = code;
                final byte[] resultData = data;
                // Posting through the main looper lets callbacks touch views and the managers'
                // fields without locking.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(resultCode, resultData);
                    }
                });
            }
        });
    }

    static String[] repeat(String name, String[] values) {
        // Example: repeat("name", {"a","b"}) gives {"name","a","name","b"}, the paired form that
        // call expects.
        String[] params = new String[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            params[2 * i] = name;
            params[2 * i + 1] = values[i];
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream. It returns 0 only for a zero-length buffer, so the > 0
        // test ends the loop at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static JSONObject json(byte[] data) {
        try {
            // Null data and text that is not a JSON object both give null, so callers treat them
            // the same way.
            return data == null ? null : new JSONObject(new String(data, "UTF-8"));
        } catch (JSONException | IOException e) {
            return null;
        }
    }
}
