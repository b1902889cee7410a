package com.calbetia.strangergroup.requestCaller;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One HTTP request to the groups server. execute() sends it off the main thread; the answer comes
 * back on the main thread, to onWebResponse for a 2xx status and to onWebErrorResponse otherwise.
 */
public abstract class WebRequestCaller {

    private static final int METHOD_POST = 1;

    private String url;
    private int method;
    private int timeout;
    private StringBuilder params = new StringBuilder();

    /**
     * @param method  0 for GET, 1 for POST
     * @param timeout the connect and read time-out in ms; 0 means none
     */
    public WebRequestCaller(String url, int method, int timeout) {
        this.url = url;
        this.method = method;
        this.timeout = timeout;
    }

    /**
     * Adds a form field, sent form-encoded in the body of a POST.
     */
    public void addParams(String key, String value) {
        try {
            if (params.length() > 0)
                params.append('&');
            params.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                boolean success = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    if (method == METHOD_POST) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(params.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    success = status >= 200 && status < 300;
                    body = success ? read(connection.getInputStream()) : "HTTP " + status;
                    connection.disconnect();
                } catch (IOException e) {
                    body = e.toString();
                }
                final String response = body;
                final boolean ok = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok)
                            onWebResponse(response);
                        else
                            onWebErrorResponse(response);
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; )
            bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }

    public abstract void onWebResponse(String response);

    public abstract void onWebErrorResponse(String response);
}
