package com.selrelor.share.sina;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the Weibo open API (v2) made with the current access token. Each call runs on its own
 * thread; the body of a 200 answer goes to onComplete, any other answer or failure to
 * onWeiboException with the body (which carries "error_code") as the message.
 */
public class SinaWeiboAPI {
    static final String API_SERVER = "https://api.weibo.com/2/";
    static final String OAUTH_SERVER = "https://api.weibo.com/oauth2/";
    static final String APP_KEY = "YOUR_SINA_APP_KEY";
    static final String APP_SECRET = "YOUR_SINA_APP_SECRET";
    static final String REDIRECT_URL = "http://www.redirect.example";
    private static final String BOUNDARY = "----weibo-upload-boundary";

    private final Context context;
    private final Oauth2AccessToken accessToken;

    public SinaWeiboAPI(Context context, Oauth2AccessToken accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public void getAccessTokenByCode(Context context, String code, RequestListener listener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("client_id", APP_KEY);
        params.put("client_secret", APP_SECRET);
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("redirect_uri", REDIRECT_URL);
        request(OAUTH_SERVER + "access_token", "POST", params, null, null, listener);
    }

    public void show(long uid, RequestListener listener) {
        Map<String, String> params = tokenParams();
        params.put("uid", String.valueOf(uid));
        request(API_SERVER + "users/show.json", "GET", params, null, null, listener);
    }

    public void update(String status, String lat, String lon, RequestListener listener) {
        request(API_SERVER + "statuses/update.json", "POST", statusParams(status, lat, lon), null, null, listener);
    }

    public void upload(String status, String filePath, String lat, String lon, RequestListener listener) {
        upload(status, filePath, lat, lon, null, listener);
    }

    /** With urls (and no file) the picture is taken from the link. */
    public void upload(String status, String filePath, String lat, String lon, String urls, RequestListener listener) {
        Map<String, String> params = statusParams(status, lat, lon);
        if (TextUtils.isEmpty(filePath)) {
            params.put("url", urls == null ? "" : urls);
            request(API_SERVER + "statuses/upload_url_text.json", "POST", params, null, null, listener);
            return;
        }
        try {
            request(API_SERVER + "statuses/upload.json", "POST", params, "pic", readFile(filePath), listener);
        } catch (IOException e) {
            listener.onWeiboException(new WeiboException(e.getMessage(), e));
        }
    }

    public void uploadPic(String status, String filePath, String lat, String lon, RequestListener listener) {
        upload(status, filePath, lat, lon, null, listener);
    }

    public void uploadimage(String status, byte[] image, String lat, RequestListener listener) {
        request(API_SERVER + "statuses/upload.json", "POST", statusParams(status, lat, ""), "pic", image, listener);
    }

    public void longUrl2Short(String url, RequestListener listener) {
        Map<String, String> params = tokenParams();
        params.put("url_long", url);
        request(API_SERVER + "short_url/shorten.json", "GET", params, null, null, listener);
    }

    public void shortUrl2Long(String url, RequestListener listener) {
        Map<String, String> params = tokenParams();
        params.put("url_short", url);
        request(API_SERVER + "short_url/expand.json", "GET", params, null, null, listener);
    }

    private Map<String, String> tokenParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", accessToken == null ? "" : accessToken.getToken());
        return params;
    }

    private Map<String, String> statusParams(String status, String lat, String lon) {
        Map<String, String> params = tokenParams();
        params.put("status", status == null ? "" : status);
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)) {
            params.put("long", lon);
        }
        return params;
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(new File(path));
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private void request(final String url, final String method, final Map<String, String> params,
                         final String fileField, final byte[] file, final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = execute(url, method, params, fileField, file);
                    if (listener != null) {
                        listener.onComplete(body);
                    }
                } catch (WeiboException e) {
                    if (listener != null) {
                        listener.onWeiboException(e);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onWeiboException(new WeiboException(e.getMessage(), e));
                    }
                }
            }
        }).start();
    }

    private static String execute(String url, String method, Map<String, String> params, String fileField,
                                  byte[] file) throws IOException {
        String query = encode(params);
        HttpURLConnection conn;
        if ("GET".equals(method)) {
            conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
        } else {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            byte[] payload;
            if (fileField == null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                payload = query.getBytes("UTF-8");
            } else {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
                        + "\"; filename=\"" + fileField + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                out.write(file == null ? new byte[0] : file);
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                payload = out.toByteArray();
            }
            try {
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(payload);
                } finally {
                    os.close();
                }
            } catch (IOException e) {
                conn.disconnect();
                throw e;
            }
        }
        try {
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : new String(readAll(in), "UTF-8");
            if (code != HttpURLConnection.HTTP_OK) {
                throw new WeiboException(body);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }
}
