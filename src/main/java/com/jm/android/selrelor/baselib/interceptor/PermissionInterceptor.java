/*
 * Router interceptor that asks for runtime permissions before a page opens. intercept clears the
 * three permission keys from the extras on each call for a non-empty URI. Unless
 * has_pass_permission was true, it then maps the query-free route to a permission list, stores the
 * list with is_can_denied_pass, and returns true. onIntercepted requests that list and, once
 * granted, reopens the same URI with has_pass_permission set, so the next intercept pass returns
 * false and routing goes on.
 */
package com.jm.android.selrelor.baselib.interceptor;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class PermissionInterceptor implements com.lzh.nonview.router.c.a_2 {

    @Override
    public boolean intercept(final Uri uri, final RouteBundleExtras routeBundleExtras, Context context) {

        String uriStr = uri.toString();
        // An empty URI string skips all handling, including the key removal, and returns false.
        if (!TextUtils.isEmpty(uriStr)) {

            // getBoolean gives false when the key is absent, so a route without the flag takes the
            // permission path.
            boolean hasPassPermission = routeBundleExtras.g().getBoolean("has_pass_permission");//路由过程中是否通过权限处理
            // Removing the keys on each pass means the flag lets through only the one pass that
            // reads it. It also means no list or switch value from an earlier pass lingers.
            routeBundleExtras.g().remove("has_pass_permission");
            routeBundleExtras.g().remove("permission_list");//路由权限list
            routeBundleExtras.g().remove("is_can_denied_pass");//拒绝权限后是否可以继续失败后执行路由
            if (!hasPassPermission) {
                int indexOf = uriStr.indexOf("?");
                if (indexOf != -1) {
                    uriStr = uriStr.substring(0, indexOf);
                }
                // -1 stays for any route not listed below, and that value falls to the default
                // case of the next switch.
                int permissionCode = -1;
                // Routes map to codes 0 to 16, and the codes only select a permission set in the
                // next switch.
                switch (uriStr) {
                    case "jumeimall://page/select_video_address":
                        permissionCode = 0;

                        break;
                    case "jumeimall://page/select_city":
                        permissionCode = 1;

                        break;
                    case "jumeimall://page/label_location_video":
                        permissionCode = 2;
                        break;
                    case "jumeimall://page/label_video":
                        permissionCode = 3;

                        break;
                    case "jumeimall://page/label_music_video":
                        permissionCode = 4;

                        break;
                    case "jumeimall://page/open_image_browser":
                        permissionCode = 5;

                        break;
                    case "jumeimall://page/select_music":
                        permissionCode = 6;

                        break;
                    case "jumeimall://page/video_select":
                        permissionCode = 7;

                        break;
                    case "jumeimall://page/social_img_look_big_activity":
                        permissionCode = 8;

                        break;
                    case "jumeimall://page/select_picture_activity":
                        permissionCode = 9;

                        break;
                    case "jumeimall://page/multi_img_picker":
                        permissionCode = 10;

                        break;
                    case "jumeimall://page/qr-code":
                        permissionCode = 11;

                        break;
                    case "jumeimall://page/shoot_video":
                        permissionCode = 12;

                        break;
                    case "jumeimall://page/newvideo/uploadvideo":
                        permissionCode = 13;

                        break;
                    case "jumeimall://page/img_picker":
                        permissionCode = 14;
                        break;
                    case "jumeimall://page/find_friends":
                        permissionCode = 15;
                        break;
                    case "jumeimall://page/release_live":
                        permissionCode = 16;
                        break;
                }
                // Every branch, the default included, stores a list and false for
                // is_can_denied_pass and returns true. So any unflagged non-empty route is held
                // for a permission request.
                switch (permissionCode) {
                    case 0:
                    case 1:
                        // Example: select_city maps to 1 and gets the location group.
                        routeBundleExtras.g().putStringArray("permission_list", Permission.Group.LOCATION);
                        routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                        return true;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        // Codes 2 to 9 share the storage group.
                        routeBundleExtras.g().putStringArray("permission_list", Permission.Group.STORAGE);
                        routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                        return true;
                    case 10:
                    case 11:
                        // Codes 10 and 11 need only the camera.
                        routeBundleExtras.g().putStringArray("permission_list", new String[]{Manifest.permission.CAMERA});
                        routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                        return true;
                    case 12://录制视频
                        // Code 12 asks for storage read and write, audio recording and camera.
                        routeBundleExtras.g().putStringArray("permission_list", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
                        routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                        return true;
                    case 13://上传视频
                    case 14://选择图片
                        // Codes 13 and 14 ask for storage read and write plus camera.
                        routeBundleExtras.g().putStringArray("permission_list", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                        routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                        return true;
                    case 15://通讯录
                        routeBundleExtras.g().putStringArray("permission_list", new String[]{Manifest.permission.READ_CONTACTS});
                        routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                        return true;
                     case 16://直播
                         routeBundleExtras.g().putStringArray("permission_list", new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO});
                         routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                         return true;
                    default://其他存储权限
                        // Unlisted routes (-1) get storage read and write.
                        routeBundleExtras.g().putStringArray("permission_list", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        routeBundleExtras.g().putBoolean("is_can_denied_pass", false);
                        return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onIntercepted(final Uri uri, final RouteBundleExtras routeBundleExtras, final Context context) {
        //通过权限后重新路由
        String[] permissions = routeBundleExtras.g().getStringArray("permission_list");
        // A null or empty list skips the request and reopens the route straight away with the flag
        // set.
        if (permissions != null && permissions.length != 0) {
            PermissionUtils.requestPermissionsWithFailAction(context, permissions, new com.yanzhenjie.permission.Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // The flag goes in a new Bundle passed to routeBundleExtras.a(...) before
                    // Router.open reruns routing with the same extras.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("has_pass_permission", true);
                    routeBundleExtras.a(bundle);
                    Router.open(context, uri, routeBundleExtras);
                }
            }, new com.yanzhenjie.permission.Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // With the false value that intercept stores, a denial leaves the route
                    // unopened. Only a true value reroutes, as on success.
                    boolean isCanDeniedPass = routeBundleExtras.g().getBoolean("is_can_denied_pass", false);
                    if(isCanDeniedPass){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("has_pass_permission", true);
                        routeBundleExtras.a(bundle);
                        Router.open(context, uri, routeBundleExtras);
                    }
                }
            });
        } else {//没有权限通过直接重新路由
            Bundle bundle = new Bundle();
            bundle.putBoolean("has_pass_permission", true);
            routeBundleExtras.a(bundle);
            Router.open(context, uri, routeBundleExtras);
        }
    }

}
