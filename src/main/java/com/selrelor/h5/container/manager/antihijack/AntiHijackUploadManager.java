/*
 * Queues collected page reports and sends them to the reporting service one at a time. Producers
 * add pages with putToUploadQueue, and the thread manager's upload thread calls upload in a loop.
 * Each upload call blocks for the next page, serializes it to JSON with fastjson and posts that
 * JSON. Unless the whitelist's JSON-only switch is on, it also posts the page's zip file. Both
 * posts carry device id, user id and app version, plus any signature fields from the sign
 * provider.
 */
package com.selrelor.h5.container.manager.antihijack;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.selrelor.h5.container.bean.AntiHijackPage;
import com.selrelor.h5.container.provider.ISignProvider;
import com.selrelor.h5.container.util.FileUtil;
import com.selrelor.h5.container.util.L;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class AntiHijackUploadManager implements IAntiHijackManager {
    /**
     * Unbounded queue: put does not wait for capacity, while take blocks the upload thread as long
     * as the queue is empty.
     */
    private final LinkedBlockingQueue<AntiHijackPage> uploadQueue = new LinkedBlockingQueue<>();

    AntiHijackUploadManager() {

    }

    public void putToUploadQueue(AntiHijackPage antiHijackPage) throws Exception {
        uploadQueue.put(antiHijackPage);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    //--------上传数据--------
    public boolean upload() {
        try {
            AntiHijackPage page = uploadQueue.take();
            String msg;
            if (AntiHijackManager.getInstance().getWhiteListManager().justPostJson()) {
                // Clearing zipName before serializing keeps the zip name out of the JSON and also
                // makes the file-upload condition below false.
                page.zipName = null;
            }


            //上传json数据
            synchronized (page.SYNC_RESOURCE) {
                // Serialized while holding the page's SYNC_RESOURCE lock, so code that changes the
                // page under the same lock cannot alter it mid-serialization.
                msg = JSONObject.toJSONString(page);
            }

            if (!TextUtils.isEmpty(msg)) {
                uploadJson(page, msg);
            }

            // The file is sent only when JSON-only mode is off and both zipName and zipFilePath
            // are set.
            if (!AntiHijackManager.getInstance().getWhiteListManager().justPostJson() && !TextUtils.isEmpty(page.zipName) && !TextUtils.isEmpty(page.zipFilePath)) {
                uploadFile(page, new File(page.zipFilePath));
            }


            // True tells the upload loop to continue, and any other exception also returns true so
            // one bad page does not stop uploading; an interrupt falls through to false and ends
            // the loop.
            return true;
        } catch (InterruptedException ignore) {

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private void uploadJson(AntiHijackPage antiHijackPage, final String msg) {

        L.d("AntiHijackManager", "上传json：" + msg);

        Map<String, String> param = new HashMap<>();
        param.put("devicetype", "android");
        param.put("deviceid", AntiHijackManager.getInstance().getDeviceId());
        param.put("uid", AntiHijackManager.getInstance().getUserId());
        param.put("appversion", AntiHijackManager.getInstance().getVersionName());
        param.put("msg", msg);

        ISignProvider signProvider = AntiHijackManager.getInstance().getSignProvider();
        if (signProvider != null) {
            // Signature fields are computed from the base parameters, msg included, and merged
            // over them, so a sign field with the same key replaces the base value.
            Map<String, String> signParam = signProvider.createSignParam(param);
            if (signParam != null && !signParam.isEmpty()) {
                param.putAll(signParam);
            }
        }

        EagleEyeReportSession.getInstance().uploadAntiHijackData(antiHijackPage.id, param, null, null, false, new EagleEyeReportSession.UploadListener() {
            @Override
            public void onSuccess(String session_id) {
                L.d("AntiHijackManager", "json上传成功：" + session_id);
            }

            @Override
            public void onFail(String session_id) {
                L.d("AntiHijackManager", "json上传失败：" + session_id);
            }
        });
    }

    private void uploadFile(AntiHijackPage antiHijackPage, final File file) {
        Map<String, String> param = new HashMap<>();
        param.put("devicetype", "android");
        param.put("deviceid", AntiHijackManager.getInstance().getDeviceId());
        param.put("uid", AntiHijackManager.getInstance().getUserId());
        param.put("appversion", AntiHijackManager.getInstance().getVersionName());

        ISignProvider signProvider = AntiHijackManager.getInstance().getSignProvider();
        if (signProvider != null) {
            Map<String, String> signParam = signProvider.createSignParam(param);
            if (signParam != null && !signParam.isEmpty()) {
                param.putAll(signParam);
            }
        }

        Map<String, String> fileNameParam = new HashMap<>();
        // The same "imagefile" key ties the file name to the file itself across the two maps.
        fileNameParam.put("imagefile", antiHijackPage.zipName);

        Map<String, File> fileParam = new HashMap<>();
        fileParam.put("imagefile", file);

        EagleEyeReportSession.getInstance().uploadAntiHijackData(antiHijackPage.id, param, fileNameParam, fileParam, true, new EagleEyeReportSession.UploadListener() {
            @Override
            public void onSuccess(String session_id) {
                L.d("AntiHijackManager", "文件上传成功：" + session_id);
                try {
                    if (file != null && file.exists()) {
                        L.d("AntiHijackManager", "删除压缩包：" + file.getAbsolutePath());
                        // The zip is deleted after the attempt whether it succeeded or failed, so
                        // a failed file upload is not retried.
                        FileUtil.deleteFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String session_id) {
                L.d("AntiHijackManager", "文件上传失败：" + session_id);

                try {
                    if (file != null && file.exists()) {
                        L.d("AntiHijackManager", "删除压缩包：" + file.getAbsolutePath());
                        FileUtil.deleteFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
