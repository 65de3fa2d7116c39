/*
 * Runs the HTTP probe stage, which uses stage code 4 in every JMProbeManager call here. setData
 * stores the URL list, and process posts one task per URL onto a handler from
 * JMProbeThreadManager. Each task stores a JMProbeHttpItem in mData under the hash of its URL and
 * then enqueues an OkHttp GET. Results reach the item by two paths that share that key: OkHttp
 * callbacks record the response summary or error, and receive() records timing broadcasts.
 * Whenever mData.canUpload accepts a key, onProcessFinish(4, key) is raised, and upload then sends
 * that entry and reports failure, or success once mData.mStatus is 4.
 */
package com.jm.android.jmnetworkprobe.process;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.jmconnection.http.TlsSocketFactory;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;
import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlItem;
import com.jm.android.jmnetworkprobe.process.data.JMProbeHttpData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeHttpItem;
import com.jm.android.jmnetworkprobe.util.JMProbeThreadManager;
import com.jm.android.jmnetworkprobe.util.JMProbeUrlUtil;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.HashUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class JMProbeHttpProcess extends JMProbeProcess {

    /**
     * Shared by the handler tasks, OkHttp's callback threads and receive(); its mItemMap is keyed
     * by HashUtils.hash of each URL.
     */
    JMProbeHttpData mData = new JMProbeHttpData();
    private JMProbeUrlData mUrlData = null;
    private Handler mHandler = null;
    private Object mSyncLock = new Object();

    /**
     * A null argument or a null item list is ignored, which keeps any earlier URL data and case
     * ID; if none was ever set, process posts no tasks.
     */
    @Override
    public void setData(JMProbeUrlData urlData){
        if(urlData != null && urlData.mItemList != null){
            mUrlData = urlData;
            mData.mCaseID = urlData.mCaseID;
        }
    }

    private OkHttpClient.Builder getBuilder(boolean isHttps) {
        byte connTimeOut = 2;
        int writeTimeOut = 10, readTimeOut = 10;
        RequestConfig networkInj = ConnectionManager.getInstance().getConfig();
        if (networkInj != null) {
            readTimeOut = networkInj.getReadTimeOut() / 1000;
            writeTimeOut = networkInj.getWriteTimeOut() / 1000;
        }
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder()
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS);
        if (isHttps) {
            SSLSocketFactory sslSocketFactory = TlsSocketFactory.getSocketFactory();
            if (null != sslSocketFactory) {
                builder.sslSocketFactory(sslSocketFactory);
            }
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
            });
        }
        return builder;
    }

    @Override
    public void process(){
        L.d("JMProbeHttpProcess process begin");
        // Begin is reported before the handler and URL data are checked, so a missing handler or
        // unset data still gives a begin callback with no tasks after it.
        JMProbeManager.getInstance().onCallBackBegin(4);
        mData.setFill();
        mHandler = JMProbeThreadManager.getInstance().getHandler(3);
        if(mHandler == null || mUrlData == null){
            return;
        }

        // Each URL becomes its own task on the same handler, so tasks run one after another there,
        // while their HTTP calls then proceed concurrently inside OkHttp.
        for (JMProbeUrlItem itemUrl : mUrlData.mItemList) {
            Runnable taskRunnable = new Runnable() {
                @Override
                public void run() {
                    L.d("JMProbeDigProcess process, url:", itemUrl.mUrl);
                    boolean isHttps = JMProbeUrlUtil.isHttps(itemUrl.mUrl);
                    final OkHttpClient client = OkHttpClientFactory.getInstance().getOkHttpClient(isHttps);
                    // The key comes from HashUtils.hash(url), which receive() also uses, so broadcast events
                    // find the same item.
                    final String tag = HashUtils.hash(itemUrl.mUrl);
                    JMProbeHttpItem item = new JMProbeHttpItem(itemUrl.mUrl);
                    // Items that cannot be processed are neither stored nor requested, so neither
                    // callbacks nor broadcasts can find them by key.
                    if(item.canProcess()){
                        item.setFill();
                        // The item is stored before the request is enqueued so that the callbacks
                        // and receive() can already find it by this tag.
                        mData.put(tag, item);

                        final Request request = new Request.Builder()
                                .url(itemUrl.mUrl)
                                .tag(tag)
                                .build();
                        Call call = client.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // The tag is read back from the request, and it equals the key
                                // stored in mData above.
                                String tag = (String)call.request().tag();
                                if(mData.mItemMap.containsKey(tag)){
                                    JMProbeHttpItem item = mData.mItemMap.get(tag);
                                    item.setMessage(e.getMessage());
                                    item.setFilled();
                                }
                                // mData.setFilled and the canUpload check run whether or not the
                                // tag matched an item.
                                mData.setFilled();
                                if(mData.canUpload(tag)){
                                    JMProbeManager.getInstance().onProcessFinish(4, tag);
                                }
                                L.d("JMProbeHttpProcess upload okhttp onFailure, tag:", e.getMessage());
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String tag = (String)call.request().tag();
                                // Only OkHttp's one-line summary of the response (protocol, code,
                                // message, URL) is kept; the body is never read, and closing right
                                // after releases the connection.
                                String uploadResponse = new String(response.toString());
                                response.close();
                                // Unlike onFailure, an empty tag is skipped here before the map
                                // lookup.
                                if(!TextUtils.isEmpty(tag) && mData.mItemMap.containsKey(tag)) {
                                    JMProbeHttpItem item = mData.mItemMap.get(tag);
                                    item.setMessage(uploadResponse);
                                    item.setFilled();
                                }
                                mData.setFilled();
                                if(mData.canUpload(tag)){
                                    JMProbeManager.getInstance().onProcessFinish(4, tag);
                                }
                                LogManager.getInstance().logInfo(JMProbeHttpProcess.class.getSimpleName() , uploadResponse);

                                L.d("JMProbeHttpProcess upload okhttp onResponse, tag:", uploadResponse);
                            }
                        });
                    }
                }
            };
            mHandler.post(taskRunnable);
        }
    }

    @Override
    public void upload(final String tag){
        L.d("JMProbeHttpProcess upload, tag:", tag);
        mData.setUpload(tag);
        Context context = JMProbeManager.getInstance().getContext();
        if(context != null){
            JSONObject jsonObj = mData.toJson(tag);
            L.d("JMProbeHttpProcess upload, tag:", tag, ", toJson:", jsonObj.toString());
            // getMap is inherited and turns the JSON into request parameters; the tag is passed
            // through so the listener can report which entry finished.
            JMRequestManager.getInstance().uploadData(context, getMap(jsonObj), tag, new JMRequestManager.OnUpLoadDataListener() {
                @Override
                public void onError(String tag, String message) {
                    L.d("JMProbeHttpProcess onError,tag: ", tag);
                    // Any single failed upload reports failure for the whole stage.
                    mData.setUploadError(tag);
                    JMProbeManager.getInstance().onCallBackFailure(4);
                }
                @Override
                public void onSuccess(String tag, List<String> data) {
                    L.d("JMProbeHttpProcess onSuccess,tag: ", tag);
                    mData.setUploaded(tag);
                    // Success is reported only when mData.mStatus is 4 after setUploaded; any
                    // other status gives no callback.
                    if (mData.mStatus == 4){
                        JMProbeManager.getInstance().onCallBackSucess(4);
                    }
                }
            });
        }
    }

    @Override
    public void stop(){
    }

    @Override
    public void clear(){
        if(mHandler != null ){
            // Passing null drops every task and message still queued on this handler, so URLs not
            // yet started are never requested; calls already handed to OkHttp are not touched
            // here.
            mHandler.removeCallbacksAndMessages(null);
        }
        mData.clear();
    }

    /**
     * Timing broadcasts go to the item whose key is the hash of the intent's url extra. Intents
     * for unknown URLs and status values outside 0 to 4 are ignored, and a missing ts extra is
     * stored as -1.
     */
    public void receive(Intent intent){
        if(intent == null){
            return;
        }
        String url = intent.getStringExtra("url");
        long ts = intent.getLongExtra("ts", -1);
        int flag = intent.getIntExtra("status", -1);
        if(mData == null )
            return ;
        String key = HashUtils.hash(url);
        if(mData.mItemMap.containsKey(key)){
            JMProbeHttpItem item = mData.mItemMap.get(key);
            // Status 0 sets the begin time, 1 the first-packet time, 2 the SSL time, and 3 and 4
            // both set the end time and mark the item filled.
            switch (flag) {
                case 0:
                    item.setBeginTS(ts);
                    L.d("JMProbeDigProcess process receive begin, url:", item.getUrl());
                    break;
                case 1:
                    item.setFirstpkgtime(ts);
                    L.d("JMProbeDigProcess process receive first pkg, url:", item.getUrl());
                    break;
                case 2:
                    // Status 2 is ignored for URLs not starting with https, so their SSL time is
                    // never set from a broadcast.
                    if(item.getUrl().startsWith("https")){
                        item.setSSLTS(ts);
                    }
                    L.d("JMProbeDigProcess process receive first ssl, url:", item.getUrl());
                    break;
                // Status 3 is handled exactly like 4, so an error still ends the item and can
                // trigger the stage finish.
                case 3:
                    item.setEndTS(ts);
                    item.setFilled();
                    // Either this broadcast or the OkHttp callback for the same key can be the one
                    // where canUpload is true and onProcessFinish is raised.
                    if(mData.canUpload(key)){
                        JMProbeManager.getInstance().onProcessFinish(4, key);
                    }
                    L.d("JMProbeDigProcess process receive error_msg, url:", item.getUrl());
                    break;
                case 4:
                    item.setEndTS(ts);
                    item.setFilled();
                    if(mData.canUpload(key)){
                        JMProbeManager.getInstance().onProcessFinish(4, key);
                    }
                    L.d("JMProbeDigProcess process receive end, url:", item.getUrl());
                    break;
            }
        }
    }
}
