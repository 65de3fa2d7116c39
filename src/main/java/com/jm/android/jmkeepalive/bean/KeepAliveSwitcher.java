/*
 * Turns one integer bit mask into boolean switches that decide which keep-alive mechanisms are
 * enabled. init reads the mask from the KeepAlive shared preferences, where a missing value gives
 * 0 and leaves every switch off, and passes it to convertSwitch on the shared instance. setSwitch
 * does the same with a value supplied at runtime but does not store it; setCache is the separate
 * call that persists a mask. convertSwitch then runs filter, which clears the foreground-service
 * switch on a few device models.
 */
package com.jm.android.jmkeepalive.bean;

import android.content.Context;
import android.os.Build;

import com.jm.android.jmkeepalive.util.KeepAliveLog;

import java.io.Serializable;

/**
 * 保活开关，控制每一项能力的使用
 */
public class KeepAliveSwitcher implements Serializable {
    // 全局静态单例
    public volatile static KeepAliveSwitcher instance;
    /**
     * Bit 0 is unused; each flag occupies its own bit from 1 to 6, so flags can be combined with
     * |.
     */
    public static int SWITCH_ALARM_SWITCH_VAL = 1 << 1; /* 开启JobService、AlarmManager服务方案的开关*/
    public static int SWITCH_REMOTE_PROCESS = 1 << 2;  /*开启双进程服务的开关*/
    public static int SWITCH_FORGOURND_SERVICE = 1 << 3;   /*开启前台服务的开关*/
    public static int SWITCH_ON_PIXE_ACTIVTY = 1 << 4;  /*开启一像素Activity的开关*/
    public static int SWITCH_BACKGOUND_MUSIC = 1 << 5;   /* 开启后台播放音乐的开关*/
    public static int SWITCH_ACCOUNT_SYN = 1 << 6;  /* 开启账户同步的开关*/
    /**
     * Sentinel value: convertSwitch leaves every switch unchanged when it receives this.
     */
    public static int SWITCH_NOT_INIT = -2; /* 未初始化标记，转换开关时跳过*/
    /**
     * 62 is binary 111110, bits 1 to 5: alarm/job, remote process, foreground service, one pixel
     * and music. Account sync (64) stays off.
     */
    public static int SWITCH_OPEN_ALL = 62;  /*打开除账户同步外的保活开关*/
    // 双进程守护服务开关
    public boolean openLocalAndRemoteService = false;
    // 隐藏前台服务开关，默认关闭
    public boolean openHideForegroundService = false;
    // 一像素开关，默认关闭
    public boolean openScreenReceiver = false;
    // 播放后台音乐开关，默认关闭
    public boolean openMediaPlayerStatusReceiver = false;

    // JobHandlerService&AlarmHandlerService开关
    public boolean openJobHandlerService = false;
    public boolean openAlarmHandlerService = false;

    public boolean openAccountSync = false;

    /**
     * Last mask passed to init or setSwitch. Because it is static, it is shared rather than stored
     * per object.
     */
    public static int currentVal = 0;

    /**
     * 双检单例
     */
    public static KeepAliveSwitcher getInstance() {
        if (instance == null) {
            synchronized (KeepAliveSwitcher.class) {
                if (instance == null) {
                    instance = new KeepAliveSwitcher();
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存中读取Switch值
     */
    public static int readCache(Context context) {
        KeepAliveLog.log("从缓存中读取保活参数");
        return context.getSharedPreferences("KeepAlive", Context.MODE_MULTI_PROCESS).getInt("KeepAliveSwitcher",
                0);
    }

    /**
     * 缓存开关值到SP文件中
     */
    public static void setCache(Context context, int val) {
        KeepAliveLog.log("写入保活参数到缓存");
        context.getSharedPreferences("KeepAlive", Context.MODE_MULTI_PROCESS).edit().putInt("KeepAliveSwitcher", val).apply();
    }

    // 初始化配置，从SP中读取缓存值进行初始化
    public static void init(Context context) {
        currentVal = readCache(context);
        getInstance().convertSwitch(currentVal);
    }


    /**
     * 允许APP与进程手动设置Switch值
     */
    public void setSwitch(Context context, int val) {
        KeepAliveLog.log("手动的设置switch:" + val);
        currentVal = val;
        convertSwitch(val);
    }

    /**
     * 将开关值转换为各项服务开关，并按手机型号进行过滤
     */
    public void convertSwitch(int val) {
        if (val != SWITCH_NOT_INIT) {
            KeepAliveLog.log("开始转换保活参数:" + val);
            // Each test is a bitwise AND. For example, val = 6 (bits 1 and 2) turns on the job,
            // alarm and remote-process switches and turns the rest off.
            this.openJobHandlerService = (SWITCH_ALARM_SWITCH_VAL & val) > 0;
            // Job and alarm handling share one bit, so they are always switched together.
            this.openAlarmHandlerService = this.openJobHandlerService;
            this.openLocalAndRemoteService = (SWITCH_REMOTE_PROCESS & val) > 0;
            this.openHideForegroundService = (SWITCH_FORGOURND_SERVICE & val) > 0;
            this.openMediaPlayerStatusReceiver = (SWITCH_BACKGOUND_MUSIC & val) > 0;
            this.openScreenReceiver = (SWITCH_ON_PIXE_ACTIVTY & val) > 0;
            this.openAccountSync = (SWITCH_ACCOUNT_SYN & val) > 0;
            // Runs after the bits are applied so the model check can override the
            // foreground-service bit.
            filter();
        }
    }

    /**
     * 指定机型关闭前台服务
     */
    public boolean filter() {
        // Build.MODEL is compared exactly and case-sensitively. Only openHideForegroundService
        // changes, and the method returns false on both paths, so callers read the field itself.
        if (android.os.Build.MODEL.equals("CK3-01")
                || android.os.Build.MODEL.equals("A53m")
                || android.os.Build.MODEL.equals("CM810")
                || Build.MODEL.equals("SS1-03")) {
            openHideForegroundService = false;
                KeepAliveLog.log("手机类型为:" + android.os.Build.MODEL
                    + " 前台服务被自动过滤掉");
            return false;
        }
        return false;
    }

}
