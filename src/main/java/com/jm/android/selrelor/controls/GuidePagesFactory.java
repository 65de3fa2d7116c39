/*
 * Starts one of the guide activities chosen by an IntroductoryType, optionally carrying a Bundle
 * of extras. Both entry points build an Intent, copy the bundle into it, choose the target class
 * in a switch and launch it, either plainly or for a result with the caller's request code. The
 * two switches differ: only the for-result path maps GUIDE to GuideActivity, while the plain path
 * sends GUIDE through its default branch to GuidePageActivity.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.DownAppGuidePageActivity;
import com.jm.android.selrelor.GuidePageActivity;
import com.jm.android.selrelor.home.activity.GuideActivity;

/**
 * 工厂类，获取引导页
 * 1、升级引导页
 * 2、闹钟引导页
 * 3、使用活动导入引导页
 */
public class GuidePagesFactory {

    public enum IntroductoryType {
        downloadApp,// 用于使用活动导入引导页
        newVersion,// 用于升级引导页
        alarmClockVersion,// 用于闹钟引导页
        GUIDE;    // 新引导页
    }

    public static void startGuidePage(Activity activity, IntroductoryType guidePagesType) {
        // Passes a null bundle, which adds no extras.
        startGuidePage(activity, guidePagesType, null);
    }

    /**
     * 打开引导页
     *
     * @param activity
     * @param guidePagesType 引导页类型
     * @param bundle         传递的参数
     */
    public static void startGuidePage(Activity activity, IntroductoryType guidePagesType, Bundle bundle) {
        Intent intent = new Intent();
        // Extras are copied before the switch, so the alarm branch's flag is added next to them.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        switch (guidePagesType) {
            case newVersion:// 升级引导页面
                intent.setClass(activity, GuidePageActivity.class);
                break;
            case downloadApp:// 使用活动导入引导页
                intent.setClass(activity, DownAppGuidePageActivity.class);
                break;
            // This branch only adds the from_start_page flag and sets no target class.
            case alarmClockVersion:// 闹钟引导页面
                intent.putExtra("from_start_page", true);
                break;
            default:// 默认升级引导页
                intent.setClass(activity, GuidePageActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * Same mapping as startGuidePage plus GUIDE; here alarmClockVersion sets neither a class nor
     * the flag before startActivityForResult runs with requestCode.
     */
    public static void startGuidePageForResult(Activity activity, IntroductoryType guidePagesType, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        switch (guidePagesType) {
            case newVersion:// 升级引导页面
                intent.setClass(activity, GuidePageActivity.class);
                break;
            case GUIDE:
                intent.setClass(activity, GuideActivity.class);
                break;
            case downloadApp:// 使用活动导入引导页
                intent.setClass(activity, DownAppGuidePageActivity.class);
                break;
            case alarmClockVersion:// 闹钟引导页面
                break;
            default:// 默认升级引导页
                intent.setClass(activity, GuidePageActivity.class);
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
