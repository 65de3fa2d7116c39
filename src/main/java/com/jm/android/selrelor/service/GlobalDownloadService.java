package com.jm.android.selrelor.service;

import com.jm.android.selrelor.tools.CacheDirUtils;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * generally download resources
 *
 */
@Instrumented
@NBSInstrumented
public class GlobalDownloadService extends IntentService implements Callback {

    private String fileName;

    private String downloadPath;

    private String url;

    private OkHttpClient.Builder clientBuilder;
    private final OkHttpClient client;

    public GlobalDownloadService(){
        super("GlobalDownloadService");
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS);
        final OkHttpClient.Builder builder = clientBuilder;
        client = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                this.url = bundle.getString("URL");
                if(ToolsDefault.isAnyEmpty(url)){
                    return;
                }
                this.fileName = bundle.getString("FILE_NAME",NetworkUtils2.getFileNameFromUrl(url));
                this.downloadPath = bundle.getString("DOWNLOAD_PATH", CacheDirUtils.getExternalFilesPath("download"));
                if(ToolsDefault.isAnyEmpty(fileName,downloadPath)){
                    return;
                }

                Request request = new Request.Builder().url(url).build();
                final OkHttpClient client = this.client;
                Call call = (!(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request));
                try {
                    onResponse(call, call.execute());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        File dir = new File(downloadPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            is = response.body().byteStream();
            long total = response.body().contentLength();

            File file = new File(dir, fileName);
            if (file.exists()) {
                long length = file.length();
                if (total == length) {
                    // already exists
                    return;
                } else {
                    file.delete();
                }
            }
            File tmp = new File(dir, fileName + ".tmp");
            fos = new FileOutputStream(tmp);
            long sum = 0;
            int progressPercent=0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                progressPercent = (int) (sum * 1.0f / total * 100);
            }
            fos.flush();
            boolean ret = tmp.renameTo(new File(dir, fileName));
            Log.e("GlobalDownloadService", "download success rename:"+ret+", name:"+fileName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
