/*
 * Keeps the owl switch values in step across processes. At start-up both the main process and each
 * sub process reload the switches from storage, and a sub process reloads again when it is told to
 * refresh. The main process applies a new integer setting, reloads it and broadcasts. Data sent
 * from a sub process is ignored.
 */
package com.jm.android.owl.core.process.unit;

import android.content.Context;
import android.content.Intent;

import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;
import com.jm.android.owl.core.process.ProcessShare;

import java.util.Map;

/**
 * 开关值跨进程同步的实现者
 */
public class SwitchShareUnit extends BaseProcessShareUnit<Integer> {

    public static final String IDENTITY = "update_sp_owl_switch";

    @Override
    public String identity() {
        return IDENTITY;
    }

    @Override
    public void initMainProcess(Context context) {

        OwlSwitcher.updateOWLSwitch(context);

        CommonUtils.showLog(ProcessShare.TAG, "主进程初始化开关值");
    }

    @Override
    public void initSubProcess(Context context) {
        OwlSwitcher.updateOWLSwitch(context);
        CommonUtils.showLog(ProcessShare.TAG, "子进程初始化开关值");
    }

    @Override
    public void refreshSubProcess(Context context, Intent data) {
        OwlSwitcher.updateOWLSwitch(context);
        CommonUtils.showLog(ProcessShare.TAG, "子进程刷新开关值");
    }

    @Override
    public void receiveDataFromSubProcess(Context context, Intent data) {

    }

    @Override
    public void sendDataFromSubToMainProcess(Context context, Map<String, Object> map) {

    }

    @Override
    public void refresh(Context context, Integer integer) {
        // 0 关闭全部, -1 打开全部, 其他值按位设置各开关
        boolean alloff;
        // A null value throws on unboxing here. Only 0 stores false under "OWL_SWITCH"; any other
        // value, whether -1 or a bit mask such as 5, stores true.
        if (integer == 0) {
            alloff = false;
            OwlSwitcher.setAllWitch(context, false);
        } else if (integer == -1) {
            alloff = true;
            OwlSwitcher.setAllWitch(context, true);
        } else {
            alloff = true;
            OwlSwitcher.setSwitch(context, integer);
        }
        OwlSwitcher.setSwitcher(context, "OWL_SWITCH", alloff);
        // Reload after writing so that this process uses the new values before the broadcast goes
        // out to the others.
        OwlSwitcher.updateOWLSwitch(context);
        CommonUtils.showLog(ProcessShare.TAG, "主进程刷新开关值");
        sendBroadcast(context, 1, null);
    }
}
