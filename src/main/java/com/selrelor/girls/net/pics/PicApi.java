/*
 * Uploads local images to a signed endpoint and fetches that signature. getSignInfo returns a
 * PicSign, and sendPics uses its post_url and post_sign to POST each file in turn as multipart
 * form data on a background thread. sendPic parses each JSON reply into a PicInfo and returns null
 * on any failure. The static netCode is shared state: sendPic resets it on entry, sets it on
 * exceptions or parse failure, and sendPics reads it to choose the failure message.
 */
package com.selrelor.girls.net.pics;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.request.b.SocialCookieManager;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.girls.net.pics.data.PicDataBase;
import com.selrelor.girls.net.pics.data.PicInfo;
import com.selrelor.girls.net.pics.data.PicSign;
import com.selrelor.girls.net.pics.exception.SendException;
import com.selrelor.girls.net.pics.listener.SendPicCallback;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
@NBSInstrumented
public class PicApi {
    /**
     * 上传图片签名信息
     */
    private static final String URL_SIGN_PIC = "show/api/sig/pic";

    /**
     * Status from the most recent sendPic. It is 1 after a reset, 10 after a JSON parse failure,
     * and a distinct code for each caught exception type.
     */
    public static int netCode = 1;


    /**
     * 获取图片签名信息
     */
    public static void getSignInfo(NetCallback<PicSign> cb) {
        // When ServerUrls.flagCh is set and the stored "environment" value differs from its
        // default of 4, a fixed alternate base URL is used. Otherwise the social default URL is
        // used.
        if (ServerUrls.flagCh) {
            int which = SharedPrefsManager.getInstance(AppContextHolder.getApplicationContext()).getInt("environment", 4);
            if(which!=4){
                doGet("http://test-server.example/", URL_SIGN_PIC, new HashMap<String, String>(), new PicSign(), cb);
            }else {
                doGet(ServerUrls.socialDefaultUrl, URL_SIGN_PIC, new HashMap<String, String>(), new PicSign(), cb);
            }
        }else {
            doGet(ServerUrls.socialDefaultUrl, URL_SIGN_PIC, new HashMap<String, String>(), new PicSign(), cb);
        }
    }

    public static void sendPics(final List<String> paths, final PicSign sign, final SendPicCallback callback) {
        // Returns without calling the callback at all when there is nothing to send or no
        // signature.
        if (paths == null || paths.size() == 0 || sign == null) {
            return;
        }
        final String postUrl = sign.post_url + "?sign=" + URLEncoder.encode(sign.post_sign);
        // Uploads run one after another on a new thread, and callbacks are called from that thread
        // rather than the caller's.
        new Thread() {
            @Override
            public void run() {
                List<PicInfo> picInfos = new ArrayList<PicInfo>();
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    PicInfo info = sendPic(postUrl, path);
                    if (info != null) {
                        picInfos.add(info);
                        // sendSuccess fires only once, after the last path succeeds, with every
                        // PicInfo in order.
                        if (i == paths.size() - 1) {
                            if (callback != null) {
                                callback.sendSuccess(picInfos);
                            }
                        }
                    } else {
                        if (callback != null) {
                            SendException sendException = new SendException();
                            // netCode is 10 only when the reply arrived but was not valid JSON.
                            if (netCode == 10) {
                                sendException.msg = "数据解析失败";
                            } else {
                                sendException.msg = "图片上传失败";
                            }
                            sendException.picPath = path;
                            callback.sendFail(sendException);
                        }
                        // Stops at the first failure, so later paths are never sent and
                        // sendSuccess is not called.
                        break;
                    }
                }
            }
        }.start();
    }


    public static PicInfo sendPic(String pastUrl, String path) {
        PicInfo info = null;
        // Cleared first so an earlier failure's code does not leak into this upload's result.
        resetNet();
        Map<String, String> params = new HashMap<String, String>();
        String originPath = path;
        if (path != null) {
            String strr = "file://";
            if (path.length() > strr.length() && path.startsWith(strr)) {
                path = path.substring(strr.length(), path.length());
            }
        }
        params.put("FileContent", path);

        String res = "";
        URL url;
        HttpURLConnection conn = null;
        String BOUNDARY = "---------------------------formdata";
        try {
            url = new URL(pastUrl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(url));
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");

            // Builds the Cookie header from the stored social cookies plus "tk" and "resolution"
            // entries, written as key=value; pairs.
            Map<String, String> map = SocialCookieManager.getInstance().getCookies(AppContextHolder.getApplicationContext());
            map.put("tk", new SettingManager(AppContextHolder.getApplicationContext()).getString("tk", ""));
            map.put("resolution", new SettingManager(AppContextHolder.getApplicationContext()).getString("resolution", NetworkUtils2.getResolution(AppContextHolder.getApplicationContext())));
            StringBuilder sbCookie = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sbCookie.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
            }
            conn.setRequestProperty("Cookie", sbCookie.toString());

            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);

            //一次只读取指定大小的字节并发送到服务端
            OutputStream out = new DataOutputStream(conn.getOutputStream());
            Iterator<Map.Entry<String, String>> iter = params.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String inputName = entry.getKey();
                String inputValue = entry.getValue();
                // A null value is skipped, producing a body that contains only the closing
                // boundary.
                if (inputValue == null) {
                    continue;
                }

                String contentType = "multipart/form-data";

                StringBuffer strBuf = new StringBuffer();
                // Each part starts with CRLF, "--", the boundary and CRLF, followed by headers
                // naming the field and the file's base name.
                strBuf.append("\r\n").append("--").append(BOUNDARY).append(
                        "\r\n");
                File file = new File(inputValue);
                String filename = file.getName();
                strBuf.append("Content-Disposition: form-data; name=\""
                        + inputName + "\"; filename=\"" + filename + "\"\r\n");
                strBuf.append("Content-Type:" + contentType + "\r\n\r\n");
                out.write(strBuf.toString().getBytes());

                DataInputStream in = new DataInputStream(
                        new FileInputStream(file));
                try {
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    // Copies the file in 1 KB chunks rather than loading it whole into memory.
                    while ((bytes = in.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, bytes);
                    }
                } finally {
                    in.close();
                }
            }

            // The closing delimiter is the boundary with a trailing "--".
            byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            out.write(endData);
            out.flush();
            out.close();

            StringBuffer strBuf = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line = null;
            // Rebuilds the response body with a newline after each line.
            while ((line = reader.readLine()) != null) {
                strBuf.append(line).append("\n");
            }
            res = strBuf.toString();
            reader.close();
        } catch (MalformedURLException e) {
            netCode = 51500;
            e.printStackTrace();
        } catch (ProtocolException e) {
            netCode = 51499;
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            netCode = 50900;
            e.printStackTrace();
        } catch (IOException e) {
            netCode = 53000;
            e.printStackTrace();
        } catch (Exception e) {
            netCode = 40003;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }


        // An empty reply also returns null, with netCode left at 1.
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject temp = new JSONObject(res);
                info = new PicInfo();
                info.parse(temp);
                info.originPath = originPath;
            } catch (JSONException e) {
                e.printStackTrace();
                netCode = 10;
                info = null;
            }
        }


        return info;
    }


    /**
     * Does nothing when uri is empty or no entity instance is given, so the callback is never
     * called in that case.
     */
    public static <T extends PicDataBase> void doGet(String url, String uri, HashMap<String, String> params, T t, NetCallback<T> cb) {
        if (!TextUtils.isEmpty(uri) && t != null) {
            new NetRequester(url, uri)
                    .setParams(params)
                    .setEntityCallback(t, cb)
                    .get();
        }
    }

    /**
     * Same guard as doGet, but sends a POST and takes a callback typed to the base entity class.
     */
    public static <T extends PicDataBase> void doPost(String url, String uri, HashMap<String, String> params, T t, NetCallback<PicDataBase> cb) {
        if (!TextUtils.isEmpty(uri) && t != null) {
            new NetRequester(url, uri)
                    .setParams(params)
                    .setEntityCallback(t, cb)
                    .post();
        }
    }

    /**
     * Called at the start of each sendPic so every upload reports its own status.
     */
    public static void resetNet() {
        netCode = 1;
    }
}
