/*
 * Contract for one broadcast channel between the main process and its subprocesses, typed by the
 * value that refresh takes.
 */
package com.jm.android.owl.core.process.unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public interface IProcessShareUnit <T> {

    /**
     * Intent extra that holds the direction; ProcessShare ignores any value other than 1 or 2.
     */
    public static final String KEY_TYPE_PROCESS_SHARE = "KEY_TYPE_PROCESS_SHARE";

    //从主进程发往子进程
    public static final int TYPE_FROM_MAIN_TO_SUB = 1;
    //从子进程发往主进程
    public static final int TYPE_FROM_SUB_TO_MAIN = 2;

    //通道标识
    public String identity();

    //发送广播
    public void sendBroadcast(Context context, int type, Bundle bundle);

    //主进程初始化
    public void initMainProcess(Context context);

    //子进程初始化
    public void initSubProcess(Context context);

    //子进程给主进程发送数据
    public void sendDataFromSubToMainProcess(Context context, Map<String, Object> param);

    //更新数据（一般是从主进程往子进程刷）
    public void refresh(Context context, T param);

    /**
     * Called in a subprocess when a TYPE_FROM_MAIN_TO_SUB broadcast for this unit arrives.
     */
    public void refreshSubProcess(Context context, Intent intent);

    /**
     * Called in the main process when a TYPE_FROM_SUB_TO_MAIN broadcast for this unit arrives.
     */
    public void receiveDataFromSubProcess(Context context, Intent intent);
}
