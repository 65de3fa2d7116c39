/*
 * Moves crash reports from a subprocess to the main process through a temporary file. The
 * subprocess writes the JSON into the crashtemp folder and broadcasts only the file's path. The
 * main process then reads, uploads and deletes that file. Both processes install LogHooker's crash
 * catcher during init.
 */
package com.jm.android.owl.core.process.unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.FileUtils;
import com.jm.android.owl.core.db.LogBean;
import com.jm.android.owl.core.process.ProcessShare;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 崩溃信息
 */
public class CrashInfoShareUnit extends BaseProcessShareUnit<String> {

    public static final String IDENTITY = "crash_info_share";

    public static final String KEY_FILE_PATH = "KEY_FILE_PATH";

    public static final String KEY_PARAM_CONTENT = "KEY_PARAM_CONTENT";

    @Override
    public String identity() {
        return IDENTITY;
    }

    @Override
    public void initMainProcess(Context context) {
        LogHooker.initCrashCatcher();
    }

    @Override
    public void initSubProcess(Context context) {
        LogHooker.initCrashCatcher();
    }

    @Override
    public void refreshSubProcess(Context context, Intent intent) {
    }

    @Override
    public void refresh(Context context, String crashInfo) {
    }

    //子进程给主进程发送数据
    @Override
    public void sendDataFromSubToMainProcess(Context context, Map<String, Object> param) {
        if(param != null) {
            try {
                JSONObject jsonObject = (JSONObject)param.get(KEY_PARAM_CONTENT);
                if(jsonObject != null) {
                    File dir = new File(LogBean.OWL_LOG_DIR, "crashtemp");
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The name is LogHooker.serial followed by the current time in milliseconds;
                    // for example, serial "ab" at 1000 ms gives "ab1000".
                    File tempFile = new File(dir, LogHooker.serial + System.currentTimeMillis());
                    String filePath = tempFile.getAbsolutePath();
                    FileUtils.saveFile(filePath, jsonObject.toJSONString());
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_FILE_PATH, filePath);
                    // Only the path crosses processes in the intent; the JSON itself stays in the
                    // file.
                    sendBroadcast(context, IProcessShareUnit.TYPE_FROM_SUB_TO_MAIN, bundle);
                    CommonUtils.showLog(ProcessShare.TAG, "子进程给主进程发送广播：crashInfo");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //主进程收到数据后操作
    @Override
    public void receiveDataFromSubProcess(Context context, Intent intent) {
        if(intent != null) {
            try {
                Bundle bundle = intent.getExtras();
                if(bundle != null) {
                    String filePath = (String)bundle.get(CrashInfoShareUnit.KEY_FILE_PATH);
                    // Paths outside the crashtemp folder are rejected before any file is read.
                    if(!TextUtils.isEmpty(filePath) && isInCrashTempDir(filePath)) {
                        String crashContent = FileUtils.readFile(filePath);
                        if(!TextUtils.isEmpty(crashContent)) {
                            JSONObject jsonObject = JSON.parseObject(crashContent);
                            if(jsonObject != null) {
                                CommonUtils.showLog(ProcessShare.TAG, "主进程收到子进程数据crashInfo:");
                                LogHooker.sendCrashLog(jsonObject);
                                // The file is deleted only after parsing succeeds and the upload
                                // call returns; empty or unparsable files stay in place.
                                FileUtils.deleteFile(filePath);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links, and the file's parent
     * must then equal the crashtemp folder itself. For example, crashtemp/x passes, while
     * crashtemp/../x and crashtemp/sub/x fail. An IOException from getCanonicalFile is caught by
     * the caller.
     */
    private static boolean isInCrashTempDir(String filePath) throws IOException {
        File dir = new File(LogBean.OWL_LOG_DIR, "crashtemp").getCanonicalFile();
        File file = new File(filePath).getCanonicalFile();
        return dir.equals(file.getParentFile());
    }
}
