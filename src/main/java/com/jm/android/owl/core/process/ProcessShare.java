/*
 * Routes broadcast messages between the app's main process and its subprocesses. One instance per
 * process holds the share units. init registers them, runs each unit's main or sub setup, and
 * registers a single receiver for all their identities. An incoming broadcast goes to the unit
 * whose identity matches its action, and only when the direction extra points toward this process.
 * init must run before any send or refresh, because the unit list starts empty.
 */
package com.jm.android.owl.core.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.process.unit.CommonInfoShareUnit;
import com.jm.android.owl.core.process.unit.CrashInfoShareUnit;
import com.jm.android.owl.core.process.unit.IProcessShareUnit;
import com.jm.android.owl.core.process.unit.ReCommonInfoShareUnit;
import com.jm.android.owl.core.process.unit.SwitchShareUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 进程共享
 */
public class ProcessShare {

    public static final String TAG = ProcessShare.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ProcessShare instance;

    //是否主进程
    private boolean isMainProcess;

    //所有的共享单元
    private List<IProcessShareUnit> shareUnits = new ArrayList<>();

    private ProcessShare() {

    }

    public static ProcessShare getInstance() {
        if (instance == null) {
            synchronized (ProcessShare.class) {
                if (instance == null) {
                    instance = new ProcessShare();
                }
            }
        }
        return instance;
    }

    /**
     * This is meant to run once per process: each call appends the four units again and registers
     * the receiver again.
     */
    public void init(Context context, boolean isMainProcess) {
        this.isMainProcess = isMainProcess;
        shareUnits.add(new SwitchShareUnit());
        shareUnits.add(new CommonInfoShareUnit());
        shareUnits.add(new CrashInfoShareUnit());
        shareUnits.add(new ReCommonInfoShareUnit());
        IntentFilter intentFilter = new IntentFilter();
        for(IProcessShareUnit shareUnit : shareUnits) {
            // Each unit's identity doubles as its broadcast action, which is how onReceive routes
            // an intent back to its unit.
            intentFilter.addAction(shareUnit.identity());
            if(isMainProcess) {
                shareUnit.initMainProcess(context);
            } else {
                shareUnit.initSubProcess(context);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the exported flag can be passed, and RECEIVER_NOT_EXPORTED keeps out
            // broadcasts from other apps; older versions only have the two-argument form.
            context.registerReceiver(processShareBR, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(processShareBR, intentFilter);
        }
    }

    private BroadcastReceiver processShareBR = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                for(IProcessShareUnit shareUnit : shareUnits) {
                    if(TextUtils.equals(intent.getAction(), shareUnit.identity())) {
                        // A missing extra yields 0, which matches neither direction, so that
                        // intent is ignored.
                        int type = intent.getIntExtra(IProcessShareUnit.KEY_TYPE_PROCESS_SHARE, 0);
                        if(type == IProcessShareUnit.TYPE_FROM_MAIN_TO_SUB || type == IProcessShareUnit.TYPE_FROM_SUB_TO_MAIN) {
                            // Every process with this receiver registered gets the broadcast,
                            // including the sender. The check against isMainProcess stops a
                            // process acting on its own messages; for example, the main process
                            // ignores its own TYPE_FROM_MAIN_TO_SUB.
                            if(isMainProcess && type == IProcessShareUnit.TYPE_FROM_SUB_TO_MAIN) {
                                CommonUtils.showLog(TAG, "主进程收到子进程消息");
                                shareUnit.receiveDataFromSubProcess(context, intent);
                            } else if(!isMainProcess && type == IProcessShareUnit.TYPE_FROM_MAIN_TO_SUB) {
                                CommonUtils.showLog(TAG, "子进程收到主进程消息");
                                shareUnit.refreshSubProcess(context, intent);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception from a unit ends the loop for this intent but does not escape
                // onReceive.
                e.printStackTrace();
            }
        }
    };

    public IProcessShareUnit getProcessShareUnit(String identity) {
        IProcessShareUnit shareUnit = null;
        // This is a linear search that returns the first unit with a matching identity, or null
        // when none matches.
        for(IProcessShareUnit unit : shareUnits) {
            if(TextUtils.equals(unit.identity(), identity)) {
                shareUnit = unit;
                break;
            }
        }
        return shareUnit;
    }

    //子进程给主进程发送数据
    public void sendDataFromSubToMainProcess(Context context, String identity, Map<String, Object> param) {
        // identity must name a registered unit; an unknown one makes the lookup return null, and
        // the next line then throws.
        IProcessShareUnit shareUnit = getProcessShareUnit(identity);
        shareUnit.sendDataFromSubToMainProcess(context, param);
    }

    //更新开关数据
    public void refreshSwitch(Context context, int switchOpen) {
        // Nothing happens if no registered unit has this identity.
        IProcessShareUnit shareUnit = getProcessShareUnit("update_sp_owl_switch");
        if(shareUnit != null) {
            shareUnit.refresh(context, switchOpen);
        }
    }

}
