// Stand-in for the Fast Android Networking library's request (see AndroidNetworking): posts the
// body on a background thread and hands the answer to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {

    private final String url;
    private String contentType;
    private byte[] body;

    public ANRequest(String url) {
        this.url = url;
    }

    public ANRequest setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ANRequest addByteBody(byte[] body) {
        this.body = body;
        return this;
    }

    /**
     * In this stub the tag is dropped, unlike the library, which keeps it so that requests can be
     * cancelled by tag.
     */
    public ANRequest setTag(Object tag) {
        return this;
    }

    /**
     * In this stub the priority is ignored, unlike the library, which uses it to order its queued
     * requests.
     */
    public ANRequest setPriority(Priority priority) {
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", contentType);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                final int code = connection.getResponseCode();
                final String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (code < 400) {
                    main.post(() -> listener.onResponse(text));
                } else {
                    main.post(() -> listener.onError(new ANError(code, text, "responseFromServerError")));
                }
            } catch (Exception e) {
                main.post(() -> listener.onError(new ANError(0, null, "connectionError")));
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
        }
        return text.toString("UTF-8");
    }
}
