// Stand-in for the TW game SDK (outside code): one form POST over HTTP, made on its own thread;
// the answer goes to the callback on the main thread.
package com.eltator.gamesdk.net.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltator.gamesdk.widget.TwLoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TwHttpRequest {

    private static final String TAG = "TwHttp";
    private final String url;
    private final Map<String, String> params;
    private final Activity progressActivity;
    private final String progressMsg;

    TwHttpRequest(String url, Map<String, String> params, Activity progressActivity, String progressMsg) {
        this.url = url;
        this.params = params;
        this.progressActivity = progressActivity;
        this.progressMsg = progressMsg;
    }

    public void execute(final CommomCallBack callBack) {
        if (progressActivity != null) {
            TwLoadingDialog.showDialogForLoading(progressActivity, progressMsg);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpURLConnection connection = post();
                    final int code = connection.getResponseCode();
                    final String body = read(code == HttpURLConnection.HTTP_OK
                            ? connection.getInputStream() : connection.getErrorStream());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "answer " + code + " from " + url + ": " + body);
                            if (code == HttpURLConnection.HTTP_OK) {
                                callBack.onSucceed(body, url, TwHttpRequest.this);
                            } else {
                                callBack.onFailure(code, "HTTP " + code + " " + body);
                            }
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "answer -1 from " + url + ": " + e);
                            callBack.onFailure(-1, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private HttpURLConnection post() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        Log.i(TAG, "POST " + url + " " + form);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
