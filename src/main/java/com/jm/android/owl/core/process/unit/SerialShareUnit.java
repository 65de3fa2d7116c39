/*
 * Keeps a serial string shared across processes through the stored "serial" preference. The main
 * process generates it on init and can replace it through refresh. Subprocesses read it on init
 * and again whenever the main process broadcasts a change.
 */
package com.jm.android.owl.core.process.unit;

import android.content.Context;
import android.content.Intent;

import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.process.ProcessShare;

import java.util.Map;

public class SerialShareUnit extends BaseProcessShareUnit<String> {

    public static final String IDENTITY = "update_sp_value";

    private String serial;

    @Override
    public String identity() {
        return IDENTITY;
    }

    @Override
    public void initMainProcess(Context context) {
        // A fresh random ID is generated on every main-process init and replaces any stored value.
        this.serial = CommonUtils.getRandomID();
        CommonUtils.setSPValue(context, "serial", serial);
        CommonUtils.showLog(ProcessShare.TAG, "主进程的serial:" + serial);
    }

    @Override
    public void initSubProcess(Context context) {
        // This reuses the refresh path; passing a null intent works because refreshSubProcess
        // never reads it.
        refreshSubProcess(context, null);
    }

    @Override
    public void refreshSubProcess(Context context, Intent intent) {
        try {
            this.serial = CommonUtils.getSPValue(context, "serial");
            CommonUtils.showLog(ProcessShare.TAG, "子进程获取到serial:" + serial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //主进程修改serial后告知各个子进程
    @Override
    public void refresh(Context context, String serial) {
        this.serial = serial;
        // The value is stored before the broadcast because subprocesses re-read the preference;
        // the intent itself carries no bundle.
        CommonUtils.setSPValue(context, "serial", serial);
        CommonUtils.showLog(ProcessShare.TAG, "刷新主进程的serial:" + serial);
        //发送广播给子进程
        sendBroadcast(context, IProcessShareUnit.TYPE_FROM_MAIN_TO_SUB, null);
    }

    @Override
    public void sendDataFromSubToMainProcess(Context context, Map<String, Object> param) {

    }

    @Override
    public void receiveDataFromSubProcess(Context context, Intent intent) {

    }

    /**
     * Returns null until an init or refresh method has set it.
     */
    public String getSerial() {
        return serial;
    }
}
